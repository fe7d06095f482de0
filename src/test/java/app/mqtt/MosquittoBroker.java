package app.mqtt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.UUID;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Debian's mosquitto (/usr/sbin/mosquitto) on 127.0.0.1 as the smart-home MQTT broker the app reaches over
 * ssl://host:port. Its key and certificate (CN and IP name 127.0.0.1) are made at run time with openssl in target/;
 * the certificate is added to this JVM's default trust store (the javax.net.ssl.trustStore setting, which the cloud
 * stand-in also uses), the way a root installed on the phone is trusted. The users given (one password each) may
 * connect; addUser lets in one more while it runs.
 */
public final class MosquittoBroker implements AutoCloseable {
    public final int port;

    private final Process process;

    private final File passwords;

    private MosquittoBroker(int port, Process process, File passwords) {
        this.port = port;
        this.process = process;
        this.passwords = passwords;
    }

    public static MosquittoBroker start(String user, String password) throws Exception {
        return start(freePort(), user, password);
    }

    /** A port on 127.0.0.1 free at the time of asking, e.g. for a route select that hands it out first. */
    public static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return free.getLocalPort();
        }
    }

    /** The broker on this port; with a null user, nobody may connect until addUser. */
    public static MosquittoBroker start(int port, String user, String password) throws Exception {
        File dir = Files.createTempDirectory(Paths.get("target"), "mosquitto").toFile().getAbsoluteFile();
        File key = new File(dir, "key.pem");
        File cert = new File(dir, "cert.pem");
        run(dir, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=127.0.0.1",
            "-addext", "subjectAltName=IP:127.0.0.1", "-keyout", key.getPath(), "-out", cert.getPath());
        File passwords = new File(dir, "passwords");
        Files.write(passwords.toPath(), new byte[0]);
        if (user != null) {
            run(dir, "mosquitto_passwd", "-b", passwords.getPath(), user, password);
        }
        trust(dir, cert);
        File conf = new File(dir, "mosquitto.conf");
        // As root, mosquitto would switch to its own user, which cannot read this directory.
        String text = "user " + System.getProperty("user.name") + "\n"
            + "per_listener_settings false\n"
            + "allow_anonymous false\n"
            + "password_file " + passwords.getPath() + "\n"
            + "persistence false\n"
            + "log_dest file " + new File(dir, "mosquitto.log").getPath() + "\n"
            + "listener " + port + " 127.0.0.1\n"
            + "certfile " + cert.getPath() + "\n"
            + "keyfile " + key.getPath() + "\n"
            + "tls_version tlsv1.2\n";
        Files.write(conf.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Process process = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath())
            .redirectErrorStream(true).redirectOutput(new File(dir, "mosquitto.out")).start();
        MosquittoBroker broker = new MosquittoBroker(port, process, passwords);
        // Its port accepts before it takes signals (a HUP then ends it); it logs "running" once it does.
        File log = new File(dir, "mosquitto.log");
        for (int i = 0; i < 100; i++) {
            if (log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(" running")) {
                return broker;
            }
            if (!process.isAlive()) {
                break;
            }
            Thread.sleep(50);
        }
        broker.close();
        throw new IOException("mosquitto did not start, see " + dir);
    }

    /**
     * Lets the user in with this password (a user already known gets the new one). The broker reloads its list in its
     * own time after a HUP (one that comes during a reload is lost), so this returns once a connect with it is taken.
     */
    public synchronized void addUser(String user, String password) throws Exception {
        run(passwords.getParentFile(), "mosquitto_passwd", "-b", passwords.getPath(), user, password);
        for (int i = 0; i < 100; i++) {
            if (i % 10 == 0) {
                run(passwords.getParentFile(), "kill", "-HUP", String.valueOf(process.pid()));
            }
            Thread.sleep(100);
            MqttClient probe = new MqttClient("ssl://127.0.0.1:" + port, "probe_" + UUID.randomUUID(), new MemoryPersistence());
            try {
                probe.connect(IotCloudStandIn.brokerLogin(user, password, "TLS"));
                probe.disconnect();
                return;
            } catch (MqttSecurityException notYet) {
                // not reloaded yet
            } finally {
                probe.close();
            }
        }
        throw new IOException("mosquitto did not take " + user + ", see " + passwords.getParentFile());
    }

    /** Adds the broker's certificate to the default trust store, keeping what it trusted before. */
    private static void trust(File dir, File cert) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", UUID.randomUUID().toString());
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, password.toCharArray());
            }
        } else {
            store.load(null, null);
        }
        try (InputStream in = new FileInputStream(cert)) {
            store.setCertificateEntry("mosquitto-" + dir.getName(), CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File trustFile = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            store.store(out, password.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", password);
    }

    private static void run(File dir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(new File(dir, "setup.out")).start();
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed, see " + dir);
        }
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
