package start;

import app.bus.config.ByteConfig;
import app.common.util.AppUtils;
import app.common.util.ByteScrambler;
import androidx.lifecycle.Observer;

import app.config.AbstractUrlProvider;
import app.config.UrlCenter;
import app.logupload.server.LogServerStandIn;
import app.mqtt.MosquittoBroker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.smarthome.cloudstandin.ConfigStandIn;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.cloudstandin.TermsStandIn;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoTable;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import home.tv.TvStandIn;

import launcher.content.ContentStandIn;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Set-up shared by the start command (START_STANDINS=1) and the tests that run the app on the stand-ins: the
 * white-box master key, the smart-home cloud stand-in with the app's cloud host and port pointed at it, mosquitto as
 * the MQTT broker with the MQTT port the route select leaves, the account tables a sign-in leaves, and for the start
 * command all of them together with the TV and the content cloud.
 */
public final class StandIns {
    /** Port of the commercial cloud host, index 0 of IotHostManager's hosts, which the launcher applies. */
    private static final int CLOUD_PORT = IotHostManager.CLOUD_HOST_PORTS[0];

    public IotCloudStandIn cloud;

    public MosquittoBroker mqtt;

    public TvStandIn tv;

    public ContentStandIn content;

    public TermsStandIn terms;

    public ConfigStandIn config;

    public LogServerStandIn logs;

    /** The questionnaire (NPS) server behind accessoryNps. */
    public app.home.controller.survey.NpsStandIn nps;

    /** The cloud's side of the device commands the app publishes over MQTT. */
    public org.eclipse.paho.client.mqttv3.MqttAsyncClient cloudCommands;

    private Observer<AbstractUrlProvider> urlKeeper;

    private static TermsStandIn sharedTerms;

    /** Com id of the phone of a second calling account (PEER_PHONE, "Grandma") that the calling cloud plays. */
    public static String peer;

    public static final String PEER_PHONE = "+12025550188";

    /** The stand-ins startAll started last: the start's steps reach the cloud and the TV through them. */
    public static StandIns started;

    private StandIns() {
    }

    /**
     * The phone's white-box library (absent on this host) gives the master key under the AES columns where the
     * access tokens are kept; a random one stands for it.
     */
    public static void masterKey() {
        ByteConfig.setBytes(ByteScrambler.encode(AppUtils.randomBytes(16)));
        DataBaseApiBase.setInternalStorage("ske", "");
        AesCryptUtils.cleanKey();
    }

    public static void dropMasterKey() {
        ByteConfig.setBytes(null);
        AesCryptUtils.cleanKey();
    }

    /** The cloud stand-in on a free port, its route select handing out mqttPort; the app's cloud host and port point at it. */
    public static IotCloudStandIn cloud(int mqttPort) throws IOException {
        IotCloudStandIn cloud = new IotCloudStandIn(0, mqttPort);
        cloud.start();
        IotHostManager.getInstance().setCloudHostServer("127.0.0.1");
        IotHostManager.getInstance().setCloudHostPort(cloud.getPort());
        return cloud;
    }

    /** mosquitto for one user, the MQTT host and port pointed at it as the route select leaves them. */
    public static MosquittoBroker mqtt(String user, String password) throws Exception {
        MosquittoBroker broker = MosquittoBroker.start(user, password);
        IotHostManager.getInstance().setCloudHostServer("127.0.0.1");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sMqttsPortKey, String.valueOf(broker.port));
        return broker;
    }

    /** What the IoT login leaves for the user: the last user id and its MQTT client id and topic. */
    public static void iotLogin(String user, String topic) {
        DataBaseApiBase.setInternalStorage("last_id", user);
        IotLoginInfoTable iotLogin = new IotLoginInfoTable();
        iotLogin.setUserId(user);
        iotLogin.setAt("Empty");
        iotLogin.setIotRefreshToken("Empty");
        iotLogin.setClientId("app_" + user);
        iotLogin.setTopic(topic);
        DataBaseApiBase.setSmartHomeLoginInfo(iotLogin);
    }

    /** What the HUAWEI ID sign-in leaves for the user (after iotLogin, which names the last user): its login row. */
    public static void hmsLogin(String user, String accessToken) {
        HmsLoginInfoTableManager.delete(user);
        HmsLoginInfoTable hms = new HmsLoginInfoTable();
        hms.setUid(user);
        hms.setAccessToken(accessToken);
        HmsLoginInfoTableManager.insert(hms);
    }

    /** The account leaves the shared store, or the next test would start signed in. */
    public static void signOut() {
        HmsLoginInfoTableManager.delete();
        DataBaseApiBase.setInternalStorage("last_id", "");
    }

    /**
     * For the start command: the cloud on the commercial host's port (the domains file names 127.0.0.1 for it), so
     * the launcher's own host choice reaches it; mosquitto on the port its route select hands out, letting in each
     * account the cloud gives a HUAWEI ID token; the TV on its link port, listed with its access in a home of the
     * cloud that whoever signs in sees; the content cloud with a small catalogue, its GRS settings pointed at it; the
     * agreement (terms) service on the GRS route the app asks; the configuration server behind url_app_migration,
     * holding the migration notice -Dstart.migration (none when empty); the log server behind the feedback upload keys.
     */
    public static StandIns startAll() throws Exception {
        StandIns all = new StandIns();
        int mqttPort = MosquittoBroker.freePort();
        try {
            all.cloud = new IotCloudStandIn(CLOUD_PORT, mqttPort);
        } catch (BindException busy) {
            System.out.println("stand-ins: port " + CLOUD_PORT + " is busy, the cloud takes a free one");
            all.cloud = new IotCloudStandIn(0, mqttPort);
        }
        all.cloud.start();
        IotHostManager.getInstance().setCloudHostServer("127.0.0.1");
        IotHostManager.getInstance().setCloudHostPort(all.cloud.getPort());
        if (new File("/usr/sbin/mosquitto").canExecute()) {
            all.mqtt = MosquittoBroker.start(mqttPort, null, null);
            all.cloud.hmsTokenListener = (user, token) -> {
                try {
                    all.mqtt.addUser(user, token);
                } catch (Exception e) {
                    System.out.println("stand-ins: mosquitto did not take " + user + ": " + e);
                }
            };
            // The cloud's side of the device commands the app publishes over MQTT (a TV rename).
            String cloudPassword = java.util.UUID.randomUUID().toString();
            all.mqtt.addUser("iot-cloud", cloudPassword);
            all.cloudCommands = all.cloud.answerCommands("ssl://127.0.0.1:" + all.mqtt.port, "iot-cloud", cloudPassword);
        }
        all.tv = new TvStandIn(8887);
        all.tv.setReuseAddr(true);
        all.tv.start();
        // The phone's Wi-Fi is the network the TV is on (the one its Wi-Fi list marks connected).
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        org.robolectric.Shadows.shadowOf(wifi).setSSID(all.tv.wifiName());
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()
            .getSystemService(android.net.wifi.WifiManager.class)).setConnectionInfo(wifi);
        all.cloud.addTv("tv-home", all.tv.getDeviceId(), "TV", all.tv.accessToken(), all.tv.p2pMac());
        peer = com.huawei.usp.UspCloud.registerDevice(
            com.huawei.belnevex.videocallshare.util.EncryptUtil.encrypt("30001"), PEER_PHONE,
            com.huawei.belnevex.videocallshare.common.InitManager.DEFAULT_TYPE, "Grandma");
        all.content = new ContentStandIn(0);
        all.content.addMusicAlbum("a1", "Blue", "Ten songs of the sea",
            new Object[] {"s1", "Wave", true}, new Object[] {"s2", "Tide", false});
        // the audio book of the TV home's music row (TvStandIn)
        all.content.addAudioBook("b1", "Sea Stories", "Tales of the harbour",
            new Object[] {"c1", "The Lighthouse Keeper", true}, new Object[] {"c2", "Night Tide", true});
        all.content.addVideo("v1", "Harbour", 1, "2020-01-01", "CN");
        all.content.addVideo("v2", "Lighthouse", 1, "2021-06-01", "CN");
        all.content.addVideo("Lion King", "Lion King", 1, "2019-07-19", "CN");
        // the TV's history and favourites (TvStandIn): each record opens its detail
        all.content.addVideo("h1", "Mountain", 1, "2018-03-09", "CN");
        all.content.addVideo("f1", "Lions of the Sea", 1, "2022-04-22", "CN");
        all.content.addVideoAlbum("va1", "Coast", "v1", "v2");
        // the videos' casts (a video's related videos share an actor with it), a film in two parts and a series
        all.content.addVideo("c1", "Coast Guard", 1, "2023-05-01", "CN");
        all.content.addCast("v1", "A harbour town waits out the winter storm.", "Ann Lee", "Bo Chen");
        all.content.addCast("v2", "The last keeper of the lighthouse.", "Ann Lee", "Carl Wu");
        all.content.addCast("h1", "Two friends climb the north face.", "Carl Wu");
        all.content.addCast("c1", "The crew of a coast guard boat.", "Bo Chen", "Eve Sun");
        all.content.addEpisodes("v1", "1", "Part 1", "Part 2");
        all.content.addEpisodes("c1", "2", "The call", "Fog", "Night watch", "The reef", "Rescue", "Home port");
        // the music of the TV home's music page (ContentStandIn.musicPage): song lists, charts, singers, radio stations
        all.content.addMusic("4", "l1", "Today's songs", "Picked for today", 1200, new Object[] {"s1", "Wave", true});
        all.content.addMusic("4", "l2", "Quiet evening", "Slow songs", 56000, new Object[] {"s2", "Tide", false},
            new Object[] {"s3", "Harbour Lights", true});
        all.content.addMusic("7", "k1", "Top songs", "The week's most played", 980000,
            new Object[] {"s3", "Harbour Lights", true, "Ann Lee"}, new Object[] {"s1", "Wave", true, "Bo Chen"},
            new Object[] {"s4", "Salt", true, "Eve Sun"});
        all.content.addMusic("3", "r1", "Ann Lee", "Singer of the coast", 0, new Object[] {"s3", "Harbour Lights", true});
        all.content.addMusic("3", "r2", "Bo Chen", "Songs of the sea", 0, new Object[] {"s1", "Wave", true});
        all.content.addMusic("6", "fm1", "Coast FM", "News and songs", 4300);
        // the TV maker's server (the long-connection host): the TV home's catalogues and the schedules of the TV's channels
        all.content.setCatalogs("Home", "Apps");
        all.content.addProgramme(101, "00:00", "12:00", "Morning News");
        all.content.addProgramme(101, "12:00", "00:00", "Evening Film");
        all.content.addProgramme(105, "00:00", "18:00", "Match Day");
        all.content.addProgramme(105, "18:00", "00:00", "Sports News");
        all.content.mapVersion("TV-55", "1.0.0.1", "hd_must_upgrade");
        all.content.addGame("Sky Racer", "com.tvgames.skyracer", 0, true);
        all.content.start();
        // the TV's home page ends with the music service's rows
        all.tv.pages.getJSONArray("pages").getJSONObject(0).getJSONArray("blocks").addAll(all.content.musicRows("home"));
        Map<String, String> urls = new LinkedHashMap<>();
        for (String key : new String[] {"url_music", "channel_video", "url_video_detail", "url_launcher_search_cloud",
                "url_video"}) {
            urls.put(key, all.content.url());
        }
        urls.put("url_homevesion_server_comm", all.content.url().substring("https://".length()));
        RetrofitHelper.clearClient();
        all.terms = terms(all.cloud);
        routes("com.huawei.cloud.agreementservice/ROOT=" + all.terms.url());
        all.config = new ConfigStandIn();
        all.config.start();
        String notice = System.getProperty("start.migration", "");
        if (!notice.isEmpty()) {
            JSONObject migration = new JSONObject(true);
            migration.put("show", true);
            migration.put("frequency", 24);
            migration.put("download_link", all.config.url("/download"));
            migration.put("desc_cn", notice);
            migration.put("desc_en", notice);
            all.config.publish("/", migration);
        }
        urls.put("url_app_migration", all.config.url(""));
        all.logs = new LogServerStandIn();
        urls.putAll(all.logs.urls());
        all.nps = new app.home.controller.survey.NpsStandIn();
        all.nps.start();
        urls.put("accessoryNps", all.nps.url());
        all.urlKeeper = pointUrls(urls);
        System.out.println("stand-ins: cloud https://127.0.0.1:" + all.cloud.getPort() + ", mqtt "
            + (all.mqtt == null ? "none (no mosquitto)" : "ssl://127.0.0.1:" + all.mqtt.port) + ", tv ws://127.0.0.1:8887 ("
            + all.tv.getDeviceId() + "), content " + all.content.url() + ", terms " + all.terms.url() + ", config "
            + all.config.url("/") + (notice.isEmpty() ? "" : " (migration notice)") + ", log server http://" + all.logs.host() + ", questionnaire " + all.nps.url()
            + ", calling cloud in process");
        started = all;
        return all;
    }

    /**
     * Points these GRS keys of the app's URL table (UrlCenter) at the stand-ins, now and each time the app reloads
     * the table from its domains file (it tells its observers then).
     */
    public static Observer<AbstractUrlProvider> pointUrls(Map<String, String> urls) {
        // The app's start reloads the table from its pool: the keys are set once that work is done.
        awaitAppStart();
        UrlCenter.getInstance().domains.putAll(urls);
        Observer<AbstractUrlProvider> keeper = table -> UrlCenter.getInstance().domains.putAll(urls);
        UrlCenter.getInstance().observers.observeForever(keeper);
        return keeper;
    }

    /** Waits (10 s at most) until the work the app's start put on its thread pool is done. */
    public static void awaitAppStart() {
        java.util.concurrent.ThreadPoolExecutor pool = app.threadpool.ThreadPoolHelper.getInstance().executor;
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The app's URL table goes back to its domains file. */
    public static void unpointUrls(Observer<AbstractUrlProvider> keeper) {
        UrlCenter.getInstance().observers.removeObserver(keeper);
        UrlCenter.getInstance().loadUrls();
    }

    /** The GRS stand-in's route table (its grs.routes setting) with these lines "<service>/<key>=<url>". */
    public static void routes(String... lines) throws IOException {
        File table = new File("target/stand-ins-grs.properties").getAbsoluteFile();
        Files.write(table.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        System.setProperty(GrsApi.ROUTES_SETTING, table.getPath());
        GrsApi.forceExpire();
    }

    /**
     * The agreement service of this process (GdprEnums keeps the root it reads first for the rest of the process),
     * started on first use, taking the accounts of this cloud, with no records and no published versions.
     */
    public static synchronized TermsStandIn terms(IotCloudStandIn cloud) throws IOException {
        if (sharedTerms == null) {
            sharedTerms = new TermsStandIn(cloud);
            sharedTerms.start();
        }
        sharedTerms.cloud = cloud;
        sharedTerms.signed.clear();
        sharedTerms.latestVersions.clear();
        return sharedTerms;
    }

    /** Stops them; the app's URL table goes back to its domains file. */
    public void stop() throws Exception {
        unpointUrls(urlKeeper);
        config.stop();
        logs.stop();
        nps.stop();
        content.stop();
        tv.stop(1000);
        if (cloudCommands != null) {
            cloudCommands.disconnectForcibly();
            cloudCommands.close();
        }
        if (mqtt != null) {
            mqtt.close();
        }
        cloud.stop();
    }
}
