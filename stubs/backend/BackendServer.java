/*
 * Stand-in for the festival backend that the app reaches at api_base_url: a small HTTP server on
 * 127.0.0.1 (JDK HttpServer + Gson) serving the routes of WebService.ApiInterface under /v1/,
 * the event map (GET /v1/events/{id}/map), the commerce SDK's action lookup and placeholder
 * images, from the sample data files in stubs/backend/data (system property backend.data).
 *
 * Data files:
 * - events.json: the event list; GET events/{id} answers the entry with that _id.
 * - <eventId>.json: one object per event whose keys are the route names: info, artist, lineup,
 *   schedule, news, newfaqs, benefits, commodities, newvenues, sponsors, map (GeoJSON, optional).
 *   Entries name their artist by id ("artist":"art1"); the server puts in that artist's object
 *   from the event's "artist" list, as a database join would.
 *   An entry may carry "startsInMinutes": N instead of "date": it is served with a date N minutes
 *   from now (local time), so some sets are always playing now or upcoming.
 * - actions.json: merchant URL -> app link URI, for GET button/actions?url=...&pub_ref=...
 * Images: GET /img/<name>.png from stubs/backend/img (beside the data folder); the density
 * variants <name>_mdpi|_hdpi|_xhdpi|_xxhdpi.png and <name>@2x|@3x.png answer the same file.
 * Users live in memory only, keyed by the bearer token of the request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Pattern IMAGE = Pattern.compile("/img/([a-z0-9]+)(_(mdpi|hdpi|xhdpi|xxhdpi)|@[23]x)?\\.png");

    private final HttpServer server;
    private final File dataDir = new File(System.getProperty("backend.data", "stubs/backend/data"));
    private final Map<String, JsonObject> users = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9123;
        final BackendServer backend = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend stand-in at http://127.0.0.1:" + port + "/v1/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Matcher image = IMAGE.matcher(path);
            File png = image.matches() ? new File(dataDir.getParentFile(), "img/" + image.group(1) + ".png") : null;
            if (png != null && png.isFile() && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "image/png", Files.readAllBytes(png.toPath()));
                return;
            }
            Object answer = path.startsWith("/v1/") ? route(ex, path.substring(4).split("/")) : null;
            if (answer == null || answer instanceof Integer) {
                int code = answer == null ? 404 : (Integer) answer;
                send(ex, code, "{\"message\":\"" + (code == 401 ? "Unauthorized" : "Not found") + "\"}");
            } else {
                send(ex, 200, GSON.toJson((JsonElement) answer));
            }
        } catch (Exception e) {
            send(ex, 500, GSON.toJson(e.toString()));
        }
    }

    /** Answers a JsonElement, an Integer HTTP status, or null for 404. */
    private Object route(HttpExchange ex, String[] p) throws IOException {
        String method = ex.getRequestMethod();
        if (p[0].equals("users")) {
            return users(ex, method, p.length == 2 ? p[1] : p.length == 1 ? "" : null);
        }
        if (!method.equals("GET")) {
            return null;
        }
        if (p[0].equals("button") && p.length == 2 && p[1].equals("actions")) {
            String url = query(ex, "url");
            JsonObject actions = read("actions.json").getAsJsonObject();
            if (url == null || !actions.has(url)) return null;
            JsonObject action = new JsonObject();
            action.add("url", actions.get(url));
            return action;
        }
        if (p[0].equals("artists") && p.length == 4 && p[3].equals("schedule")) {
            JsonObject data = eventData(p[1]);
            if (data == null) return null;
            JsonArray sets = new JsonArray();
            for (JsonElement set : data.getAsJsonArray("schedule")) {
                JsonElement artist = set.getAsJsonObject().get("artist");
                if (artist != null && artist.getAsString().equals(p[2])) sets.add(set);
            }
            return resolve(sets, data);
        }
        if (!p[0].equals("events") || p.length > 4) {
            return null;
        }
        if (p.length == 1) {
            return read("events.json");
        }
        if (p.length == 2) {
            for (JsonElement event : read("events.json").getAsJsonArray()) {
                if (p[1].equals(event.getAsJsonObject().get("_id").getAsString())) return event;
            }
            return null;
        }
        JsonObject data = eventData(p[1]);
        if (data == null) return null;
        if (p[2].equals("whatsHappening") && p.length == 3) {
            return happeningNow(resolve(data.get("schedule"), data).getAsJsonArray());
        }
        JsonElement answer = data.get(p[2]);
        if (p.length == 4 && p[2].equals("news") && answer != null) {
            for (JsonElement news : answer.getAsJsonArray()) {
                if (p[3].equals(news.getAsJsonObject().get("_id").getAsString())) return resolve(news, data);
            }
            return null;
        }
        return answer == null || p.length == 4 ? null : resolve(answer, data);
    }

    private Object users(HttpExchange ex, String method, String action) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        JsonObject user = token == null ? null : users.get(token);
        if (method.equals("POST") && "".equals(action)) {
            if (token == null) return 401;
            user = body(ex);
            user.remove("states");
            users.put(token, user);
            return user;
        }
        if (method.equals("GET") && "me".equals(action)) {
            return user == null ? 401 : user;
        }
        if (!method.equals("PUT") || !("artist".equals(action) || "fav".equals(action) || "feedback".equals(action))) {
            return null;
        }
        if (user == null) return 401;
        JsonObject change = body(ex);
        JsonArray entries = user.has(action) ? user.getAsJsonArray(action) : new JsonArray();
        for (Iterator<JsonElement> it = entries.iterator(); it.hasNext(); ) {
            JsonObject entry = it.next().getAsJsonObject();
            if (action.equals("artist") ? same(entry, change, "artist") && same(entry, change, "event")
                    : same(entry, change, "schedule")) {
                it.remove();
            }
        }
        if (action.equals("feedback") || change.get("value").getAsBoolean()) {
            entries.add(change);
        }
        user.add(action, entries);
        return user;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return String.valueOf(a.get(key)).equals(String.valueOf(b.get(key)));
    }

    /** The sets whose time span holds the present moment. */
    private static JsonArray happeningNow(JsonArray schedule) {
        JsonArray now = new JsonArray();
        long time = System.currentTimeMillis();
        for (JsonElement set : schedule) {
            JsonObject s = set.getAsJsonObject();
            try {
                long start = new SimpleDateFormat(DATE_FORMAT).parse(s.get("date").getAsString()).getTime();
                String[] hms = s.get("duration").getAsString().split(":");
                long end = start + (Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2])) * 1000;
                if (start <= time && time <= end) now.add(s);
            } catch (java.text.ParseException | RuntimeException ignored) {
                // an entry without a readable date or duration is not happening
            }
        }
        return now;
    }

    /** A deep copy with artist ids replaced by the event's artist objects and startsInMinutes by a date. */
    private static JsonElement resolve(JsonElement element, JsonObject data) {
        JsonElement copy = element.deepCopy();
        resolveIn(copy, data.getAsJsonArray("artist"));
        return copy;
    }

    private static void resolveIn(JsonElement element, JsonArray artists) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) resolveIn(child, artists);
        } else if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            JsonElement artist = o.get("artist");
            if (artist != null && artist.isJsonPrimitive() && artists != null) {
                for (JsonElement a : artists) {
                    if (a.getAsJsonObject().get("_id").equals(artist)) o.add("artist", a);
                }
            }
            JsonElement minutes = o.remove("startsInMinutes");
            if (minutes != null) {
                Date date = new Date(System.currentTimeMillis() + minutes.getAsLong() * 60000);
                o.addProperty("date", new SimpleDateFormat(DATE_FORMAT).format(date));
            }
        }
    }

    private JsonObject eventData(String eventId) throws IOException {
        JsonElement data = read(eventId + ".json");
        return data == null ? null : data.getAsJsonObject();
    }

    private JsonElement read(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static String query(HttpExchange ex, String key) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
