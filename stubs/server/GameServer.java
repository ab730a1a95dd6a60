// Stand-in for the game's server (the backend behind ApiConstants): a small HTTP server on
// loopback that answers every ApiInterface endpoint from its own in-memory state (users, tokens,
// wallets, coins, records, notifications). Run it with a port (0 = free port) or start it
// in-process with GameServer.start(port).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GameServer {

    /** The app's UTC text, as read by CommonUtils.getUTCToLocalDate. */
    private static final DateTimeFormatter UTC =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final int COIN_LIMIT = 1_000_000;
    /** Coins kept around a player; the app fetches again after moving 1000 m. */
    private static final int COINS_AROUND = 8;
    private static final double RANGE_M = 1000;
    private static final int[] COIN_VALUES = {1, 2, 5, 10, 20, 50};
    private static final int AD_COINS = 50, SHARE_COINS = 100, LIKE_COINS = 100, RATE_COINS = 100;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random(7);
    private final SecureRandom tokens = new SecureRandom();
    private final List<String> countries;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Coin> coins = new ArrayList<>();
    private final Map<String, Media> media = new HashMap<>();
    /** Ids of coins, records, notices and stored pictures. */
    private int nextId = 1;

    private static class User {
        int id, coins, fbLike, fbShare, watchAd, rating;
        String email, password, username, sponsor, birthDate, country, token, hashKey, crdate, updateDate;
        String deviceToken, deviceType, picture = "", pushOn = "1";
        final Set<Integer> caught = new HashSet<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final List<Map<String, Object>> notices = new ArrayList<>();
    }

    private static class Coin {
        int id, value;
        double lat, lng;
    }

    private record Media(String type, byte[] data) {
    }

    private record Part(String filename, byte[] data) {
    }

    /** A refusal: answered with error true (1 on the user call) and this message. */
    private static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    /** An HTTP-level failure (unknown path, wrong method). */
    private static class Status extends RuntimeException {
        final int code;

        Status(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private GameServer(int port) throws IOException {
        countries = loadCountries();
        media.put("ad.png", new Media("image/png", adImage()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static GameServer start(int port) throws IOException {
        GameServer server = new GameServer(port);
        server.http.start();
        return server;
    }

    /** E.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Game server stand-in listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String[] seg = ex.getRequestURI().getRawPath().replaceFirst("^/+", "").split("/");
            for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i]);
            try {
                if (seg[0].equals("media")) {
                    Media m;
                    synchronized (this) {
                        m = seg.length == 2 ? media.get(seg[1]) : null;
                    }
                    if (m == null || !ex.getRequestMethod().equals("GET")) throw new Status(404, "Not found");
                    send(ex, 200, m.type(), m.data());
                    return;
                }
                Map<String, Object> reply;
                byte[] body = ex.getRequestBody().readAllBytes();
                synchronized (this) {
                    reply = answer(ex, seg, body);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } catch (Status s) {
                send(ex, s.code, "application/json; charset=utf-8",
                        gson.toJson(reply(true, s.getMessage(), null)).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                send(ex, 500, "application/json; charset=utf-8",
                        gson.toJson(reply(true, "Server error: " + e, null)).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private Map<String, Object> answer(HttpExchange ex, String[] seg, byte[] body) {
        String method = ex.getRequestMethod();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            parts = multipart(body, type);
            parts.forEach((k, v) -> {
                if (v.filename() == null) p.put(k, new String(v.data(), StandardCharsets.UTF_8));
            });
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) p.putAll(form(query));
        String auth = ex.getRequestHeaders().getFirst("authorization");
        try {
            return route(method, seg, p, parts, auth);
        } catch (Refusal r) {
            return seg[0].equals("user") ? reply(1, r.getMessage(), null) : reply(true, r.getMessage(), null);
        }
    }

    private Map<String, Object> route(String method, String[] seg, Map<String, String> p,
                                      Map<String, Part> parts, String auth) {
        String name = seg[0];
        switch (name + "/" + (seg.length - 1)) {
            case "countryList/0":
                need(method, "GET");
                return ok(countries.stream().map(c -> map("name", c)).collect(Collectors.toList()));
            case "login/0":
                need(method, "POST");
                return login(p);
            case "register/0":
                need(method, "POST");
                return register(p);
            case "forgotPassword/0":
                need(method, "POST");
                if (byEmail(p.get("email")) == null) throw new Refusal("This email is not registered");
                return ok(null);
            case "user/1":
                need(method, "GET");
                return reply(0, "Success", List.of(userMap(authorize(seg[1], auth))));
            case "payment/0":
                need(method, "POST");
                return payment(authorize(p.get("userID"), auth), p);
            case "redeemCoin/0":
                need(method, "POST");
                return redeem(user(p.get("userID")), p);
            case "coinNearBy/0":
                need(method, "POST");
                return nearBy(user(p.get("userID")), number(p.get("lat"), "Invalid location"),
                        number(p.get("long"), "Invalid location"));
            case "history/0":
                need(method, "GET");
                return ok(newestFirst(authorize(p.get("userID"), auth).history));
            case "logOut/0":
                need(method, "POST");
                authorize(p.get("userID"), auth).token = null;
                return ok(null);
            case "globalTopUser/0": {
                need(method, "GET");
                if (auth == null || users.values().stream().noneMatch(u -> auth.equals(u.token)))
                    throw new Refusal("Invalid token, please log in again");
                return ok(rows(new ArrayList<>(users.values())));
            }
            case "leadingTopFriend/1": {
                need(method, "GET");
                User u = authorize(seg[1], auth);
                return ok(rows(users.values().stream()
                        .filter(f -> f != u && (f.username.equalsIgnoreCase(u.sponsor)
                                || u.username.equalsIgnoreCase(f.sponsor)))
                        .collect(Collectors.toList())));
            }
            case "watchAds/1":
            case "fbShare/1":
            case "fbLike/1":
                need(method, "GET");
                return bonus(authorize(seg[1], auth), name, 1);
            case "rateUs/2": {
                need(method, "GET");
                User u = authorize(seg[1], auth);
                int rating = (int) number(seg[2], "Invalid rating");
                if (rating < 1 || rating > 5) throw new Refusal("Rating must be from 1 to 5");
                // The user record's rating is the app's 0/1 "rated" flag, like fb_like and fb_share.
                return bonus(u, name, 1);
            }
            case "appNotification/1":
                need(method, "GET");
                return ok(newestFirst(authorize(seg[1], auth).notices));
            case "clearNotification/1":
                need(method, "GET");
                authorize(seg[1], auth).notices.clear();
                return ok(null);
            case "adsDetail/1": {
                need(method, "GET");
                User u = authorize(seg[1], auth);
                return ok(map("id", 1, "media_type", "1", "media_url", baseUrl() + "media/ad.png",
                        "title", "Watch and earn",
                        "description", u.watchAd == 0 ? "Close this ad to earn " + AD_COINS + " coins, " + u.username + "!"
                                : "Thanks for watching, " + u.username + "!"));
            }
            case "enableNotifications/0": {
                need(method, "POST");
                User u = authorize(p.get("userID"), auth);
                String status = p.get("status");
                if (!"0".equals(status) && !"1".equals(status)) throw new Refusal("Invalid status");
                u.pushOn = status;
                return ok(null);
            }
            case "updateEmail/0":
                need(method, "POST");
                return updateEmail(user(p.get("userID")), p.get("email"));
            case "updatePassword/0":
                need(method, "POST");
                return updatePassword(authorize(p.get("userID"), auth), p);
            case "uploadProfilePic/0":
                need(method, "POST");
                return upload(authorize(p.get("userID"), auth), parts);
            default:
                throw new Status(404, "Not found");
        }
    }

    // ---------------------------------------------------------------- users

    private Map<String, Object> register(Map<String, String> p) {
        String email = trim(p.get("email")), username = trim(p.get("username")), password = p.get("password");
        if (email.isEmpty() || username.isEmpty() || password == null || password.isEmpty())
            throw new Refusal("Email, password and user name are required");
        if (!email.contains("@")) throw new Refusal("Invalid email");
        if (byEmail(email) != null) throw new Refusal("This email is already registered");
        if (users.values().stream().anyMatch(u -> u.username.equalsIgnoreCase(username)))
            throw new Refusal("This user name is already taken");
        User u = new User();
        u.id = users.size() + 1;
        u.email = email;
        u.username = username;
        u.password = password;
        u.sponsor = trim(p.get("sponsor_id"));
        u.birthDate = p.get("birth_date");
        u.country = p.get("country");
        u.hashKey = token(8);
        u.crdate = u.updateDate = now();
        users.put(u.id, u);
        notice(u, "Welcome " + u.username + "! Catch the coins on the map to fill your wallet.");
        return ok(null);
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = byEmail(p.get("email"));
        if (u == null || !u.password.equals(p.get("password"))) throw new Refusal("Invalid email or password");
        u.token = token(16);
        u.deviceToken = p.get("device_token");
        u.deviceType = p.get("device_type");
        return ok(List.of(map("id", u.id, "token", u.token, "email", u.email, "username", u.username,
                "is_redeem", u.caught.isEmpty() ? "0" : "1",
                "is_buy", u.history.stream().anyMatch(h -> "payment".equals(h.get("recordType"))) ? "1" : "0",
                "security_question", "", "active", 1, "is_admin", "0", "hash_key", u.hashKey,
                "profile_picture", u.picture)));
    }

    private Map<String, Object> updateEmail(User u, String email) {
        email = trim(email);
        if (!email.contains("@")) throw new Refusal("Invalid email");
        User other = byEmail(email);
        if (other != null && other != u) throw new Refusal("This email is already registered");
        u.email = email;
        return ok(null);
    }

    private Map<String, Object> updatePassword(User u, Map<String, String> p) {
        String next = p.get("newPassword");
        if (!u.password.equals(p.get("currentPassword"))) throw new Refusal("Current password is wrong");
        if (next == null || next.isEmpty()) throw new Refusal("New password is empty");
        if (!next.equals(p.get("confPassword"))) throw new Refusal("New password and confirm password do not match");
        u.password = next;
        String date = p.get("updateDate");
        try {
            UTC.parse(date);
            u.updateDate = date;
        } catch (RuntimeException e) {
            u.updateDate = now();
        }
        return ok(null);
    }

    private Map<String, Object> upload(User u, Map<String, Part> parts) {
        Part file = parts.values().stream().filter(x -> x.filename() != null).findFirst().orElse(null);
        if (file == null || file.data().length == 0) throw new Refusal("No picture received");
        String type = URLConnection.guessContentTypeFromName(file.filename());
        if (type == null) {
            try {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file.data()));
            } catch (IOException ignored) {
                // stays null
            }
        }
        String ext = file.filename().replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
        String key = "pic-" + u.id + "-" + (nextId++) + ext;
        media.put(key, new Media(type != null ? type : "application/octet-stream", file.data()));
        u.picture = baseUrl() + "media/" + key;
        return ok(List.of(map("profile_picture", u.picture)));
    }

    // ---------------------------------------------------------------- game

    private Map<String, Object> nearBy(User u, double lat, double lng) {
        List<Coin> around = coins.stream()
                .filter(c -> !u.caught.contains(c.id) && meters(lat, lng, c.lat, c.lng) <= RANGE_M)
                .collect(Collectors.toList());
        while (around.size() < COINS_AROUND) {
            double bearing = random.nextDouble() * 2 * Math.PI, dist = 10 + random.nextDouble() * 490;
            Coin c = new Coin();
            c.id = nextId++;
            c.lat = round6(lat + dist * Math.cos(bearing) / 111_320);
            c.lng = round6(lng + dist * Math.sin(bearing) / (111_320 * Math.cos(Math.toRadians(lat))));
            c.value = COIN_VALUES[random.nextInt(COIN_VALUES.length)];
            coins.add(c);
            around.add(c);
        }
        around.sort(Comparator.comparingDouble(c -> meters(lat, lng, c.lat, c.lng)));
        return ok(around.stream().map(c -> map("lat", c.lat, "long", c.lng, "coin", c.value))
                .collect(Collectors.toList()));
    }

    private Map<String, Object> redeem(User u, Map<String, String> p) {
        double lat = number(p.get("coinLat"), "Invalid coin position"), lng = number(p.get("coinLong"), "Invalid coin position");
        Coin c = coins.stream().filter(x -> Math.abs(x.lat - lat) < 1e-6 && Math.abs(x.lng - lng) < 1e-6)
                .findFirst().orElseThrow(() -> new Refusal("No coin at this place"));
        if (u.caught.contains(c.id)) throw new Refusal("You have already caught this coin");
        if ((long) u.coins + c.value > COIN_LIMIT)
            throw new Refusal("Sorry! You have reached the limit of 1,000,000 coins");
        u.coins += c.value;
        u.caught.add(c.id);
        addRecord(u, "coin", c.value);
        notice(u, "You caught a coin worth " + c.value + "! Your wallet holds " + u.coins + " coins.");
        return ok(null);
    }

    /** watchAds, fbShare, fbLike and rateUs: coins once per user, then the flag refuses repeats. */
    private Map<String, Object> bonus(User u, String kind, int flag) {
        int done = switch (kind) {
            case "watchAds" -> u.watchAd;
            case "fbShare" -> u.fbShare;
            case "fbLike" -> u.fbLike;
            default -> u.rating;
        };
        if (done != 0) throw new Refusal("You have already earned the coins for this");
        int value = switch (kind) {
            case "watchAds" -> { u.watchAd = flag; yield AD_COINS; }
            case "fbShare" -> { u.fbShare = flag; yield SHARE_COINS; }
            case "fbLike" -> { u.fbLike = flag; yield LIKE_COINS; }
            default -> { u.rating = flag; yield RATE_COINS; }
        };
        u.coins += value;
        addRecord(u, kind, value);
        return ok(null);
    }

    private Map<String, Object> payment(User u, Map<String, String> p) {
        double amount = number(p.get("amount"), "Invalid amount"), coin = number(p.get("coin"), "Invalid coin amount");
        if (amount <= 0 || coin < 0) throw new Refusal("Invalid amount");
        int id = nextId++;
        String date = now();
        u.history.add(map("id", id, "user_id", u.id, "amount", p.get("amount"), "payment_status", "pending",
                "recordType", "payment", "update_on", date, "crdate", date, "username", u.username));
        return ok(map("id", id, "user_id", u.id, "amount", p.get("amount"), "coin", coin,
                "currency", p.get("currency"), "payment_status", "pending", "crdate", date));
    }

    private void addRecord(User u, String kind, int value) {
        String date = now();
        u.history.add(map("id", nextId++, "user_id", u.id, "uz_coin", value, "coin_redeem", value,
                "coin_status", "credited", "recordType", kind, "update_on", date, "crdate", date, "username", u.username));
    }

    private void notice(User u, String message) {
        u.notices.add(map("id", nextId++, "user_id", u.id, "message", message, "update_date", now()));
    }

    private List<Map<String, Object>> rows(List<User> list) {
        list.sort(Comparator.comparingInt((User u) -> -u.coins).thenComparingInt(u -> u.id));
        return list.stream().map(u -> map("userID", u.id, "username", u.username, "countryname", u.country,
                "profile_picture", u.picture, "uz_coin", u.coins)).collect(Collectors.toList());
    }

    private Map<String, Object> userMap(User u) {
        return map("id", u.id, "username", u.username, "email", u.email, "is_push_on", u.pushOn,
                "fb_like", u.fbLike, "fb_share", u.fbShare, "watchad", u.watchAd, "rating", u.rating,
                "update_date", u.updateDate, "crdate", u.crdate,
                "user_wallet", List.of(map("id", u.id, "user_id", u.id, "uz_coin", u.coins, "crdate", u.crdate)));
    }

    // ---------------------------------------------------------------- helpers

    private User user(String id) {
        try {
            User u = users.get(Integer.parseInt(trim(id)));
            if (u != null) return u;
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        throw new Refusal("User not found");
    }

    private User authorize(String id, String auth) {
        User u = user(id);
        if (u.token == null || !u.token.equals(auth)) throw new Refusal("Invalid token, please log in again");
        return u;
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(trim(email))).findFirst().orElse(null);
    }

    private static void need(String method, String expected) {
        if (!method.equals(expected)) throw new Status(405, "Method not allowed");
    }

    private static Map<String, Object> ok(Object body) {
        return reply(false, "Success", body);
    }

    private static Map<String, Object> reply(Object error, String msg, Object body) {
        Map<String, Object> m = map("error", error, "msg", msg);
        if (body != null) m.put("body", body);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static double number(String text, String refusal) {
        try {
            double d = Double.parseDouble(trim(text));
            if (Double.isFinite(d)) return d;
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        throw new Refusal(refusal);
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6_371_000;
    }

    private static double round6(double d) {
        return Math.round(d * 1e6) / 1e6;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String now() {
        return UTC.format(Instant.now());
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        tokens.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded text (also a query string). */
    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    /** multipart/form-data: each part by its name, with its file name (null for plain fields). */
    private static Map<String, Part> multipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) throw new Refusal("Missing multipart boundary");
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, blank, start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + blank.length);
            if (end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                        Arrays.copyOfRange(body, headEnd + blank.length, end)));
            }
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] find, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - find.length; i++) {
            for (int j = 0; j < find.length; j++) {
                if (data[i + j] != find[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static List<String> loadCountries() throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("/server/countries.txt")) {
            if (in == null) throw new IOException("Resource /server/countries.txt not found");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim)
                    .filter(s -> !s.isEmpty()).collect(Collectors.toList());
        }
    }

    /** The ad's picture: one gold disc on dark blue, a 96 x 96 PNG written by hand. */
    private static byte[] adImage() throws IOException {
        int size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                boolean disc = (x - 48) * (x - 48) + (y - 48) * (y - 48) <= 36 * 36;
                raw.write(disc ? new byte[]{(byte) 0xE0, (byte) 0xB0, 0x20} : new byte[]{0x1A, 0x2A, 0x5A});
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        }
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(head);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
