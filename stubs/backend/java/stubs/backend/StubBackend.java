/*
 * Stand-in for the app's backend (the real one is not reachable here): a small HTTP server on
 * 127.0.0.1. POST /moreapp with the form field "package" answers {"data": ...} from that package's
 * entry of the data file; GET /videos answers {"data": [...]} with the data file's videos (503 when
 * the file has none); GET /media/<file> serves the files of the media folder.
 * Addresses in the data file that start with "/media/" are answered as full addresses of this server.
 * Its port is the FUNNYVIDEO_BACKEND_PORT setting, the one the native-lib stand-in reads.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StubBackend {
    /** Each request as "METHOD /path body", in the order received. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final File dataFile;
    private final File mediaDir;
    private final String base;

    public static int port() {
        String port = System.getenv("FUNNYVIDEO_BACKEND_PORT");
        return port == null || port.isEmpty() ? 18765 : Integer.parseInt(port);
    }

    /** Starts on the configured port, answering from the data file and serving the media folder. */
    public StubBackend(File dataFile, File mediaDir) throws IOException {
        this.dataFile = dataFile;
        this.mediaDir = mediaDir;
        this.base = "http://127.0.0.1:" + port();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(ex.getRequestMethod() + " " + path + " " + body);
        JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        if (path.startsWith("/media/")) {
            File file = new File(mediaDir, new File(path).getName());
            if (file.isFile()) {
                reply(ex, 200, path.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file.toPath()));
                return;
            }
        } else if (path.equals("/moreapp") && ex.getRequestMethod().equals("POST")) {
            JsonElement app = data.getAsJsonObject("apps").get(formField(body, "package"));
            if (app != null) {
                JsonObject reply = new JsonObject();
                reply.add("data", absolute(app));
                replyJson(ex, 200, reply);
                return;
            }
        } else if (path.equals("/videos") && data.has("videos")) {
            JsonObject reply = new JsonObject();
            reply.add("data", absolute(data.get("videos")));
            replyJson(ex, 200, reply);
            return;
        } else if (path.equals("/videos")) {
            replyJson(ex, 503, new JsonObject());
            return;
        }
        replyJson(ex, 404, new JsonObject());
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name))
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    /** A copy of the element with every "/media/..." string made a full address of this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet())
                copy.add(entry.getKey(), absolute(entry.getValue()));
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray())
                copy.add(absolute(item));
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsString().startsWith("/media/"))
            return new JsonPrimitive(base + element.getAsString());
        return element;
    }

    private static void replyJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        reply(ex, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
