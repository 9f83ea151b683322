// Stand-in for the outside servers the rider app calls: the ride service API (/v1.1/...), both its
// rider and driver sides, Stripe's token endpoint (POST /v1/tokens) and Google's Directions API
// (GET /maps/api/directions/json). One small JDK HttpServer, state in memory, seed data read from
// server-seed.json on the classpath (stubs/data).
package com.lantara.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The stand-in server. {@code new StubServer().start(port)} serves until {@link #stop()};
 * {@code main} takes the port as its one argument. Requests to /v1.1 carry the API key in
 * {@value #HEADER_API_KEY} and, when signed in, the access token in {@value #HEADER_TOKEN};
 * errors are {@code {"status": <ErrorUtils code>, "error": "<message>"}}.
 */
public class StubServer {

    public static final String HEADER_API_KEY = "X-Api-Key";
    public static final String HEADER_TOKEN = "X-Access-Token";
    static final String API = "/v1.1";

    // Stripe's test numbers whose charges Stripe declines (generic, insufficient funds, lost,
    // stolen, expired, incorrect CVC, processing error, and "attach succeeds, charge fails").
    static final Set<String> DECLINED_TEST_NUMBERS = Set.of("4000000000000002", "4000000000009995",
            "4000000000009987", "4000000000009979", "4000000000000069", "4000000000000127",
            "4000000000000119", "4000000000000341");
    static final List<String> OPEN = List.of("scheduled", "en_route", "arrived", "in_progress");

    /** An error answer: HTTP status plus the app's error code. */
    static class ApiError extends RuntimeException {
        final int http;
        final int code;

        ApiError(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    /** A rider or driver account; {@code user} holds the fields sent to the app. */
    static class Account {
        JsonObject user = new JsonObject();
        String password;
        boolean driver;
        JsonObject car;
        boolean online;
        JsonArray currentLoc;
        String driveSessionId;
        JsonArray locations = new JsonArray();
        List<String> preferred = new ArrayList<>();
        List<String> rejected = new ArrayList<>();
        Set<String> corporate = new LinkedHashSet<>();
        List<Card> cards = new ArrayList<>();

        String id() {
            return user.get("_id").getAsString();
        }
    }

    /** A saved card; {@code declined} comes from the Stripe test number it was made from. */
    static class Card {
        JsonObject json;
        boolean declined;
    }

    /** A ride; {@code json} holds the Ride fields, the accepted driver is added on output. */
    static class RideRec {
        JsonObject json;
        String riderId;
        String driverId;
        JsonObject level;
        boolean chargeFailed;
        String paidWith;
        int riderUnread;
        int driverUnread;
        List<JsonObject> messages = new ArrayList<>();
    }

    /** A request as the routes see it. */
    class Req {
        HttpExchange ex;
        String method;
        String[] groups;
        Map<String, List<String>> query = new HashMap<>();
        byte[] raw;
        JsonObject body;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        double[] loc(String name) {
            List<String> v = query.get(name);
            if (v == null || v.size() < 2) return null;
            return new double[]{Double.parseDouble(v.get(0)), Double.parseDouble(v.get(1))};
        }

        /** The signed-in account; a missing, logged-out or expired token is code 4002. */
        Account user() {
            String token = ex.getRequestHeaders().getFirst(HEADER_TOKEN);
            Sess s = token == null ? null : sessions.get(token);
            if (s == null || s.expires < System.currentTimeMillis()) {
                throw new ApiError(401, 4002, "Session not found");
            }
            return accounts.get(s.userId);
        }

        Account driver() {
            Account a = user();
            if (!a.driver) throw new ApiError(403, 2004, "Not a verified driver");
            return a;
        }

        String base() {
            return "http://" + ex.getRequestHeaders().getFirst("Host");
        }
    }

    static class Sess {
        String userId;
        long expires;
        String refreshToken;
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(String method, Pattern path, Handler handler) {
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Sess> sessions = new HashMap<>();
    private final Map<String, RideRec> rides = new LinkedHashMap<>();
    private final Map<String, JsonObject> stripeTokens = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<JsonObject> ratings = new ArrayList<>();
    private final Map<String, JsonObject> corporate = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private int nextId = 1;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/server-seed.json");
        if (in == null) throw new IllegalStateException("server-seed.json is not on the classpath");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("corporateAccounts")) {
            corporate.put(e.getAsJsonObject().get("_id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            Account a = newAccount(d.get("_id").getAsString(), d.get("email").getAsString(),
                    d.get("password").getAsString(), str(d, "firstName"), str(d, "lastName"), str(d, "phone"));
            a.driver = true;
            a.car = d.getAsJsonObject("car");
        }
        addRoutes();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StubServer().start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port);
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    // ---------------------------------------------------------------- routes

    private void route(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), h));
    }

    private void addRoutes() {
        // accounts and sessions
        route("POST", API + "/login", this::login);
        route("POST", API + "/signup", this::signup);
        route("POST", API + "/user/password/forgot", this::forgotPassword);
        route("POST", API + "/user/password/change", this::changePassword);
        route("POST", API + "/session/refresh", this::refreshSession);
        route("POST", API + "/logout", this::logout);
        route("GET", API + "/user/profile", r -> publicUser(r.user()));
        route("POST", API + "/user/update", this::updateUser);
        route("POST", API + "/user/photo", this::uploadPhoto);
        route("GET", "/photos/{}", this::photo);
        route("GET", API + "/user/metadata", r -> metadata(r.user()));
        route("PUT", API + "/user/metadata", this::updateMetadata);
        route("GET", API + "/user/{}/ratings/(driver|rider)", this::userRatings);
        route("GET", API + "/corporate/for_email", r -> corporateList(r.user()));
        route("POST", API + "/corporate/join", this::joinCorporate);
        // booking
        route("GET", API + "/service_levels", r -> serviceLevels(r, false));
        route("GET", API + "/services/for_location", r -> serviceLevels(r, true));
        route("GET", API + "/drivers/nearby", this::nearbyDrivers);
        route("GET", API + "/ride/quote", this::quote);
        route("POST", API + "/ride/create", this::createRide);
        route("GET", API + "/ride/all", this::openRides);
        route("GET", API + "/ride/{}", r -> rideJson(riderRide(r, r.groups[0])));
        route("POST", API + "/ride/{}/cancel", this::cancelRide);
        route("POST", API + "/ride/{}/rateDriver", this::rateDriver);
        route("POST", API + "/ride/{}/tip/add", this::tip);
        route("GET", API + "/ride/{}/{}/messages", r -> messages(r, false));
        route("POST", API + "/ride/{}/{}/messages/send", r -> sendMessage(r, false));
        // billing
        route("GET", API + "/billing/user/rides/complete", this::history);
        route("GET", API + "/billing/rides/{}/receipt", this::receipt);
        route("POST", API + "/billing/rides/{}/receipt", this::resendReceipt);
        route("GET", API + "/billing/user/cards", r -> cards(r.user()));
        route("POST", API + "/billing/user/cards", this::createCard);
        route("PUT", API + "/billing/user/cards/{}", this::updateCard);
        route("DELETE", API + "/billing/user/cards/{}", this::deleteCard);
        route("POST", API + "/billing/user/cards/{}/primary", this::setPrimary);
        route("GET", API + "/billing/user/rides/failed", this::failedRides);
        route("POST", API + "/billing/user/rides/failed/reconcile", this::reconcile);
        // driver side
        route("POST", API + "/driver/start", this::goOnline);
        route("POST", API + "/driver/stop", this::goOffline);
        route("GET", API + "/driver/current", r -> driveSession(online(r)));
        route("GET", API + "/driver/rides/queue", this::queue);
        route("POST", API + "/driver/rides/{}/(fulfill|enroute|arrived|start|end)", this::driverAction);
        route("POST", API + "/driver/rides/{}/rateRider", this::rateRider);
        route("GET", API + "/driver/rides/{}/messages", r -> messages(r, true));
        route("POST", API + "/driver/rides/{}/messages/send", r -> sendMessage(r, true));
        // Stripe and Google
        route("POST", "/v1/tokens", this::stripeToken);
        route("GET", "/maps/api/directions/json", this::directions);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            r.raw = ex.getRequestBody().readAllBytes();
            Route match = null;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equals(r.method) && m.matches()) {
                    match = route;
                    r.groups = new String[m.groupCount()];
                    for (int i = 0; i < r.groups.length; i++) r.groups[i] = decode(m.group(i + 1));
                    break;
                }
            }
            if (match == null) throw new ApiError(404, -1, "No route for " + r.method + " " + path);
            if (path.startsWith(API + "/")) checkApiKey(ex);
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            // The app labels its JSON bodies as form data (Volley's default type): read any
            // body that looks like JSON as JSON.
            r.body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            Object result = match.handler.handle(r);
            if (result instanceof Html html) {
                type = "text/html; charset=utf-8";
                out = html.text.getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[] bytes) {
                type = "image/jpeg";
                out = bytes;
            } else {
                out = gson.toJson(result instanceof JsonElement ? (JsonElement) result
                        : gson.toJsonTree(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.http;
            out = error(e);
        } catch (StripeError e) {
            status = e.http;
            JsonObject err = new JsonObject();
            err.addProperty("type", e.type);
            err.addProperty("message", e.getMessage());
            if (e.code != null) err.addProperty("code", e.code);
            JsonObject wrap = new JsonObject();
            wrap.add("error", err);
            out = gson.toJson(wrap).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            out = error(new ApiError(400, -1, "Bad request: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] error(ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("status", e.code);
        o.addProperty("error", e.getMessage());
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private void checkApiKey(HttpExchange ex) {
        String key = ex.getRequestHeaders().getFirst(HEADER_API_KEY);
        for (JsonElement k : seed.getAsJsonArray("apiKeys")) {
            if (k.getAsString().equals(key)) return;
        }
        throw new ApiError(401, 2005, "Wrong API key");
    }

    record Html(String text) {
    }

    // ---------------------------------------------------------------- accounts and sessions

    private Account newAccount(String id, String email, String password, String first, String last, String phone) {
        Account a = new Account();
        a.user.addProperty("_id", id);
        a.user.addProperty("email", email);
        a.user.addProperty("firstName", first);
        a.user.addProperty("lastName", last);
        a.password = password;
        setPhone(a, phone);
        a.user.add("photo", JsonNull.INSTANCE);
        accounts.put(id, a);
        return a;
    }

    /** Stores the phone with its national formatting and region, as libphonenumber reads it. */
    private void setPhone(Account a, String phone) {
        a.user.addProperty("phone", phone);
        String formatted = phone;
        String region = null;
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber n = util.parse(phone, "US");
            formatted = util.format(n, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            region = util.getRegionCodeForNumber(n);
        } catch (NumberParseException | NullPointerException e) {
            // keep the number as typed
        }
        a.user.addProperty("phoneFormatted", formatted);
        a.user.addProperty("phoneCountryCode", region);
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.user.get("email").getAsString().equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    private JsonObject publicUser(Account a) {
        return a.user.deepCopy();
    }

    private JsonObject newSession(Account a) {
        Sess s = new Sess();
        s.userId = a.id();
        s.expires = System.currentTimeMillis() + seed.get("sessionMinutes").getAsLong() * 60_000;
        s.refreshToken = "rt_" + UUID.randomUUID();
        String token = "at_" + UUID.randomUUID();
        sessions.put(token, s);
        JsonObject o = new JsonObject();
        o.add("user", publicUser(a));
        o.addProperty("accessToken", token);
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("expires", date(new Date(s.expires)));
        return o;
    }

    private Object login(Req r) {
        Account a = byEmail(str(r.body, "email"));
        if (a == null) throw new ApiError(404, 3102, "No user with this e-mail");
        if (!a.password.equals(str(r.body, "password"))) throw new ApiError(401, 3101, "Invalid password");
        return newSession(a);
    }

    private Object signup(Req r) {
        String email = str(r.body, "email");
        String password = str(r.body, "password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            throw new ApiError(400, -1, "E-mail and password are required");
        }
        if (byEmail(email) != null) throw new ApiError(409, 3001, "A user with this e-mail exists");
        Account a = newAccount("usr_" + (nextId++), email, password, str(r.body, "firstName"),
                str(r.body, "lastName"), str(r.body, "phone"));
        return newSession(a);
    }

    private Object forgotPassword(Req r) {
        Account a = byEmail(str(r.body, "email"));
        if (a == null) throw new ApiError(404, 3102, "No user with this e-mail");
        String url = String.valueOf(str(r.body, "redirectUrl"));
        System.out.println("[mail] to " + a.user.get("email").getAsString() + ": reset your password at "
                + url + (url.contains("?") ? "&" : "?") + "token=" + UUID.randomUUID());
        return new JsonObject();
    }

    private Object changePassword(Req r) {
        Account a = r.user();
        if (!a.password.equals(str(r.body, "oldPassword"))) throw new ApiError(401, 3101, "Invalid password");
        String next = str(r.body, "newPassword");
        if (next == null || next.isEmpty()) throw new ApiError(400, -1, "New password is required");
        a.password = next;
        return publicUser(a);
    }

    /** Trades a refresh token for a new session; the old access token stops working. */
    private Object refreshSession(Req r) {
        String refresh = str(r.body, "refreshToken");
        for (Map.Entry<String, Sess> e : sessions.entrySet()) {
            if (e.getValue().refreshToken.equals(refresh)) {
                sessions.remove(e.getKey());
                return newSession(accounts.get(e.getValue().userId));
            }
        }
        throw new ApiError(401, 4002, "Session not found");
    }

    private Object logout(Req r) {
        r.user();
        sessions.remove(r.ex.getRequestHeaders().getFirst(HEADER_TOKEN));
        return new JsonObject();
    }

    private Object updateUser(Req r) {
        Account a = r.user();
        String email = str(r.body, "email");
        if (email != null && !email.equalsIgnoreCase(a.user.get("email").getAsString())) {
            if (byEmail(email) != null) throw new ApiError(409, 3001, "A user with this e-mail exists");
            a.user.addProperty("email", email);
        }
        for (String f : new String[]{"firstName", "lastName"}) {
            if (str(r.body, f) != null) a.user.addProperty(f, str(r.body, f));
        }
        if (str(r.body, "phone") != null) setPhone(a, str(r.body, "phone"));
        return publicUser(a);
    }

    /** Keeps the "picture" part of the multipart body; the photo is then served under /photos. */
    private Object uploadPhoto(Req r) {
        Account a = r.user();
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=([^;]+)").matcher(type);
        if (m == null || !m.find()) throw new ApiError(400, -1, "Expected multipart/form-data");
        byte[] part = multipartPart(r.raw, m.group(1).trim(), "picture");
        if (part == null) throw new ApiError(400, -1, "No picture part");
        // stored under the name the app gives (one per user), the version makes each upload's URL new
        String name = r.ex.getRequestHeaders().getFirst("X-File-Name");
        name = name == null ? a.id() + ".jpg" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        photos.put(name, part);
        a.user.addProperty("photo", r.base() + "/photos/" + name + "?v=" + (nextId++));
        return publicUser(a);
    }

    private static byte[] multipartPart(byte[] body, String boundary, String name) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private Object photo(Req r) {
        byte[] photo = photos.get(r.groups[0]);
        if (photo == null) throw new ApiError(404, -1, "No photo");
        return photo;
    }

    private JsonObject metadata(Account a) {
        JsonObject o = new JsonObject();
        o.add("locations", a.locations.deepCopy());
        o.add("preferredDrivers", users(a.preferred));
        o.add("rejectedDrivers", users(a.rejected));
        return o;
    }

    private JsonArray users(List<String> ids) {
        JsonArray arr = new JsonArray();
        for (String id : ids) arr.add(publicUser(accounts.get(id)));
        return arr;
    }

    /** Each list that the body carries replaces the stored one; drivers are matched by _id. */
    private Object updateMetadata(Req r) {
        Account a = r.user();
        if (r.body.has("locations") && r.body.get("locations").isJsonArray()) {
            a.locations = r.body.getAsJsonArray("locations");
        }
        if (r.body.has("preferredDrivers") && r.body.get("preferredDrivers").isJsonArray()) {
            a.preferred = driverIds(r.body.getAsJsonArray("preferredDrivers"));
        }
        if (r.body.has("rejectedDrivers") && r.body.get("rejectedDrivers").isJsonArray()) {
            a.rejected = driverIds(r.body.getAsJsonArray("rejectedDrivers"));
        }
        return metadata(a);
    }

    private List<String> driverIds(JsonArray arr) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : arr) {
            String id = str(e.getAsJsonObject(), "_id");
            if (accounts.containsKey(id) && !ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private Object userRatings(Req r) {
        r.user();
        JsonArray arr = new JsonArray();
        for (JsonObject rating : ratings) {
            if (rating.get("ratee").getAsString().equals(r.groups[0])
                    && rating.get("role").getAsString().equals(r.groups[1])) {
                arr.add(rating);
            }
        }
        return arr;
    }

    private JsonObject corporatePublic(JsonObject account) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"_id", "businessName", "image"}) o.add(f, account.get(f));
        return o;
    }

    private Object corporateList(Account a) {
        JsonArray arr = new JsonArray();
        for (String id : a.corporate) arr.add(corporatePublic(corporate.get(id)));
        return arr;
    }

    private Object joinCorporate(Req r) {
        Account a = r.user();
        String code = str(r.body, "code");
        for (JsonObject account : corporate.values()) {
            if (account.get("code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                a.corporate.add(account.get("_id").getAsString());
                return corporatePublic(account);
            }
        }
        throw new ApiError(404, 4001, "No corporate account with this code");
    }

    // ---------------------------------------------------------------- booking

    private List<JsonObject> allLevels() {
        List<JsonObject> levels = new ArrayList<>();
        for (JsonObject account : corporate.values()) {
            for (JsonElement e : account.getAsJsonArray("serviceLevels")) levels.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("serviceLevels")) levels.add(e.getAsJsonObject());
        return levels;
    }

    private JsonObject level(String id) {
        for (JsonObject l : allLevels()) {
            if (l.get("_id").getAsString().equals(id)) return l;
        }
        return null;
    }

    private boolean covers(JsonObject level, double[] p) {
        JsonObject area = level.getAsJsonObject("area");
        JsonArray c = area.getAsJsonArray("center");
        return p == null || km(p, new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()})
                <= area.get("radiusKm").getAsDouble();
    }

    /** A level as the app reads it: corporate ones carry their account, not their area. */
    private JsonObject levelJson(JsonObject level) {
        JsonObject o = level.deepCopy();
        o.remove("area");
        o.remove("pricing");
        if (level.get("levelType").getAsInt() == 1) {
            o.add("corporateAccount", corporatePublic(corporate.get(level.get("group").getAsString())));
        }
        return o;
    }

    /** Retail levels covering the point; signed in, the joined corporate accounts' levels first. */
    private Object serviceLevels(Req r, boolean forUser) {
        double[] p = r.loc("startLoc[]");
        Account a = forUser ? r.user() : null;
        JsonArray arr = new JsonArray();
        for (JsonObject l : allLevels()) {
            boolean corporateLevel = l.get("levelType").getAsInt() == 1;
            if (corporateLevel && (a == null || !a.corporate.contains(l.get("group").getAsString()))) continue;
            if (covers(l, p)) arr.add(levelJson(l));
        }
        return arr;
    }

    private Object nearbyDrivers(Req r) {
        double[] p = r.loc("startLoc[]");
        if (p == null) throw new ApiError(400, -1, "startLoc[] is required");
        JsonArray arr = new JsonArray();
        // Nearest first: the app takes the first driver as the nearest one.
        for (Account a : accounts.values().stream().filter(x -> x.online)
                .sorted(Comparator.comparingDouble(x -> km(p, loc(x.currentLoc)))).collect(Collectors.toList())) {
            if (km(p, loc(a.currentLoc)) <= seed.get("nearbyRangeKm").getAsDouble()) {
                JsonObject o = new JsonObject();
                o.addProperty("_id", a.driveSessionId);
                o.addProperty("driver", a.id());
                o.addProperty("car", a.car.get("_id").getAsString());
                o.addProperty("company", seed.getAsJsonObject("operator").get("_id").getAsString());
                o.add("currentLoc", a.currentLoc.deepCopy());
                arr.add(o);
            }
        }
        return arr;
    }

    /** Seconds to drive the straight line between two points at the seed's average speed. */
    private double durationSeconds(double meters) {
        return meters / (seed.get("averageSpeedKmh").getAsDouble() / 3.6);
    }

    private int couponOff(String code) {
        if (code == null) return 0;
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject().get("amountOff").getAsInt();
            }
        }
        return 0;
    }

    /**
     * The fare of a level for a trip: base fare, distance in the pricing's unit, duration in
     * steps of rateDurationPrecision seconds, extra passengers; never below the minimum fare.
     */
    private JsonObject price(JsonObject level, double[] from, double[] to, int passengers, String coupon) {
        JsonObject p = level.getAsJsonObject("pricing");
        JsonObject q = new JsonObject();
        q.add("pricing", p.deepCopy());
        boolean valid = from != null && to != null;
        double meters = valid ? km(from, to) * 1000 : 0;
        double seconds = durationSeconds(meters);
        int subtotal = p.get("baseFare").getAsInt();
        if (valid) {
            double units = p.get("rateDistanceUnit").getAsInt() == 0 ? meters / 1609.344 : meters / 1000;
            int step = Math.max(1, p.get("rateDurationPrecision").getAsInt());
            subtotal += (int) Math.round(p.get("rateDistance").getAsInt() * units);
            subtotal += p.get("rateDuration").getAsInt() * (int) Math.ceil(seconds / step);
        }
        subtotal += p.get("ratePerPassenger").getAsInt() * Math.max(0, passengers - 1);
        subtotal = Math.max(subtotal, p.get("minimumFare").getAsInt());
        int discount = Math.min(subtotal, couponOff(coupon));
        q.addProperty("validEstimate", valid);
        q.addProperty("duration", Math.round(seconds));
        q.addProperty("distance", Math.round(meters));
        q.addProperty("subtotal", subtotal);
        q.addProperty("surcharge", 0);
        q.addProperty("tip", 0);
        q.addProperty("tax", 0);
        q.addProperty("fee", 0);
        q.addProperty("discount", discount);
        q.addProperty("total", subtotal - discount);
        return q;
    }

    private Object quote(Req r) {
        double[] from = r.loc("startLoc[]");
        JsonObject level = r.q("serviceLevel") != null ? level(r.q("serviceLevel")) : null;
        if (level == null) {
            // no level picked yet: the first retail level that serves the pickup
            for (JsonObject l : allLevels()) {
                if (l.get("levelType").getAsInt() == 0 && covers(l, from)) {
                    level = l;
                    break;
                }
            }
        }
        if (level == null) throw new ApiError(404, -1, "No service at this location");
        String n = r.q("passengers");
        return price(level, from, r.loc("destLoc[]"), n == null ? 1 : Integer.parseInt(n), r.q("couponCode"));
    }

    private Card primary(Account a) {
        for (Card c : a.cards) {
            if (c.json.get("primary").getAsBoolean()) return c;
        }
        return null;
    }

    private boolean expired(Card c) {
        Calendar now = Calendar.getInstance();
        int year = c.json.get("expirationYear").getAsInt();
        int month = c.json.get("expirationMonth").getAsInt();
        return year < now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1);
    }

    private Object createRide(Req r) throws ParseException {
        Account a = r.user();
        JsonObject b = r.body;
        JsonObject level = level(str(b, "serviceLevel"));
        if (level == null) throw new ApiError(400, 2003, "No service level selected");
        boolean corporateLevel = level.get("levelType").getAsInt() == 1;
        if (corporateLevel && !a.corporate.contains(level.get("group").getAsString())) {
            throw new ApiError(403, 4001, "Not a member of this corporate account");
        }
        if (!corporateLevel) {
            if (failed(a).size() > 0) throw new ApiError(402, 2102, "Outstanding balance");
            Card card = primary(a);
            if (card == null) throw new ApiError(402, 2103, "No card on file");
            if (expired(card)) throw new ApiError(402, 2104, "Card expired");
        }
        double[] start = loc(b.get("startLoc"));
        double[] dest = loc(b.get("destLoc"));
        if (start == null) throw new ApiError(400, -1, "startLoc is required");
        if (dest == null && level.get("destinationRequired").getAsBoolean()) {
            throw new ApiError(400, -1, "This service needs a destination");
        }
        RideRec ride = new RideRec();
        ride.riderId = a.id();
        ride.level = level;
        JsonObject j = new JsonObject();
        j.addProperty("_id", "ride_" + (nextId++));
        for (String f : new String[]{"from", "to", "startTime", "startLoc", "destLoc", "passengers", "couponCode",
                "customerNotes", "returnTime", "airline", "flightNumber", "extras"}) {
            j.add(f, b.has(f) ? b.get(f) : JsonNull.INSTANCE);
        }
        if (!b.has("passengers")) j.addProperty("passengers", 1);
        Date start0 = b.has("startTime") && !b.get("startTime").isJsonNull()
                ? parseDate(b.get("startTime").getAsString()) : new Date();
        j.addProperty("startTime", date(start0));
        j.addProperty("scheduledTime", date(start0));
        TimeZone tz = TimeZone.getTimeZone(seed.get("timeZone").getAsString());
        j.addProperty("startTimeUTCOffset", tz.getOffset(start0.getTime()) / 60000);
        j.addProperty("startTimeZone", tz.getDisplayName(tz.inDaylightTime(start0), TimeZone.SHORT, Locale.US));
        j.addProperty("levelType", level.get("levelType").getAsInt());
        j.add("pricing", level.getAsJsonObject("pricing").deepCopy());
        JsonObject company = new JsonObject();
        company.addProperty("_id", level.get("group").getAsString());
        company.addProperty("name", corporateLevel ? corporate.get(level.get("group").getAsString())
                .get("businessName").getAsString() : seed.getAsJsonObject("operator").get("name").getAsString());
        j.add("company", company);
        j.addProperty("status", "scheduled");
        j.addProperty("createdAt", date(new Date()));
        j.addProperty("ratedByRider", false);
        j.addProperty("ratedByDriver", false);
        j.addProperty("distance", 0);
        ride.json = j;
        rides.put(j.get("_id").getAsString(), ride);
        return rideJson(ride);
    }

    /** The ride as the app reads it, with the accepted driver's live session and chat counts. */
    private JsonObject rideJson(RideRec ride) {
        JsonObject o = ride.json.deepCopy();
        if (ride.driverId != null) {
            JsonObject accepted = new JsonObject();
            accepted.add("driver", driveSession(accounts.get(ride.driverId)));
            JsonObject chat = new JsonObject();
            chat.addProperty("riderChatUnread", ride.riderUnread);
            chat.addProperty("driverChatUnread", ride.driverUnread);
            accepted.add("chat", chat);
            o.add("acceptedDriver", accepted);
        } else {
            o.add("acceptedDriver", JsonNull.INSTANCE);
        }
        return o;
    }

    private JsonArray ridesJson(List<RideRec> list) {
        JsonArray arr = new JsonArray();
        for (RideRec ride : list) arr.add(rideJson(ride));
        return arr;
    }

    private RideRec riderRide(Req r, String id) {
        Account a = r.user();
        RideRec ride = rides.get(id);
        if (ride == null || !ride.riderId.equals(a.id())) throw new ApiError(404, 4007, "Ride not available");
        return ride;
    }

    private String status(RideRec ride) {
        return ride.json.get("status").getAsString();
    }

    /** The rider's rides that are not over yet, soonest first. */
    private Object openRides(Req r) {
        Account a = r.user();
        return ridesJson(rides.values().stream()
                .filter(x -> x.riderId.equals(a.id()) && OPEN.contains(status(x)))
                .sorted(Comparator.comparing(x -> x.json.get("scheduledTime").getAsString()))
                .collect(Collectors.toList()));
    }

    private Object cancelRide(Req r) {
        RideRec ride = riderRide(r, r.groups[0]);
        if (!List.of("scheduled", "en_route", "arrived").contains(status(ride))) {
            throw new ApiError(409, 4007, "The ride can no longer be canceled");
        }
        ride.json.addProperty("status", "canceled");
        return rideJson(ride);
    }

    private JsonObject addRating(RideRec ride, String rater, String ratee, String role, JsonObject body) {
        int value = body.has("rating") ? body.get("rating").getAsInt() : -1;
        if (value < 0 || value > 10) throw new ApiError(400, -1, "Rating must be 0 to 10");
        JsonObject o = new JsonObject();
        o.addProperty("_id", "rating_" + (nextId++));
        o.addProperty("rating", value);
        o.add("comment", body.has("comment") ? body.get("comment") : JsonNull.INSTANCE);
        o.addProperty("ride", ride.json.get("_id").getAsString());
        o.addProperty("rater", rater);
        o.addProperty("ratee", ratee);
        o.addProperty("role", role);
        o.addProperty("createdAt", date(new Date()));
        ratings.add(o);
        return o;
    }

    private Object rateDriver(Req r) {
        RideRec ride = riderRide(r, r.groups[0]);
        if (!"completed".equals(status(ride)) || ride.json.get("ratedByRider").getAsBoolean()) {
            throw new ApiError(409, 4007, "The ride can't be rated");
        }
        JsonObject rating = addRating(ride, ride.riderId, ride.driverId, "driver", r.body);
        ride.json.addProperty("ratedByRider", true);
        return rating;
    }

    private Object tip(Req r) {
        RideRec ride = riderRide(r, r.groups[0]);
        int tip = r.body.has("tip") ? r.body.get("tip").getAsInt() : -1;
        if (!"completed".equals(status(ride)) || tip < 0) throw new ApiError(400, -1, "No tip for this ride");
        JsonObject t = ride.json.getAsJsonObject("transaction");
        t.addProperty("tip", tip);
        total(t);
        return rideJson(ride);
    }

    private static void total(JsonObject t) {
        t.addProperty("amount", t.get("subtotal").getAsInt() - t.get("discount").getAsInt() + t.get("tax").getAsInt()
                + t.get("fee").getAsInt() + t.get("surcharge").getAsInt() + t.get("tip").getAsInt());
    }

    private Object messages(Req r, boolean asDriver) {
        RideRec ride = chatRide(r, asDriver);
        if (asDriver) ride.driverUnread = 0;
        else ride.riderUnread = 0;
        JsonArray arr = new JsonArray();
        ride.messages.forEach(arr::add);
        return arr;
    }

    private Object sendMessage(Req r, boolean asDriver) {
        RideRec ride = chatRide(r, asDriver);
        String text = str(r.body, "message");
        if (text == null || text.trim().isEmpty()) throw new ApiError(400, -1, "Empty message");
        JsonObject m = new JsonObject();
        m.addProperty("_id", "msg_" + (nextId++));
        m.addProperty("ride", ride.json.get("_id").getAsString());
        m.addProperty("sender", asDriver ? ride.driverId : ride.riderId);
        m.addProperty("fromDriver", asDriver);
        m.addProperty("message", text);
        m.addProperty("createdAt", date(new Date()));
        ride.messages.add(m);
        if (asDriver) ride.riderUnread++;
        else ride.driverUnread++;
        return m;
    }

    /** A ride whose chat the caller may use: a driver's accepted ride, or the rider's own. */
    private RideRec chatRide(Req r, boolean asDriver) {
        if (asDriver) {
            RideRec ride = driverRide(r.driver(), r.groups[0]);
            return ride;
        }
        RideRec ride = riderRide(r, r.groups[0]);
        if (!ride.riderId.equals(r.groups[1]) || ride.driverId == null) {
            throw new ApiError(403, 4001, "No driver to chat with");
        }
        return ride;
    }

    // ---------------------------------------------------------------- billing

    private Object history(Req r) {
        Account a = r.user();
        String skip = r.q("skipNum");
        return ridesJson(rides.values().stream()
                .filter(x -> x.riderId.equals(a.id()) && "completed".equals(status(x)))
                .sorted(Comparator.comparing((RideRec x) -> x.json.get("rideEndTime").getAsString()).reversed())
                .skip(skip == null ? 0 : Math.max(0, Integer.parseInt(skip)))
                .limit(seed.get("historyPageSize").getAsInt())
                .collect(Collectors.toList()));
    }

    private static String money(int minor, String currency) {
        return String.format(Locale.US, "%s %.2f", currency.toUpperCase(Locale.US), minor / 100.0);
    }

    private Object receipt(Req r) {
        RideRec ride = riderRide(r, r.groups[0]);
        JsonObject j = ride.json;
        if (!"completed".equals(status(ride))) throw new ApiError(409, 4007, "The ride is not over");
        JsonObject t = j.getAsJsonObject("transaction");
        String cur = j.getAsJsonObject("pricing").get("currency").getAsString();
        Account d = accounts.get(ride.driverId);
        StringBuilder h = new StringBuilder("<html><body><h2>Receipt</h2><table>");
        String[][] rows = {
                {"Date", j.get("rideEndTime").getAsString()},
                {"From", str(j, "from")},
                {"To", str(j, "to")},
                {"Distance", String.format(Locale.US, "%.1f km", j.get("distance").getAsDouble() / 1000)},
                {"Driver", str(d.user, "firstName") + " " + str(d.user, "lastName")},
                {"Fare", money(t.get("subtotal").getAsInt(), cur)},
                {"Discount", money(t.get("discount").getAsInt(), cur)},
                {"Tip", money(t.get("tip").getAsInt(), cur)},
                {"Total", money(t.get("amount").getAsInt(), cur)},
                {"Paid with", ride.chargeFailed ? "unpaid" : ride.paidWith}};
        for (String[] row : rows) {
            h.append("<tr><td>").append(row[0]).append("</td><td>").append(escape(row[1])).append("</td></tr>");
        }
        return new Html(h.append("</table></body></html>").toString());
    }

    private Object resendReceipt(Req r) {
        receipt(r);
        System.out.println("[mail] to " + r.user().user.get("email").getAsString() + ": receipt of " + r.groups[0]);
        return new JsonObject();
    }

    private JsonArray cards(Account a) {
        JsonArray arr = new JsonArray();
        for (Card c : a.cards) arr.add(c.json.deepCopy());
        return arr;
    }

    private Card card(Account a, String id) {
        for (Card c : a.cards) {
            if (c.json.get("_id").getAsString().equals(id)) return c;
        }
        throw new ApiError(404, 2103, "No such card");
    }

    /**
     * Saves the card behind an unused Stripe token. The first card becomes primary, and so does a
     * card added while rides are owed, so that settling them (reconcile) charges it.
     */
    private Object createCard(Req r) {
        Account a = r.user();
        JsonObject token = stripeTokens.get(str(r.body, "token"));
        if (token == null || token.get("used").getAsBoolean()) throw new ApiError(400, 2105, "Invalid card token");
        token.addProperty("used", true);
        JsonObject sc = token.getAsJsonObject("card");
        Card c = new Card();
        c.declined = token.get("declined").getAsBoolean();
        c.json = new JsonObject();
        c.json.addProperty("_id", "card_" + (nextId++));
        c.json.addProperty("brand", sc.get("brand").getAsString());
        c.json.addProperty("lastFour", sc.get("last4").getAsString());
        c.json.addProperty("expirationMonth", sc.get("exp_month").getAsInt());
        c.json.addProperty("expirationYear", sc.get("exp_year").getAsInt());
        c.json.add("label", r.body.has("label") ? r.body.get("label") : JsonNull.INSTANCE);
        boolean primary = a.cards.isEmpty() || !failed(a).isEmpty();
        if (primary) for (Card other : a.cards) other.json.addProperty("primary", false);
        c.json.addProperty("primary", primary);
        c.json.addProperty("failed", false);
        a.cards.add(c);
        // The app's listener takes a String: the answer is the new card's id as a JSON string.
        return new JsonPrimitive(c.json.get("_id").getAsString());
    }

    private Object updateCard(Req r) {
        Card c = card(r.user(), r.groups[0]);
        for (String f : new String[]{"expirationMonth", "expirationYear", "label"}) {
            if (r.body.has(f) && !r.body.get(f).isJsonNull()) c.json.add(f, r.body.get(f));
        }
        return c.json.deepCopy();
    }

    private Object deleteCard(Req r) {
        Account a = r.user();
        Card c = card(a, r.groups[0]);
        a.cards.remove(c);
        if (c.json.get("primary").getAsBoolean() && !a.cards.isEmpty()) {
            a.cards.get(0).json.addProperty("primary", true);
        }
        return cards(a);
    }

    private Object setPrimary(Req r) {
        Account a = r.user();
        Card c = card(a, r.groups[0]);
        for (Card other : a.cards) other.json.addProperty("primary", other == c);
        return cards(a);
    }

    private List<RideRec> failed(Account a) {
        return rides.values().stream().filter(x -> x.riderId.equals(a.id()) && x.chargeFailed)
                .collect(Collectors.toList());
    }

    private Object failedRides(Req r) {
        return ridesJson(failed(r.user()));
    }

    /**
     * Charges the ride's amount to the rider's primary card. A card made from a declining test
     * number fails, and the ride joins the failed rides until they are reconciled.
     */
    private boolean charge(RideRec ride, Account rider) {
        if (ride.level.get("levelType").getAsInt() == 1) {
            ride.paidWith = "invoice to " + ride.json.getAsJsonObject("company").get("name").getAsString();
            ride.chargeFailed = false;
            return true;
        }
        Card c = primary(rider);
        boolean ok = c != null && !c.declined && !expired(c);
        if (c != null) c.json.addProperty("failed", !ok);
        ride.chargeFailed = !ok;
        ride.paidWith = ok ? c.json.get("brand").getAsString() + " " + c.json.get("lastFour").getAsString() : null;
        return ok;
    }

    private Object reconcile(Req r) {
        Account a = r.user();
        List<RideRec> list = failed(a);
        for (RideRec ride : list) {
            if (!charge(ride, a)) {
                throw new ApiError(402, primary(a) == null ? 2103 : 2105, "The card was declined");
            }
        }
        return new JsonPrimitive(list.size() + " rides paid");
    }

    // ---------------------------------------------------------------- driver side

    private JsonObject driveSession(Account d) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", d.driveSessionId);
        o.addProperty("driver", d.id());
        for (String f : new String[]{"firstName", "lastName", "photo", "phone", "phoneFormatted"}) o.add(f, d.user.get(f));
        o.add("car", d.car.deepCopy());
        o.add("currentLoc", d.currentLoc == null ? JsonNull.INSTANCE : d.currentLoc.deepCopy());
        o.addProperty("online", d.online);
        return o;
    }

    private Account online(Req r) {
        Account d = r.driver();
        if (!d.online) throw new ApiError(409, 4003, "The driver is offline");
        return d;
    }

    /** Goes online at {currentLoc:[lat,lng]}; called again while online, it moves the driver. */
    private Object goOnline(Req r) {
        Account d = r.driver();
        if (loc(r.body.get("currentLoc")) == null) throw new ApiError(400, -1, "currentLoc is required");
        d.currentLoc = r.body.getAsJsonArray("currentLoc");
        if (!d.online) d.driveSessionId = "ds_" + (nextId++);
        d.online = true;
        return driveSession(d);
    }

    private Object goOffline(Req r) {
        Account d = r.driver();
        d.online = false;
        return driveSession(d);
    }

    private RideRec driverRide(Account d, String id) {
        RideRec ride = rides.get(id);
        if (ride == null || !d.id().equals(ride.driverId)) throw new ApiError(404, 4007, "Ride not available");
        return ride;
    }

    private Object queue(Req r) {
        Account d = online(r);
        JsonObject o = new JsonObject();
        o.add("accepted", ridesJson(rides.values().stream()
                .filter(x -> d.id().equals(x.driverId) && OPEN.contains(status(x))).collect(Collectors.toList())));
        o.add("pending", new JsonArray());
        o.add("available", ridesJson(rides.values().stream()
                .filter(x -> x.driverId == null && "scheduled".equals(status(x))).collect(Collectors.toList())));
        return o;
    }

    /** fulfill (accept), enroute, arrived, start, end: each only from the state before it. */
    private Object driverAction(Req r) {
        Account d = online(r);
        String action = r.groups[1];
        RideRec ride;
        if (action.equals("fulfill")) {
            ride = rides.get(r.groups[0]);
            if (ride == null || ride.driverId != null || !"scheduled".equals(status(ride))) {
                throw new ApiError(409, 4007, "Ride not available");
            }
            ride.driverId = d.id();
            return rideJson(ride);
        }
        ride = driverRide(d, r.groups[0]);
        String from = status(ride);
        JsonObject j = ride.json;
        switch (action) {
            case "enroute" -> need(from, "scheduled");
            case "arrived" -> need(from, "scheduled", "en_route");
            case "start" -> {
                need(from, "arrived");
                j.addProperty("rideStartedTime", date(new Date()));
            }
            default -> {
                need(from, "in_progress");
                end(ride, d, r.body);
            }
        }
        j.addProperty("status", switch (action) {
            case "enroute" -> "en_route";
            case "arrived" -> "arrived";
            case "start" -> "in_progress";
            default -> "completed";
        });
        return rideJson(ride);
    }

    private static void need(String status, String... allowed) {
        if (!List.of(allowed).contains(status)) throw new ApiError(409, 4007, "Not possible while " + status);
    }

    /** Ends the ride where the body says (or at its destination) and charges the fare. */
    private void end(RideRec ride, Account d, JsonObject body) {
        JsonObject j = ride.json;
        double[] start = loc(j.get("startLoc"));
        double[] end = loc(body.get("endLoc"));
        if (end == null) end = loc(j.get("destLoc"));
        if (end == null) end = loc(d.currentLoc);
        JsonArray endLoc = new JsonArray();
        endLoc.add(end[0]);
        endLoc.add(end[1]);
        j.add("endLoc", endLoc);
        d.currentLoc = endLoc.deepCopy();
        JsonObject q = price(ride.level, start, end, j.get("passengers").getAsInt(), str(j, "couponCode"));
        j.addProperty("distance", q.get("distance").getAsDouble());
        j.addProperty("rideEndTime", date(new Date()));
        JsonObject t = new JsonObject();
        for (String f : new String[]{"subtotal", "discount", "tax", "fee", "surcharge", "tip"}) t.add(f, q.get(f));
        total(t);
        j.add("transaction", t);
        charge(ride, accounts.get(ride.riderId));
    }

    private Object rateRider(Req r) {
        RideRec ride = driverRide(r.driver(), r.groups[0]);
        if (!"completed".equals(status(ride)) || ride.json.get("ratedByDriver").getAsBoolean()) {
            throw new ApiError(409, 4007, "The ride can't be rated");
        }
        ride.json.addProperty("ratedByDriver", true);
        return addRating(ride, ride.driverId, ride.riderId, "rider", r.body);
    }

    // ---------------------------------------------------------------- Stripe and Directions

    /** An error in Stripe's own shape: {"error": {"type", "message", "code"}}. */
    static class StripeError extends RuntimeException {
        final int http;
        final String type;
        final String code;

        StripeError(int http, String type, String code, String message) {
            super(message);
            this.http = http;
            this.type = type;
            this.code = code;
        }
    }

    static String brand(String n) {
        if (n.startsWith("4")) return "Visa";
        if (n.matches("^(5[1-5]|2[2-7]).*")) return "MasterCard";
        if (n.matches("^3[47].*")) return "American Express";
        if (n.matches("^(6011|65|64[4-9]).*")) return "Discover";
        if (n.startsWith("35")) return "JCB";
        if (n.matches("^3[068].*")) return "Diners Club";
        return "Unknown";
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int digit = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return n.length() >= 12 && sum % 10 == 0;
    }

    /** Checks the card's number, expiry and CVC as Stripe does and returns a token for it. */
    private Object stripeToken(Req r) {
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        // Any Authorization value starting with "Bearer pk_" is accepted here; Stripe itself also
        // checks that the key belongs to an account and refuses an unknown key.
        if (auth == null || !auth.startsWith("Bearer pk_")) {
            throw new StripeError(401, "invalid_request_error", null, "Invalid API Key provided");
        }
        Map<String, List<String>> form = new HashMap<>();
        parseQuery(new String(r.raw, StandardCharsets.UTF_8), form);
        String number = first(form, "card[number]");
        String cvc = first(form, "card[cvc]");
        String month = first(form, "card[exp_month]");
        String year = first(form, "card[exp_year]");
        number = number == null ? "" : number.replaceAll("[ -]", "");
        if (!number.matches("\\d+") || !luhn(number)) {
            throw new StripeError(402, "card_error", "incorrect_number", "Your card number is incorrect.");
        }
        int m = month == null || !month.matches("\\d+") ? 0 : Integer.parseInt(month);
        if (m < 1 || m > 12) {
            throw new StripeError(402, "card_error", "invalid_expiry_month", "Your card's expiration month is invalid.");
        }
        int y = year == null || !year.matches("\\d+") ? 0 : Integer.parseInt(year);
        if (y < 100) y += 2000;
        Calendar now = Calendar.getInstance();
        if (y < now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m < now.get(Calendar.MONTH) + 1)) {
            throw new StripeError(402, "card_error", "invalid_expiry_year", "Your card's expiration year is invalid.");
        }
        String brand = brand(number);
        if (cvc == null || !cvc.matches(brand.equals("American Express") ? "\\d{4}" : "\\d{3}")) {
            throw new StripeError(402, "card_error", "invalid_cvc", "Your card's security code is invalid.");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "card_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        card.addProperty("object", "card");
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("brand", brand);
        card.addProperty("type", brand);
        card.addProperty("funding", "credit");
        card.addProperty("exp_month", m);
        card.addProperty("exp_year", y);
        // Here the country is always US and the funding is always credit. Stripe reports the
        // issuing country and the funding type (credit, debit, prepaid or unknown), and these
        // differ between its test numbers.
        card.addProperty("country", "US");
        card.add("name", first(form, "card[name]") == null ? JsonNull.INSTANCE : new JsonPrimitive(first(form, "card[name]")));
        card.addProperty("fingerprint", Integer.toHexString(number.hashCode()));
        JsonObject token = new JsonObject();
        token.addProperty("id", "tok_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        token.addProperty("object", "token");
        token.addProperty("type", "card");
        token.addProperty("livemode", false);
        token.addProperty("created", System.currentTimeMillis() / 1000);
        token.addProperty("used", false);
        token.add("card", card);
        JsonObject kept = token.deepCopy();
        kept.addProperty("declined", DECLINED_TEST_NUMBERS.contains(number));
        stripeTokens.put(token.get("id").getAsString(), kept);
        return token;
    }

    /** One route, one leg; its duration is the straight line driven at the seed's average speed. */
    private Object directions(Req r) {
        // Origin and destination are read only as "lat,lng", and anything else gives
        // INVALID_REQUEST. Google also accepts addresses and place IDs, answers NOT_FOUND for a
        // place it cannot resolve, and refuses a request without a valid key parameter, which this
        // stub never reads.
        double[] from = latLng(r.q("origin"));
        double[] to = latLng(r.q("destination"));
        JsonObject o = new JsonObject();
        JsonArray routesArr = new JsonArray();
        o.add("routes", routesArr);
        if (from == null || to == null) {
            o.addProperty("status", "INVALID_REQUEST");
            return o;
        }
        // The distance is the great-circle line between the two points, so every pair of points
        // gives an OK route. Google routes over roads and answers ZERO_RESULTS when no route
        // exists.
        double meters = km(from, to) * 1000;
        long seconds = Math.round(durationSeconds(meters));
        JsonObject leg = new JsonObject();
        // The text is always in kilometres here. Google picks the unit system of the origin's
        // country unless the units parameter says otherwise, so it can give miles.
        leg.add("distance", textValue(String.format(Locale.US, "%.1f km", meters / 1000), Math.round(meters)));
        // The text is always a whole number followed by "mins", even for one minute or for more
        // than an hour, where Google writes "1 min" or counts hours.
        leg.add("duration", textValue(Math.max(1, Math.round(seconds / 60.0)) + " mins", seconds));
        leg.add("start_location", latLngJson(from));
        leg.add("end_location", latLngJson(to));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        // Each route holds only legs, and each leg has no steps. Google's routes also carry steps,
        // overview_polyline, bounds and summary.
        route.add("legs", legs);
        routesArr.add(route);
        o.addProperty("status", "OK");
        return o;
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject latLngJson(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double[] loc(JsonElement e) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) return null;
        JsonArray a = e.getAsJsonArray();
        return new double[]{a.get(0).getAsDouble(), a.get(1).getAsDouble()};
    }

    static double[] latLng(String s) {
        if (s == null || !s.matches("\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*")) return null;
        String[] p = s.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** Great-circle distance in km between two [lat, lng] points. */
    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static String date(Date d) {
        return dateFormat().format(d);
    }

    static Date parseDate(String s) throws ParseException {
        return dateFormat().parse(s);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String first(Map<String, List<String>> m, String k) {
        List<String> v = m.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
