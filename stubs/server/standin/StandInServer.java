// Stand-in for the app's server (the real one can't be had here): a small HTTP server on the
// loopback address. Its state is loaded from data.json beside it and kept in memory; every reply is
// computed from the request and that state, in the server's envelope {"errNum","message","retData"}.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    public static final String ROOT = "/wisdomCommunitys/";

    /** One server call: the request's form fields and uploaded files give the reply. */
    public interface Api {
        Object reply(Request request) throws Exception;
    }

    public static class Request {
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        public String get(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A reply with an errNum other than "0". */
    public static class Failure extends Exception {
        final String errNum;

        public Failure(String errNum, String message) {
            super(message);
            this.errNum = errNum;
        }
    }

    /** A successful reply with its own message. */
    public static class Reply {
        final String message;
        final Object data;

        public Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The whole state, as loaded from data.json and changed by the calls since. */
    public final JsonObject state;
    private final Map<String, Api> apis = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer server;
    private int nextId = 1000;

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        register();
        server.start();
    }

    /** Each area of the app adds its calls here. */
    private void register() {
        AccountApi.register(this);
        DailyQuizApi.register(this);
        InvoicesApi.register(this);
        ServicesApi.register(this);
        ShopsApi.register(this);
        MessagesApi.register(this);
        KnowledgeQuizApi.register(this);
        ForumApi.register(this);
        ActivitiesApi.register(this);
    }

    public void add(String path, Api api) {
        apis.put(path, api);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Keeps an uploaded file and gives the address it is served back at. */
    public String store(String name, byte[] content) {
        String key = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, content);
        return baseUrl() + "upload/" + key;
    }

    /** The array under a top-level key of the state. */
    public JsonArray list(String key) {
        return state.getAsJsonArray(key);
    }

    /** The first object of an array whose field has the given value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Items [from, from+size) of page (1-based) of an array. */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("upload/") && uploads.containsKey(path.substring(7))) {
            body = uploads.get(path.substring(7));
            type = "application/octet-stream";
        } else {
            body = gson.toJson(call(path, exchange)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject call(String path, HttpExchange exchange) {
        JsonObject envelope = new JsonObject();
        Api api = apis.get(path);
        try {
            if (api == null) {
                throw new Failure("404", "no such call: " + path);
            }
            Request request = parse(exchange);
            Object result;
            synchronized (this) {
                result = api.reply(request);
            }
            String message = "成功";
            if (result instanceof Reply) {
                message = ((Reply) result).message;
                result = ((Reply) result).data;
            }
            envelope.addProperty("errNum", "0");
            envelope.addProperty("message", message);
            envelope.add("retData", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        } catch (Failure f) {
            envelope.addProperty("errNum", f.errNum);
            envelope.addProperty("message", f.getMessage());
            envelope.add("retData", new JsonArray());
        } catch (Exception e) {
            envelope.addProperty("errNum", "500");
            envelope.addProperty("message", String.valueOf(e));
            envelope.add("retData", new JsonArray());
        }
        return envelope;
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(request, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            String text = new String(body, StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return request;
    }

    private static void parseMultipart(Request request, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                request.files.put(name, bytes);
                request.fileNames.put(name, fileName);
            } else if (name != null) {
                request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the stand-in alone: java standin.StandInServer [port]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in at " + server.baseUrl());
    }
}
