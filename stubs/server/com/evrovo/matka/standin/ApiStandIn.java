package com.evrovo.matka.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's API server (ApiService.BASE_URL): a small HTTP server on 127.0.0.1, on
 * a free port, with its state (users, sessions, wallets, M-PINs, notifications, settings and
 * their hash) seeded from stubs/server/seed.json, read from the project root.
 *
 * Serves POST api2/login, home, home2, get_config, bell-notifications, getReferral, and GET
 * uploads/banners/NAME (the placeholder banner files in stubs/server/banners); every other path
 * answers 404. A session it does not know is answered {"success":false,"auth":false,"error":..}.
 *
 * start() runs it once per class loader and sets the system property matka.api.baseUrl that
 * ApiService reads; call it before ApiService is first used.
 */
public final class ApiStandIn {
    /** The system property ApiService reads its BASE_URL from. */
    public static final String BASE_URL_PROPERTY = "matka.api.baseUrl";
    private static final Path DIR = Paths.get("stubs", "server");

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject state;
    private static final Map<String, JsonObject> sessions = new HashMap<>();

    /** The last request served: its path, JSON body and X-Session-Token header; and a count. */
    public static volatile String lastPath;
    public static volatile String lastBody;
    public static volatile String lastSessionHeader;
    public static volatile int requestCount;

    private ApiStandIn() {
    }

    /**
     * Starts the server once, points ApiService at it (matka.api.baseUrl) and returns the base
     * URL, e.g. "http://127.0.0.1:40123/api2/".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ApiStandIn::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api2/";
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /**
     * Reloads the seed data: sessions end, wallets, M-PINs and notifications are as seeded.
     */
    public static synchronized void reset() throws IOException {
        state = JsonParser.parseString(Files.readString(DIR.resolve("seed.json"))).getAsJsonObject();
        sessions.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/uploads/banners/") && "GET".equals(exchange.getRequestMethod())) {
                Path file = DIR.resolve("banners").resolve(Paths.get(path).getFileName().toString());
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                    return;
                }
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            lastPath = path;
            lastBody = body;
            lastSessionHeader = exchange.getRequestHeaders().getFirst("X-Session-Token");
            requestCount++;
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject reply;
            int status = 200;
            synchronized (ApiStandIn.class) {
                reply = "POST".equals(exchange.getRequestMethod()) ? answer(path, request) : null;
                if (reply == null) {
                    status = 404;
                    reply = message(false, "message", "Not found: " + path);
                } else if (reply.has("status")) {
                    status = reply.remove("status").getAsInt();
                }
            }
            send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json",
                    message(false, "message", "Bad request").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to a POST, or null for a path it does not serve; "status" sets the HTTP code. */
    private static JsonObject answer(String path, JsonObject request) {
        if (!path.startsWith("/api2/")) {
            return null;
        }
        String endpoint = path.substring("/api2/".length());
        if (endpoint.equals("login")) {
            return login(request);
        }
        if (endpoint.equals("get_config")) {
            return config(request);
        }
        if (!endpoint.equals("home") && !endpoint.equals("home2") && !endpoint.equals("bell-notifications")
                && !endpoint.equals("getReferral")) {
            return null;
        }
        JsonObject user = sessions.get(text(request, "session"));
        if (user == null) {
            JsonObject expired = message(false, "error", "Session expired. Please login again.");
            expired.addProperty("auth", false);
            return expired;
        }
        JsonObject reply = message(true, "msg", "OK");
        if (user.has("blocked")) reply.add("blocked", user.get("blocked"));
        switch (endpoint) {
            case "home":
                String mpin = text(request, "mpin");
                if (mpin.matches("\\d{4}")) {
                    user.addProperty("mpin", mpin);
                }
                reply.add("wallet", user.get("wallet"));
                reply.addProperty("mpin_set", !text(user, "mpin").isEmpty());
                reply.add("mpin", user.get("mpin"));
                reply.addProperty("new_notification", user.getAsJsonArray("notifications").size());
                break;
            case "home2":
                JsonArray images = new JsonArray();
                for (JsonElement name : state.getAsJsonArray("banners")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("image", "uploads/banners/" + name.getAsString());
                    images.add(image);
                }
                reply.add("images", images);
                reply.add("msgs", state.get("popup"));
                reply.add("markets", state.get("markets"));
                reply.add("wallet", user.get("wallet"));
                break;
            case "bell-notifications":
                reply.add("data", user.get("notifications"));
                break;
            default:
                reply.add("data", user.get("referral_code"));
        }
        return reply;
    }

    private static JsonObject login(JsonObject request) {
        String mobile = text(request, "mobile");
        String password = text(request, "password");
        if (mobile.isEmpty() || password.isEmpty()) {
            JsonObject reply = message(false, "message", "Mobile number and password are required");
            reply.addProperty("status", 400);
            return reply;
        }
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (mobile.equals(text(user, "mobile")) && password.equals(text(user, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, user);
                JsonObject profile = new JsonObject();
                for (String key : new String[] {"id", "name", "mobile", "is_admin"}) {
                    profile.add(key, user.get(key));
                }
                JsonObject reply = message(true, "msg", "Login successful");
                reply.addProperty("session", token);
                reply.add("user", profile);
                return reply;
            }
        }
        return message(false, "msg", "Invalid mobile number or password");
    }

    /** Settings with their hash; a request that sends the current hash gets no "data". */
    private static JsonObject config(JsonObject request) {
        JsonObject settings = state.getAsJsonObject("config");
        String hash = sha256(settings.toString());
        JsonObject reply = message(true, "msg", "OK");
        reply.addProperty("hash", hash);
        if (!hash.equals(text(request, "hash"))) {
            reply.add("data", settings);
        }
        return reply;
    }

    private static JsonObject message(boolean success, String key, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty(key, text);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
