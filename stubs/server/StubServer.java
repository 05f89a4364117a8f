package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's server, which cannot be had here: every host the app calls (the
 * ApiUrls hosts, the other placeholder hosts in the code and the third-party ones) is pointed at
 * 127.0.0.1 by stubs/hosts (-Djdk.net.hosts.file), and this server answers there on port 80 and,
 * for the https addresses, on port 443 with the certificate in server.p12 (trusted by the test
 * JVM through truststore.p12, -Djavax.net.ssl.trustStore). It works from the data files in
 * stubs/server/data and the files in stubs/server/files; see the *Api classes for its endpoints.
 * Other areas add an *Api class and register it in {@link #start()}.
 */
public final class StubServer {

    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    private static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;

    private StubServer() {
    }

    /**
     * Starts both ports with the data read afresh (stubs/server, or the directory named by the
     * system property stubs.server.dir). Does nothing when already running in this class loader.
     */
    public static synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        File dir = new File(System.getProperty("stubs.server.dir", "stubs/server"));
        final Store store = new Store(dir);
        final Router router = new Router();
        new AccountApi(store).register(router);
        new AppApi(store).register(router);
        new ResourceApi(store).register(router);
        new SyncApi(store).register(router);
        TopicApi topicApi = new TopicApi(store);
        topicApi.register(router);
        new DailyApi(store, topicApi).register(router);
        new ForecastApi(store).register(router);
        VideoApi videoApi = new VideoApi(store);
        videoApi.register(router);
        new NewsApi(store, videoApi).register(router);
        new ShopApi(store).register(router);
        new LiveApi(store).register(router);
        new ClassMapApi(store).register(router);
        new PracticeApi(store).register(router);
        new AnswerApi(store).register(router);
        new MineApi(store).register(router);
        new NetTestApi().register(router);

        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
            https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "server.p12"))));
        } catch (IOException | GeneralSecurityException e) {
            stop();
            throw new IOException("stub server cannot start: " + e, e);
        }
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", exchange -> serve(store, router, exchange));
            server.setExecutor(executor);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = null;
        https = null;
        executor = null;
    }

    /** Runs the server alone, until the process is ended. */
    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on 127.0.0.1:" + HTTP_PORT + " and :" + HTTPS_PORT);
    }

    private static SSLContext sslContext(File keystoreFile) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystoreFile.toPath())) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEYSTORE_PASSWORD);
        // The first provider's TLS: under Robolectric that is Conscrypt, as for the app's OkHttp
        // (the JDK's own TLS cannot start once Conscrypt comes first).
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(Store store, Router router, HttpExchange exchange) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') > 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            URI uri = exchange.getRequestURI();
            Request request = new Request(exchange.getRequestMethod(), host, uri.getRawPath(), uri.getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body.toByteArray());
            request.client = exchange.getRemoteAddress().getAddress();
            Reply reply;
            try {
                synchronized (store) {
                    reply = router.dispatch(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }
}
