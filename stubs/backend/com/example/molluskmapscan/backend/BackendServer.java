// Stand-in for the app's backend server (not to be had here): see README.md. A small HTTP server,
// in memory, doing the real work for every path of ApiService.
package com.example.molluskmapscan.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Routes every request through one synchronized handler by its path, keeping users and scans in
 * lists whose ids are list positions plus one, so findById and scanImage index the lists directly
 * and nothing survives a restart; every answer is JSON with a success flag, or image bytes when an
 * image path finds its image.
 */
public class BackendServer {

    /** Starts the server on the given port (default 18080), as ApiClient's default address expects. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts a server on the port unless one already listens there (another test's). */
    public static synchronized void ensureRunning(int port) throws IOException {
        try {
            start(port);
        } catch (BindException alreadyRunning) {
            // the port is taken: the server that holds it answers
        }
    }

    private static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new BackendServer()::handle);
        server.start();
    }

    private static final String[][] SPECIES = {
            // label, scientific name, local name, description, placeholder colour
            {"clam", "Pegophysema philippiana", "Mangrove Clam (Imbao)",
                    "Mangrove clam — found buried in muddy mangrove areas.", "C62828"},
            {"mussel", "Perna viridis", "Green Mussel (Tahong)",
                    "Green mussel — usually attached to rocks or bamboo stakes near coastal waters.", "2E7D32"},
            {"oyster", "Crassostrea iredalei", "Oyster (Talaba)",
                    "Oyster — grows attached to mangrove roots or rocky surfaces.", "1565C0"},
    };

    private final Gson gson = new Gson();
    private final List<User> users = new ArrayList<>();
    private final List<Scan> scans = new ArrayList<>();

    private static class User {
        int userId;
        String fullName, email, passwordHash, role = "user", photoUrl, createdAt, lastLogin;
    }

    private static class Scan {
        int scanId, userId;
        String label, scannedAt;
        double confidence;
        byte[] image;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                : null;
        if (body == null) body = new JsonObject();
        String[] parts = path.substring(1).split("/");
        try {
            if (path.equals("/api/auth/register")) register(exchange, body);
            else if (path.equals("/api/auth/mobile-login")) login(exchange, body);
            else if (path.equals("/api/auth/google-app-login")) googleLogin(exchange, body);
            else if (path.equals("/api/auth/map-token")) mapToken(exchange, body);
            else if (path.equals("/api/scan/save")) saveScan(exchange, body);
            else if (path.startsWith("/api/scan/history/")) history(exchange, Integer.parseInt(parts[3]), base);
            else if (path.startsWith("/api/scan/image/")) scanImage(exchange, Integer.parseInt(parts[3]));
            else if (path.startsWith("/api/species/") && parts.length == 4 && parts[3].equals("image")) speciesImage(exchange, parts[2]);
            else if (path.startsWith("/api/species/") && parts.length == 3) species(exchange, parts[2], base);
            else send(exchange, 404, failure("Not found"));
        } catch (NumberFormatException e) {
            send(exchange, 400, failure("Bad request"));
        }
    }

    private void register(HttpExchange exchange, JsonObject body) throws IOException {
        String fullName = text(body, "fullName"), email = text(body, "email"), password = text(body, "password");
        if (fullName.isEmpty() || email.isEmpty() || password.isEmpty()) {
            send(exchange, 200, failure("Name, email and password are required."));
        } else if (findByEmail(email) != null) {
            send(exchange, 200, failure("An account with this email already exists."));
        } else {
            User user = newUser(fullName, email, null);
            user.passwordHash = hash(password);
            send(exchange, 200, userJson(user, "Account created."));
        }
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        User user = findByEmail(text(body, "email"));
        if (user == null || user.passwordHash == null || !user.passwordHash.equals(hash(text(body, "password")))) {
            send(exchange, 200, failure("Invalid email or password."));
            return;
        }
        user.lastLogin = now();
        send(exchange, 200, userJson(user, "Login successful."));
    }

    private void googleLogin(HttpExchange exchange, JsonObject body) throws IOException {
        String email = text(body, "email");
        if (email.isEmpty()) {
            send(exchange, 200, failure("A Google account email is required."));
            return;
        }
        User user = findByEmail(email);
        if (user == null) {
            String name = text(body, "fullName"), photoUrl = text(body, "photoUrl");
            user = newUser(name.isEmpty() ? email : name, email, photoUrl.isEmpty() ? null : photoUrl);
        }
        user.lastLogin = now();
        send(exchange, 200, userJson(user, "Login successful."));
    }

    private void mapToken(HttpExchange exchange, JsonObject body) throws IOException {
        User user = findById(body.has("userId") ? body.get("userId").getAsInt() : 0);
        if (user == null) {
            send(exchange, 404, failure("Unknown user."));
            return;
        }
        JsonObject json = success();
        json.addProperty("token", UUID.randomUUID().toString());
        send(exchange, 200, json);
    }

    private void saveScan(HttpExchange exchange, JsonObject body) throws IOException {
        int userId = body.has("userId") ? body.get("userId").getAsInt() : 0;
        String[] species = species(text(body, "label"));
        if (findById(userId) == null || species == null) {
            send(exchange, 404, failure(species == null ? "Unknown species." : "Unknown user."));
            return;
        }
        Scan scan = new Scan();
        scan.scanId = scans.size() + 1;
        scan.userId = userId;
        scan.label = species[0];
        scan.confidence = body.has("confidence") ? body.get("confidence").getAsDouble() : 0;
        scan.scannedAt = now();
        scan.image = Base64.getDecoder().decode(text(body, "imageBase64"));
        scans.add(scan);
        JsonObject json = success();
        json.addProperty("scanId", scan.scanId);
        send(exchange, 200, json);
    }

    private void history(HttpExchange exchange, int userId, String base) throws IOException {
        if (findById(userId) == null) {
            send(exchange, 404, failure("Unknown user."));
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = scans.size() - 1; i >= 0; i--) {
            Scan scan = scans.get(i);
            if (scan.userId != userId) continue;
            String[] species = species(scan.label);
            JsonObject row = new JsonObject();
            row.addProperty("scanId", scan.scanId);
            row.addProperty("scientificName", species[1]);
            row.addProperty("localName", species[2]);
            // confidence is saved as a fraction and shown as a percentage
            row.addProperty("confidence", scan.confidence * 100);
            row.addProperty("imageUrl", scan.image.length > 0 ? base + "api/scan/image/" + scan.scanId : null);
            row.addProperty("scannedAt", scan.scannedAt);
            rows.add(row);
        }
        JsonObject json = success();
        json.add("history", gson.toJsonTree(rows));
        send(exchange, 200, json);
    }

    private void scanImage(HttpExchange exchange, int scanId) throws IOException {
        if (scanId < 1 || scanId > scans.size() || scans.get(scanId - 1).image.length == 0) {
            send(exchange, 404, failure("No image."));
            return;
        }
        sendBytes(exchange, "image/jpeg", scans.get(scanId - 1).image);
    }

    private void species(HttpExchange exchange, String label, String base) throws IOException {
        String[] species = species(label);
        if (species == null) {
            send(exchange, 404, failure("Species not found."));
            return;
        }
        JsonObject json = success();
        json.addProperty("speciesId", Arrays.asList(SPECIES).indexOf(species) + 1);
        json.addProperty("scientificName", species[1]);
        json.addProperty("localName", species[2]);
        json.addProperty("description", species[3]);
        json.addProperty("imageUrl", base + "api/species/" + species[0] + "/image");
        send(exchange, 200, json);
    }

    /** A placeholder photo: one solid square in the species' colour. */
    private void speciesImage(HttpExchange exchange, String label) throws IOException {
        String[] species = species(label);
        if (species == null) {
            send(exchange, 404, failure("Species not found."));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(species[4], 16)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        sendBytes(exchange, "image/png", png.toByteArray());
    }

    private static String[] species(String label) {
        for (String[] species : SPECIES) {
            if (species[0].equalsIgnoreCase(label)) return species;
        }
        return null;
    }

    private User newUser(String fullName, String email, String photoUrl) {
        User user = new User();
        user.userId = users.size() + 1;
        user.fullName = fullName;
        user.email = email;
        user.photoUrl = photoUrl;
        user.createdAt = now();
        users.add(user);
        return user;
    }

    private User findByEmail(String email) {
        for (User user : users) {
            if (user.email.equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    private User findById(int userId) {
        return userId >= 1 && userId <= users.size() ? users.get(userId - 1) : null;
    }

    private JsonObject userJson(User user, String message) {
        JsonObject json = success();
        json.addProperty("message", message);
        json.addProperty("userId", user.userId);
        json.addProperty("fullName", user.fullName);
        json.addProperty("email", user.email);
        json.addProperty("role", user.role);
        json.addProperty("photoUrl", user.photoUrl);
        json.addProperty("createdAt", user.createdAt);
        json.addProperty("lastLogin", user.lastLogin);
        return json;
    }

    private static JsonObject success() {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        return json;
    }

    private static JsonObject failure(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("message", message);
        return json;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
