/*
 * Stand-in for the app's backend (ConstantManager.BASE_URL), which can't be had here. It answers
 * every call of ApiInterface at the same paths, query and form names and JSON field names, from its
 * own data file (stubs/server-data.json), kept in memory. Run it alone with
 * `java ... com.zaltalor.smartsports.stub.StubServer [port]`, or in-process through start().
 */
package com.zaltalor.smartsports.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** The paths called so far, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** "user:partner:date" or "user:location:date" keys of points already given. */
    private final Set<String> awarded = new HashSet<>();

    public StubServer(int port) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stub.data", "stubs/server-data.json"))), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.server.start();
        System.out.println("Stub server: " + stub.baseUrl());
    }

    /** Starts a server on a free port and points the app at it through smartsports.base_url. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(0);
        stub.server.start();
        System.setProperty("smartsports.base_url", stub.baseUrl());
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject user(String login) {
        return find(data.getAsJsonArray("users"), "login", login);
    }

    public synchronized JsonObject event(long id) {
        return find(data.getAsJsonArray("events"), "id", String.valueOf(id));
    }

    /** The steps stored for a user: date to value. */
    public synchronized JsonObject steps(long userId) {
        JsonObject all = data.getAsJsonObject("steps");
        if (!all.has(String.valueOf(userId))) all.add(String.valueOf(userId), new JsonObject());
        return all.getAsJsonObject(String.valueOf(userId));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        // The login form comes in the body of a POST; the other calls carry their values in the query.
        String raw = path.equals("login") ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        calls.add(path);
        JsonObject answer;
        if (path.equals("login")) {
            answer = login(query.get("login"), query.get("password"));
        } else {
            JsonObject user = tokens.get(query.get("access-token"));
            answer = user == null ? status(2, "Неверный ключ доступа") : call(path, user, query, exchange);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject login(String login, String password) {
        JsonObject user = user(login);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return status(1, "Неверный логин или пароль");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("role", user.get("role"));
        JsonObject answer = status(0, null);
        answer.addProperty("access_token", token);
        answer.add("info", info);
        return answer;
    }

    private JsonObject call(String path, JsonObject user, Map<String, String> query, HttpExchange exchange) throws IOException {
        long userId = user.get("id").getAsLong();
        switch (path) {
            case "get-qr": {
                JsonObject code = new JsonObject();
                code.addProperty("model", "user");
                code.addProperty("id", userId);
                code.addProperty("date", LocalDate.now().toString());
                JsonObject answer = status(0, null);
                answer.addProperty("code", code.toString());
                return answer;
            }
            case "get-points": {
                JsonObject answer = status(0, null);
                answer.add("points", user.get("points"));
                return answer;
            }
            case "is-volunteer": {
                JsonObject answer = status(0, null);
                answer.add("is_volunteer", user.get("volunteer"));
                return answer;
            }
            case "map-points":
                return mapPoints();
            case "set-coordinate": {
                if (query.get("lat") == null || query.get("lng") == null) return status(1, "Нет координат");
                user.addProperty("last_lat", Double.parseDouble(query.get("lat")));
                user.addProperty("last_lng", Double.parseDouble(query.get("lng")));
                user.addProperty("last_date", query.get("date"));
                return status(0, null);
            }
            case "join-to-event": {
                JsonObject event = find(data.getAsJsonArray("events"), "id", query.get("userId"));
                if (event == null) return status(1, "Мероприятие не найдено");
                if (!event.has("members")) event.add("members", new JsonArray());
                if (event.getAsJsonArray("members").contains(user.get("id"))) return status(1, "Вы уже зарегистрированы на мероприятии");
                event.getAsJsonArray("members").add(user.get("id"));
                event.addProperty("count_members", event.get("count_members").getAsInt() + 1);
                return status(0, null);
            }
            case "add-points": {
                JsonObject partner = partner(query.get("companyId"));
                if (partner == null) return status(1, "Партнёр не найден");
                return award(user, partner, "partner" + partner.get("id") + ":" + query.get("date"));
            }
            case "add-points-by-location": {
                JsonObject partner = partner(query.get("companyId"));
                JsonObject point = find(data.getAsJsonArray("qr"), "location_id", query.get("locationId"));
                if (partner == null || point == null || point.get("company_id").getAsLong() != partner.get("id").getAsLong()) {
                    return status(1, "Точка не найдена");
                }
                return award(user, partner, "location" + point.get("location_id") + ":" + LocalDate.now());
            }
            case "check-points": {
                JsonObject customer = find(data.getAsJsonArray("users"), "id", query.get("userId"));
                if (customer == null || !user.has("cost")) return status(1, "Пользователь не найден");
                JsonObject answer = status(0, null);
                answer.add("user_points", customer.get("points"));
                answer.add("cost_points", user.get("cost"));
                answer.addProperty("can_pay", customer.get("points").getAsLong() >= user.get("cost").getAsLong());
                return answer;
            }
            case "spend-points": {
                JsonObject customer = find(data.getAsJsonArray("users"), "id", query.get("userId"));
                if (customer == null || !user.has("cost")) return status(1, "Пользователь не найден");
                long cost = user.get("cost").getAsLong();
                if (customer.get("points").getAsLong() < cost) return status(1, "У пользователя не хватает баллов");
                customer.addProperty("points", customer.get("points").getAsLong() - cost);
                return status(0, "Списано " + cost + " баллов");
            }
            case "get-steps": {
                String last = null;
                for (String date : steps(userId).keySet()) {
                    if (last == null || date.compareTo(last) > 0) last = date;
                }
                JsonObject answer = status(0, null);
                answer.addProperty("date", last);
                return answer;
            }
            case "set-steps": {
                JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                for (JsonElement item : request.getAsJsonArray("dates")) {
                    steps(userId).add(item.getAsJsonObject().get("date").getAsString(), item.getAsJsonObject().get("value"));
                }
                return status(0, null);
            }
            default:
                return status(1, "Нет такого метода");
        }
    }

    private JsonObject award(JsonObject user, JsonObject partner, String key) {
        if (!awarded.add(user.get("id") + ":" + key)) return status(1, "Баллы по этому коду уже начислены");
        long added = partner.get("award").getAsLong();
        user.addProperty("points", user.get("points").getAsLong() + added);
        JsonObject answer = status(0, null);
        answer.addProperty("points_added", added);
        return answer;
    }

    private JsonObject partner(String id) {
        JsonObject partner = find(data.getAsJsonArray("users"), "id", id);
        return partner != null && partner.get("role").getAsInt() == 2 ? partner : null;
    }

    private JsonObject mapPoints() {
        JsonObject answer = new JsonObject();
        answer.add("events", data.getAsJsonArray("events").deepCopy());
        answer.add("qr", data.getAsJsonArray("qr").deepCopy());
        JsonArray partners = new JsonArray();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject partner = user.getAsJsonObject();
            if (partner.get("role").getAsInt() == 2) {
                JsonObject point = new JsonObject();
                for (String field : new String[]{"name", "address", "lat", "lng"}) point.add(field, partner.get(field));
                point.add("discount", partner.get("award"));
                partners.add(point);
            }
        }
        answer.add("partners", partners);
        return answer;
    }

    /** The first item whose field, read as text, equals the value. */
    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) return object;
        }
        return null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (message != null) answer.addProperty("message", message);
        return answer;
    }
}
