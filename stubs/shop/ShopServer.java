package shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's web server (BuildConfig.BASE_URL), which can't be had here: a small
 * working server on the JDK's HTTP server, with in-memory state seeded from data/*.json. It answers
 * the API calls the app makes in the envelope the app reads: result 1 with data, or result 0 with a
 * message, and errorCode "201" when a call needs a signed-in member and the session has none.
 * Sessions are kept by the JSESSIONID cookie. SMS codes it would send are printed to its log.
 */
public class ShopServer {

    /** A handler for one API path. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with result 0 and a message. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /** Thrown when a call needs a signed-in member. */
    public static class NoLogin extends RuntimeException {
    }

    public Store store;
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public ShopServer() {
        reset();
    }

    /** Back to the seeded state, with every session ended, as after a restart. */
    public synchronized void reset() {
        store = new Store();
        synchronized (sessions) {
            sessions.clear();
        }
        routes.clear();
        CommonApi.register(this);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on the given port (0 takes a free one) and answers the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        log("shop stand-in listening on " + url);
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    static void log(String message) {
        System.out.println("[shop] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/images/")) {
                body = readAll(ShopServer.class.getResourceAsStream("data" + path));
                type = "image/png";
            } else if (path.startsWith("/uploads/")) {
                body = (byte[]) store.find("uploads", "name", path.substring(9)).get("bytes");
                type = "image/jpeg";
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    status = 404;
                    body = ("no handler for " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = gson.toJson(answer(route, new Call(this, exchange))).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(Route route, Call call) throws Exception {
        Map<String, Object> envelope = new HashMap<>();
        try {
            Object result = route.handle(call);
            if (result instanceof Envelope) {
                return ((Envelope) result).body;
            }
            envelope.put("result", 1);
            envelope.put("data", result);
            envelope.put("message", "");
        } catch (Refusal r) {
            envelope.put("result", 0);
            envelope.put("message", r.getMessage());
        } catch (NoLogin n) {
            envelope.put("result", 0);
            envelope.put("errorCode", "201");
            envelope.put("message", "未登录");
        }
        return envelope;
    }

    /** A handler's answer that is sent as it is, outside the usual envelope. */
    public static class Envelope {
        final Object body;

        public Envelope(Object body) {
            this.body = body;
        }
    }

    Map<String, Object> session(String id) {
        synchronized (sessions) {
            Map<String, Object> session = sessions.get(id);
            if (session == null) {
                session = new HashMap<>();
                sessions.put(id, session);
            }
            return session;
        }
    }

    static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("not found");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }
}
