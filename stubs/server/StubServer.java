// Stands in for the app's remote servers (splash check, the Meiju video API, update config and APK download).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from the files of a data directory: splash.txt, catalogue.json (sections and videos with
 * episodes), update/config.json and apk/*. Start with {@link #start(int)}; {@link #url()} is the base URL.
 */
public class StubServer {
    private final File dataDir;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/splash", ex -> send(ex, 200, text("splash.txt", "{}")));
        server.createContext("/video/videoList/v2", this::videoList);
        server.createContext("/video/sections", this::sections);
        server.createContext("/video/detail", this::detail);
        server.createContext("/video/report", ex -> {
            reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(ex, 200, "{\"code\":0,\"msg\":\"ok\"}");
        });
        server.createContext("/update/config.json", ex -> send(ex, 200, text("update/config.json", "{}")));
        server.createContext("/apk/", this::apk);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Bodies of the POST /video/report calls received so far. */
    public List<String> reports() {
        return reports;
    }

    /** Body {"category": "{json}", "page": n, "page_size": n}: every category key but "ranking" filters ("全部" = any). */
    private void videoList(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject category = body.has("category") ? JsonParser.parseString(body.get("category").getAsString()).getAsJsonObject() : new JsonObject();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject().deepCopy();
            boolean match = true;
            for (Map.Entry<String, JsonElement> f : category.entrySet()) {
                String want = f.getValue().getAsString();
                if (f.getKey().equals("ranking") || want.equals("全部")) continue;
                match &= video.has(f.getKey()) && video.get(f.getKey()).getAsString().equals(want);
            }
            video.remove("episodes");
            if (match) hits.add(video);
        }
        String ranking = category.has("ranking") ? category.get("ranking").getAsString() : "综合";
        String key = ranking.equals("评分") ? "vod_douban_score" : ranking.equals("最新") ? "time" : ranking.equals("热门") ? "hits" : null;
        if (key != null) {
            Comparator<JsonObject> order = key.equals("time") ? Comparator.comparing(v -> v.get(key).getAsString())
                    : Comparator.comparingDouble(v -> v.get(key).getAsDouble());
            hits.sort(order.reversed());
        }
        int size = body.has("page_size") ? body.get("page_size").getAsInt() : 15;
        JsonObject out = ok();
        out.addProperty("total", hits.size());
        out.add("data", page(hits, body.has("page") ? body.get("page").getAsInt() : 1, size));
        send(ex, 200, out.toString());
    }

    /** ?page=n (10 a page); any other query key filters the sections by that field. */
    private void sections(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, String> f : query.entrySet()) {
                if (!f.getKey().equals("page")) match &= s.has(f.getKey()) && s.get(f.getKey()).getAsString().equals(f.getValue());
            }
            if (match) hits.add(s);
        }
        JsonObject cls = new JsonObject();
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        cls.addProperty("page", page);
        cls.addProperty("pagecount", (hits.size() + 9) / 10);
        cls.add("data", page(hits, page, 10));
        JsonObject out = new JsonObject();
        out.add("class", cls);
        send(ex, 200, out.toString());
    }

    private void detail(HttpExchange ex) throws IOException {
        String id = query(ex).get("id");
        for (JsonElement e : catalogue().getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("vod_id").getAsString().equals(id)) {
                JsonObject out = ok();
                out.add("data", e);
                send(ex, 200, out.toString());
                return;
            }
        }
        send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
    }

    private void apk(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/apk/".length());
        File file = new File(new File(dataDir, "apk"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(file.toPath(), os);
        }
    }

    private static JsonArray page(List<JsonObject> items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.size(), page * size); i++) out.add(items.get(i));
        return out;
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "ok");
        return out;
    }

    private JsonObject catalogue() throws IOException {
        return new Gson().fromJson(text("catalogue.json", "{\"sections\":[],\"videos\":[]}"), JsonObject.class);
    }

    private String text(String name, String fallback) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : fallback;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
