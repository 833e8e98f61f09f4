package shop;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the shop stand-in: its parameters (query, form or multipart), uploaded files,
 * and the session behind its JSESSIONID cookie.
 */
public class Call {

    private final ShopServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Object> session;

    Call(ShopServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        parseQuery(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ShopServer.readAll(exchange.getRequestBody());
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        String sessionId = null;
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    if (cookie.trim().startsWith("JSESSIONID=")) {
                        sessionId = cookie.trim().substring(11);
                    }
                }
            }
        }
        if (sessionId == null) {
            sessionId = ShopServer.newSessionId();
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/");
        }
        session = server.session(sessionId);
    }

    private void parseQuery(String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String orElse) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? orElse : value;
    }

    public int intParam(String name, int orElse) {
        String value = param(name, null);
        return value == null ? orElse : (int) Double.parseDouble(value);
    }

    public Map<String, byte[]> files() {
        return files;
    }

    /** The signed-in member, or a NoLogin answer. */
    public Map<String, Object> member() {
        Map<String, Object> member = memberOrNull();
        if (member == null) {
            throw new ShopServer.NoLogin();
        }
        return member;
    }

    public Map<String, Object> memberOrNull() {
        Object id = session.get("member_id");
        return id == null ? null : server.store.find("members", "member_id", id);
    }

    /** Keeps an uploaded file, served back under /uploads/, and answers its address. */
    public String upload(byte[] bytes) {
        List<Map<String, Object>> uploads = server.store.table("uploads");
        Map<String, Object> file = new HashMap<>();
        file.put("name", uploads.size() + 1 + ".jpg");
        file.put("bytes", bytes);
        uploads.add(file);
        return url("/uploads/" + file.get("name"));
    }

    /** An address on this server for a path such as /images/goods.png. */
    public String url(String path) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
    }
}
