// Backend stand-in (not the real backend): a small HTTPS/HTTP server on 127.0.0.1 answering the app's endpoints.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every host name of the app is a placeholder of this one backend (stubs/server/hosts maps them to 127.0.0.1),
 * so routes go by path only. Each area registers its paths in its own file (see AccountApi.register()).
 */
public final class StubServer {

    /** One endpoint: computes the reply from the store and the request. */
    public interface Api {
        Reply handle(Request req) throws Exception;
    }

    private static final Map<String, Api> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Registers a path; a path ending in "/" also answers every path below it (see Request.tail). */
    public static void route(String path, Api api) {
        ROUTES.put(path, api);
    }

    /** Folder of data.json and keystore.p12: -Dstub.server.dir, else stubs/server under the working directory. */
    public static File dir() {
        return new File(System.getProperty("stub.server.dir", "stubs/server"));
    }

    public static synchronized void start() {
        if (started) return;
        try {
            Store.load(new File(dir(), "data.json"));
            AppApi.register();
            AccountApi.register();
            OldApi.register();
            MineFeedbackApi.register();
            OldScreensApi.register();
            LiveApi.register();
            HomeApi.register();
            OldHomeApi.register();
            FindApi.register();
            CourseApi.register();
            OfflineApi.register();
            ExamApi.register();
            MineApi.register();
            ItsApi.register();
            ItsPaperApi.register();
            CommonApi.register();
            Pages.register();

            // the address the hosts file names (-Dstub.server.address lets two test runs share a machine)
            String address = System.getProperty("stub.server.address", "127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir(), "keystore.p12"))));
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", StubServer::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread, the server's dispatcher thread is a daemon too,
                // so the JVM can end when the tests or the start runner end.
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            }
            started = true;
            System.out.println("[server] listening on " + address + ":443 (https) and :80 (http)");
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Exact path first, else the longest registered prefix ending in "/". */
    private static String match(String path) {
        if (ROUTES.containsKey(path)) return path;
        String best = null;
        for (String p : ROUTES.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best;
    }

    /**
     * A path no endpoint answers: an uploaded file gets its bytes; another picture (.png, .jpg), PDF or Word (.docx)
     * address, as the seed names them, gets the placeholder of its type (placeholder.png, .pdf, .docx); anything else is 404.
     */
    private static Reply file(String path) throws IOException {
        byte[] kept = Store.file(path);
        if (kept != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            return Reply.file(kept, type == null ? "application/octet-stream" : type);
        }
        String p = path.toLowerCase();
        if (p.endsWith(".pdf")) return Reply.file(Files.readAllBytes(new File(dir(), "placeholder.pdf").toPath()), "application/pdf");
        if (p.endsWith(".docx")) return Reply.file(Files.readAllBytes(new File(dir(), "placeholder.docx").toPath()),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        if (p.matches(".*\\.(png|jpe?g)")) return Reply.file(Files.readAllBytes(new File(dir(), "placeholder.png").toPath()), "image/png");
        return Reply.status(404, "{\"code\":404,\"msg\":\"接口不存在\",\"error_code\":404,\"message\":\"接口不存在\"}");
    }

    private static void serve(HttpExchange ex) {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        try {
            String key = match(path);
            if (key == null) {
                reply = file(path);
            } else {
                Request req = new Request(ex, path.substring(key.length()));
                // One request at a time, so handlers may change the store freely.
                synchronized (Store.class) {
                    reply = ROUTES.get(key).handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"code\":500,\"msg\":\"服务器错误\"}");
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + path + " -> " + reply.status + " "
                + (reply.body.length() > 300 ? reply.body.substring(0, 300) + "..." : reply.body));
        try {
            byte[] bytes = reply.data != null ? reply.data : reply.body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }
}
