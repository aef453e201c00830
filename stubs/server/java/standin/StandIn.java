package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * The stand-in for the app's servers, which can't be had: one loopback server that plays every
 * host the app calls. The JVM's proxy settings send the app's http traffic to a plain server and
 * its https traffic, through CONNECT, to a TLS server whose certificate the JVM trusts. Both answer
 * from one table of routes, keyed by path, over data loaded from seed.json and kept in memory for
 * the run.
 */
public final class StandIn {
    private static StandIn instance;

    /** The seed data, changed in place by the routes. */
    final JsonObject data;
    private final Map<String, Function<Req, MockResponse>> routes = new HashMap<>();

    public static synchronized StandIn start() {
        if (instance == null) {
            try {
                instance = new StandIn();
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
        }
        return instance;
    }

    public static StandIn get() {
        return start();
    }

    private StandIn() throws Exception {
        data = JsonParser.parseReader(new InputStreamReader(
                StandIn.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Routes.register(this);

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        MockWebServer plain = new MockWebServer();
        plain.setDispatcher(dispatcher(false));
        plain.start(loopback, 0);

        HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("stand-in");
        for (JsonElement host : data.getAsJsonArray("httpsHosts")) {
            cert.addSubjectAlternativeName(host.getAsString());
        }
        HeldCertificate held = cert.build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(held).build();
        // The JVM may only ever build its default SSL context from this trust store.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", held.certificate());
        File store = File.createTempFile("stand-in", ".p12");
        store.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(store)) {
            trust.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        // Its own TLS context, so that the JDK's default one is never built while Robolectric's
        // Conscrypt stands first among the providers.
        SSLContext tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        tls.init(new javax.net.ssl.KeyManager[]{server.keyManager()},
                new javax.net.ssl.TrustManager[]{server.trustManager()}, null);
        MockWebServer tunnel = new MockWebServer();
        tunnel.useHttps(tls.getSocketFactory(), true);
        tunnel.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        tunnel.setDispatcher(dispatcher(true));
        tunnel.start(loopback, 0);

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Adds the top-level entries of another seed file beside seed.json. */
    void merge(String resource) {
        JsonObject part = JsonParser.parseReader(new InputStreamReader(
                StandIn.class.getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : part.entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
    }

    void route(String path, Function<Req, MockResponse> handler) {
        routes.put(path, handler);
    }

    private Dispatcher dispatcher(boolean tunnel) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                Req req = new Req(request, tunnel);
                Function<Req, MockResponse> handler = routes.get(req.path);
                if (handler == null) {
                    return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + req.url);
                }
                synchronized (StandIn.this) {
                    try {
                        // a test's slow server: the path that standin.late names answers three seconds late
                        return handler.apply(req).setHeadersDelay(req.path.equals(System.getProperty("standin.late")) ? 3 : 0, TimeUnit.SECONDS);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                    }
                }
            }

            @Override
            public MockResponse peek() {
                return tunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                        : super.peek();
            }
        };
    }

    static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body);
    }

    static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    static MockResponse file(File file) throws java.io.IOException {
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
    }

    /**
     * Replaces one entry of the data with the given JSON, for a test's own setting. Only JDK types
     * cross here, because the test runs in Robolectric's class loader.
     */
    public synchronized void put(String key, String json) {
        data.add(key, JsonParser.parseString(json));
    }

    /** One entry of the data, as JSON. */
    public synchronized String read(String key) {
        return String.valueOf(data.get(key));
    }
}
