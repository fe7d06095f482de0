package launcher.content;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the content cloud the launcher screens read (the vendor's music content service behind the GRS key
 * url_music and the video content server behind channel_video / url_video), which cannot be reached here. It is an
 * HTTPS server on 127.0.0.1 that answers from its own catalogue (music albums with their songs, video albums with
 * their videos, the videos themselves), filled through addMusicAlbum / addVideo / addVideoAlbum:
 * - GET /music-metacontent-service/v1/service/album/detail/byalbumcode?albumCode=&start=&limit=: the album and the
 *   songs from start, at most limit; an unknown album answers a result code and no album;
 * - POST contentserver/vod/getAlbum (form field data={"albumId":...}): the album and its videos; an unknown album
 *   answers retCode 1;
 * - POST contentserver/vod/queryRecmContent (form field data={"offset":...,"count":...}): the catalogue's videos from
 *   offset, at most count, each with its poster and play URL;
 * - POST / (the video detail URL itself, form field data={"vodId":[...],"spId":[...]}): the details of the known
 *   videos asked for; none known answers retCode 1.
 * - GET /music-odpapp-service/v1/service/audiobook/detail/bycode?contentCode=&start=&limit=: an audio book (added
 *   with addAudioBook) and its chapters, as an album under audiobookInfoEx {audiobookInfo, simpleInfoList};
 * - POST contentserver/search/getHotKeys (the video server, url_video): the hot words {"keywords": [...]}, the names
 *   of the catalogue's videos, those its searches found most often first;
 * - POST search/rest/v5/token: a search token (the search cloud, GRS key url_launcher_search_cloud);
 * - POST search/rest/v5/search and search/rest/v5/getAssociationalWords (JSON body with keyWord), with an
 *   Authorization header: the catalogue's videos whose name holds the key word, and their names as suggestions;
 *   without the header the answer is rtnCode 401.
 * - GET /v1/belnevex/channel/list?deviceId= (the TV maker's server, the app's long-connection host, key
 *   url_homevesion_server_comm, path channel_list_url_from_server), with an Authorization header: the catalogues a
 *   phone shows of a TV's home, as a JSON list of page ids or titles (setCatalogs);
 * - GET /v1/belnevex/epg/list?channelId= (path epg_data_url_from_server), with an AccessToken header: the channel's
 *   schedule for today and the six days after, one {channelId, epgCode, date yyyy-MM-dd, programs [{programId,
 *   title, startTime HH:mm, endTime HH:mm}]} a day, from its daily programmes (addProgramme); a channel with none
 *   answers []; either without its header answers 401.
 * - GET /v1/belnevex/upgrade/mapping?deviceId=&tvVersion=&tvModel= (path upgradeinfo_url_from_server), with an
 *   Authorization header: the upgrade notice of that TV model's software (mapVersion), as a JSON string; none is "".
 * - GET /v1/belnevex/game/trustlist, with an AccessToken header: the games whose touches a phone may send to the TV
 *   (addGame), as a JSON list of {name, packageName, rotation, isSupportFingerRender}; without it answers 401.
 * Anything else answers 404. Its TLS set-up is the smart-home cloud stand-in's (IotCloudStandIn.serverContext: a key
 * and self-signed certificate for 127.0.0.1 made once a run, the certificate trusted by this JVM's default trust
 * store as a root installed on the phone).
 */
public class ContentStandIn {
    private final HttpsServer server;

    /** album code -> album info (contentID, contentName, description) and its songs */
    private final Map<String, JSONObject> musicAlbums = new LinkedHashMap<>();

    private final Map<String, JSONArray> albumSongs = new LinkedHashMap<>();

    /** vod id -> video (vodId, vodName, spId, categoryType, releaseDate, productionCountry) */
    private final Map<String, JSONObject> videos = new LinkedHashMap<>();

    /** album id -> album (albumId, albumName) and the ids of its videos */
    private final Map<String, JSONObject> videoAlbums = new LinkedHashMap<>();

    private final Map<String, List<String>> albumVideos = new LinkedHashMap<>();

    /** the catalogues of a TV's home a phone shows (page ids or titles) */
    private final List<String> catalogs = new ArrayList<>();

    /** channel id -> its daily programmes {programId, title, startTime, endTime} */
    private final Map<Integer, JSONArray> programmes = new LinkedHashMap<>();

    /** "tvModel tvVersion" -> the upgrade notice the server maps it to (app_suggest_upgrade, hd_must_upgrade, ...) */
    private final Map<String, String> versionNotices = new LinkedHashMap<>();

    /** the trust list of TV games: {name, packageName, rotation, isSupportFingerRender} */
    private final JSONArray games = new JSONArray();

    /** vod id -> how often a search (search/rest/v5/search) found it */
    private final Map<String, Integer> found = new LinkedHashMap<>();

    public ContentStandIn(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(IotCloudStandIn.serverContext()));
        server.createContext("/", this::handle);
    }

    /**
     * Adds a music album; each song is {id, name, tvPlayable}: a song the TV can play lists "TV" in its device types.
     */
    public synchronized void addMusicAlbum(String code, String name, String description, Object[]... songs) {
        JSONObject album = new JSONObject(true);
        album.put("contentID", code);
        album.put("contentName", name);
        album.put("contentType", "2");
        album.put("description", description);
        musicAlbums.put(code, album);
        JSONArray list = new JSONArray();
        for (Object[] song : songs) {
            JSONObject info = new JSONObject(true);
            info.put("contentID", song[0]);
            info.put("contentName", song[1]);
            info.put("contentType", "1");
            info.put("albumID", code);
            JSONObject ext = new JSONObject();
            ext.put("deviceTypes", Boolean.TRUE.equals(song[2]) ? JSON.parseArray("[\"PHONE\",\"TV\"]")
                : JSON.parseArray("[\"PHONE\"]"));
            info.put("contentExInfo", ext.toJSONString());
            list.add(info);
        }
        albumSongs.put(code, list);
    }

    /**
     * Adds an audio book (content type 20, its chapter count and its cover's URLs, which no picture answers); each
     * chapter is {id, name, tvPlayable} as a song of an album.
     */
    public synchronized void addAudioBook(String code, String name, String description, Object[]... chapters) {
        addMusicAlbum(code, name, description, chapters);
        JSONObject book = musicAlbums.get(code);
        book.put("contentType", "20");
        book.put("totalCount", String.valueOf(chapters.length));
        JSONObject picture = new JSONObject(true);
        for (String size : new String[] {"bigImgURL", "middleImgURL", "smallImgURL"}) {
            picture.put(size, url() + "/pictures/" + code + ".png");
        }
        book.put("picture", picture);
    }

    /** Adds a video of the catalogue. */
    public synchronized void addVideo(String vodId, String name, int spId, String releaseDate, String country) {
        JSONObject vod = new JSONObject(true);
        vod.put("vodId", vodId);
        vod.put("vodName", name);
        vod.put("spId", spId);
        vod.put("categoryType", "1");
        vod.put("releaseDate", releaseDate);
        vod.put("productionCountry", country);
        videos.put(vodId, vod);
    }

    /** Adds a video album made of videos of the catalogue. */
    public synchronized void addVideoAlbum(String id, String name, String... vodIds) {
        JSONObject album = new JSONObject(true);
        album.put("albumId", id);
        album.put("albumName", name);
        videoAlbums.put(id, album);
        List<String> ids = new ArrayList<>();
        Collections.addAll(ids, vodIds);
        albumVideos.put(id, ids);
    }

    /** The catalogues of a TV's home a phone shows (page ids or titles). */
    public synchronized void setCatalogs(String... names) {
        catalogs.clear();
        Collections.addAll(catalogs, names);
    }

    /** Maps a TV model's software version to the upgrade notice the server answers for it. */
    public synchronized void mapVersion(String tvModel, String tvVersion, String notice) {
        versionNotices.put(tvModel + " " + tvVersion, notice);
    }

    /** Adds a game to the trust list (rotation 0: the phone's sensors as they are). */
    public synchronized void addGame(String name, String packageName, int rotation, boolean fingerRender) {
        JSONObject game = new JSONObject(true);
        game.put("name", name);
        game.put("packageName", packageName);
        game.put("rotation", rotation);
        game.put("isSupportFingerRender", fingerRender ? 1 : 0);
        games.add(game);
    }

    /** Adds a programme a channel airs every day, from start to end ("HH:mm"). */
    public synchronized void addProgramme(int channelId, String start, String end, String title) {
        JSONObject programme = new JSONObject(true);
        programme.put("programId", channelId + "-" + start);
        programme.put("title", title);
        programme.put("startTime", start);
        programme.put("endTime", end);
        programmes.computeIfAbsent(channelId, id -> new JSONArray()).add(programme);
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's settings point at. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String answer;
        if (path.endsWith("/music-metacontent-service/v1/service/album/detail/byalbumcode")) {
            answer = musicAlbum(query.get("albumCode"), number(query.get("start"), 0), number(query.get("limit"), 100));
        } else if (path.endsWith("/music-odpapp-service/v1/service/audiobook/detail/bycode")) {
            answer = audioBook(query.get("contentCode"), number(query.get("start"), 0), number(query.get("limit"), 100));
        } else if (path.equals("/v1/belnevex/channel/list") || path.equals("/v1/belnevex/epg/list")) {
            boolean list = path.endsWith("channel/list");
            if (exchange.getRequestHeaders().getFirst(list ? "Authorization" : "AccessToken") == null) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            answer = list ? catalogs() : schedule(number(query.get("channelId"), -1));
        } else if (path.equals("/v1/belnevex/upgrade/mapping")) {
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            answer = versionNotice(query.get("tvModel"), query.get("tvVersion"));
        } else if (path.equals("/v1/belnevex/game/trustlist")) {
            if (exchange.getRequestHeaders().getFirst("AccessToken") == null) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            answer = games();
        } else if ("POST".equals(exchange.getRequestMethod())) {
            String raw = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith("/search/rest/v5/")) {
                answer = search(path.substring("/search/rest/v5/".length()),
                    exchange.getRequestHeaders().getFirst("Authorization"), raw);
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            Map<String, String> body = form(raw);
            JSONObject data = body.get("data") == null ? new JSONObject() : JSON.parseObject(body.get("data"));
            if (path.endsWith("/contentserver/vod/getAlbum")) {
                answer = videoAlbum(data.getString("albumId"));
            } else if (path.endsWith("/contentserver/search/getHotKeys")) {
                answer = hotKeys();
            } else if (path.endsWith("/contentserver/vod/queryRecmContent")) {
                answer = recommendations(data.getIntValue("offset"), data.containsKey("count") ? data.getIntValue("count") : 18);
            } else if ("/".equals(path) || path.isEmpty()) {
                answer = videoDetails(data.getJSONArray("vodId"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String musicAlbum(String code, int start, int limit) {
        JSONObject answer = new JSONObject(true);
        JSONObject result = new JSONObject(true);
        JSONObject album = code == null ? null : musicAlbums.get(code);
        if (album == null) {
            result.put("resultCode", "100001");
            result.put("resultMessage", "album not found");
            answer.put("result", result);
            return answer.toJSONString();
        }
        result.put("resultCode", "000000");
        result.put("resultMessage", "success");
        answer.put("result", result);
        JSONArray songs = albumSongs.get(code);
        JSONArray page = new JSONArray();
        for (int i = Math.max(start, 0); i < songs.size() && page.size() < limit; i++) {
            page.add(songs.get(i));
        }
        JSONObject infoEx = new JSONObject(true);
        infoEx.put("albumInfo", album);
        infoEx.put("songSimpleInfos", page);
        answer.put("albumInfoEx", infoEx);
        return answer.toJSONString();
    }

    /** An audio book as musicAlbum gives an album, under the audio book's keys; any other code is not found. */
    private synchronized String audioBook(String code, int start, int limit) {
        JSONObject book = code == null ? null : musicAlbums.get(code);
        JSONObject answer = JSON.parseObject(musicAlbum(book != null && "20".equals(book.getString("contentType"))
            ? code : null, start, limit));
        JSONObject album = (JSONObject) answer.remove("albumInfoEx");
        if (album != null) {
            JSONObject infoEx = new JSONObject(true);
            infoEx.put("audiobookInfo", album.get("albumInfo"));
            infoEx.put("simpleInfoList", album.get("songSimpleInfos"));
            answer.put("audiobookInfoEx", infoEx);
        }
        return answer.toJSONString();
    }

    private synchronized String videoAlbum(String id) {
        JSONObject answer = new JSONObject(true);
        JSONObject album = id == null ? null : videoAlbums.get(id);
        if (album == null) {
            answer.put("retCode", 1);
            answer.put("retMsg", "album not found");
            return answer.toJSONString();
        }
        JSONArray list = new JSONArray();
        for (String vodId : albumVideos.get(id)) {
            if (videos.containsKey(vodId)) {
                list.add(videos.get(vodId));
            }
        }
        JSONObject full = new JSONObject(true);
        full.putAll(album);
        full.put("count", list.size());
        full.put("vodList", list);
        answer.put("retCode", 0);
        answer.put("retMsg", "success");
        answer.put("album", full);
        return answer.toJSONString();
    }

    private synchronized String recommendations(int offset, int count) {
        JSONArray contents = new JSONArray();
        List<JSONObject> all = new ArrayList<>(videos.values());
        for (int i = Math.max(offset, 0); i < all.size() && contents.size() < count; i++) {
            JSONObject vod = all.get(i);
            JSONObject content = new JSONObject(true);
            content.put("contentName", vod.getString("vodName"));
            JSONObject poster = new JSONObject();
            poster.put("url", Collections.singletonList(url() + "/poster/" + vod.getString("vodId") + ".jpg"));
            JSONObject picture = new JSONObject();
            picture.put("verticalPoster", Collections.singletonList(poster));
            content.put("picture", picture);
            JSONObject spVodId = new JSONObject();
            spVodId.put("playUrl", playUrl(vod));
            JSONObject brief = new JSONObject();
            brief.put("spVodId", Collections.singletonList(spVodId));
            content.put("vod", brief);
            contents.add(content);
        }
        JSONObject subject = new JSONObject(true);
        subject.put("title", "Recommended");
        subject.put("contentList", contents);
        JSONObject answer = new JSONObject(true);
        answer.put("retCode", 0);
        answer.put("vods", Collections.singletonList(subject));
        return answer.toJSONString();
    }

    /** The hot words: the catalogue's video names, those searches found most often first. */
    private synchronized String hotKeys() {
        List<JSONObject> all = new ArrayList<>(videos.values());
        all.sort((a, b) -> found.getOrDefault(b.getString("vodId"), 0) - found.getOrDefault(a.getString("vodId"), 0));
        JSONArray keywords = new JSONArray();
        for (JSONObject vod : all) {
            keywords.add(vod.getString("vodName"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("keywords", keywords);
        return answer.toJSONString();
    }

    private synchronized String versionNotice(String tvModel, String tvVersion) {
        return JSON.toJSONString(versionNotices.getOrDefault(tvModel + " " + tvVersion, ""));
    }

    private synchronized String games() {
        return games.toJSONString();
    }

    private synchronized String catalogs() {
        return JSON.toJSONString(catalogs);
    }

    /** A channel's schedule for today and the six days after. */
    private synchronized String schedule(int channelId) {
        JSONArray days = new JSONArray();
        JSONArray daily = programmes.get(channelId);
        for (int day = 0; daily != null && day < 7; day++) {
            JSONObject result = new JSONObject(true);
            result.put("channelId", String.valueOf(channelId));
            result.put("epgCode", String.valueOf(channelId));
            result.put("date", java.time.LocalDate.now().plusDays(day).toString());
            // each day its own copies: fastjson writes an object met again as {"$ref": ...}
            result.put("programs", JSON.parseArray(daily.toJSONString()));
            days.add(result);
        }
        return days.toJSONString();
    }

    /** The search cloud; the request is the JSON body. */
    private synchronized String search(String call, String authorization, String body) {
        JSONObject answer = new JSONObject(true);
        if ("token".equals(call)) {
            answer.put("rtnCode", 0);
            answer.put("rtnDesc", "success");
            answer.put("token", UUID.randomUUID().toString());
            answer.put("expired", "3600");
            return answer.toJSONString();
        }
        if (authorization == null || authorization.isEmpty()) {
            answer.put("rtnCode", 401);
            answer.put("rtnDesc", "unauthorized");
            return answer.toJSONString();
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        String word = request.getString("keyWord") == null ? "" : request.getString("keyWord").toLowerCase(java.util.Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject vod : videos.values()) {
            if (!word.isEmpty() && vod.getString("vodName").toLowerCase(java.util.Locale.ROOT).contains(word)) {
                found.add(vod);
            }
        }
        answer.put("rtnCode", 0);
        answer.put("rtnDesc", "success");
        if ("getAssociationalWords".equals(call)) {
            JSONArray words = new JSONArray();
            for (JSONObject vod : found) {
                words.add(vod.getString("vodName"));
            }
            answer.put("associationalWords", words);
            return answer.toJSONString();
        }
        JSONArray infos = new JSONArray();
        for (JSONObject vod : found) {
            this.found.merge(vod.getString("vodId"), 1, Integer::sum);
            JSONObject info = new JSONObject(true);
            info.put("id", vod.getString("vodId"));
            info.put("videoName", vod.getString("vodName"));
            info.put("categoryType", vod.getString("categoryType"));
            JSONObject detail = new JSONObject();
            detail.put("url", playUrl(vod));
            info.put("detailUrls", Collections.singletonList(detail));
            infos.add(info);
        }
        JSONObject result = new JSONObject(true);
        result.put("category", 1);
        result.put("totalNum", infos.size());
        result.put("videoInfos", infos);
        answer.put("keyWord", request.getString("keyWord"));
        answer.put("searchResult", Collections.singletonList(result));
        return answer.toJSONString();
    }

    private synchronized String videoDetails(JSONArray vodIds) {
        JSONArray found = new JSONArray();
        if (vodIds != null) {
            for (Object vodId : vodIds) {
                JSONObject vod = videos.get(String.valueOf(vodId));
                if (vod != null) {
                    found.add(vod);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("retCode", found.isEmpty() ? 1 : 0);
        answer.put("retMsg", found.isEmpty() ? "vod not found" : "success");
        answer.put("vodInfo", found);
        return answer.toJSONString();
    }

    /** The play URL the content server gives a video (its id and the content provider's id). */
    public static String playUrl(JSONObject vod) {
        return "himovietv://com.huawei.himovie.tv/showextvod?vodid=" + vod.getString("vodId") + "&spid="
            + vod.getString("spId");
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
