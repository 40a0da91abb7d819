// Stand-in for the app's backend: the socket.io server the app's ApiClient talks to (every event
// it emits, answered under the same name) and the HTTP upload service of ApiClient.uploadFile.
// State lives in memory for one run; the catalogue is read from a JSON file (catalogue.json).
package com.teltenix.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {

    // Must equal AESHelper.ENCRYPTION_KEY of the app build.
    private static final String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";
    private static final long DAY = 24L * 3600 * 1000;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] EVENTS = {
            "auth:signup", "auth:signin", "auth:forgot_password", "auth:change_pass", "user:info",
            "user:update_profile", "user:get_profile_by_email", "cuisines:get_all", "cuisine:get_sub",
            "restaurants:get_all", "restaurants:by:meal:plan", "supplier:detail", "service:time_slot",
            "legal_term:get_terms", "user:help", "service:check:app:update",
            "service:search_humans_from_group", "service:tokens:buy", "service:tokens:sending:user",
            "service:tokens:sending:referral", "service:booking", "service:subscription_redeem",
            "service:booking:status", "service:booking:accepted", "user:get_payment_history",
            "service:subscription_promo", "service:subscription_meal_plan", "service:subscription:close",
            "feed:get_all", "feed:add:like", "feed:add:comment", "feed:update:visibility"};

    private final ObjectMapper json = new ObjectMapper();
    private SocketIOServer socketServer;
    private HttpServer httpServer;
    private Path filesDir;
    private int socketPort;
    private String baseUrl;
    private Map<String, Object> catalogue;

    // catalogue indexes
    private final Map<String, Map<String, Object>> suppliers = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> services = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> pickups = new HashMap<>();
    private final Map<String, Map<String, Object>> technicians = new HashMap<>();
    private final Map<String, Map<String, Object>> promos = new HashMap<>();

    // state
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> fbUsers = new HashMap<>();
    private final List<Map<String, Object>> pendingReferrals = new ArrayList<>();
    private final Map<String, Map<String, Object>> bookings = new LinkedHashMap<>();
    private final List<Map<String, Object>> feeds = new ArrayList<>();
    private final Map<String, Set<String>> likers = new HashMap<>();
    private final Map<String, Set<String>> promoUsers = new HashMap<>();
    private final Map<String, Integer> sold = new HashMap<>();
    private long seq = 1000;

    private static class User {
        final Map<String, Object> p = new LinkedHashMap<>();
        String password;
        String visibility = "public";
        boolean hadPlan;

        String hid() {
            return (String) p.get("hid");
        }
    }

    @SuppressWarnings("serial")
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static BackendServer start(int socketPort, int httpPort) throws IOException {
        return start(socketPort, httpPort, Paths.get("stubs/server/catalogue.json"));
    }

    /**
     * Starts both servers on 127.0.0.1; a port of 0 takes a free one. stop() ends them.
     */
    public static BackendServer start(int socketPort, int httpPort, Path catalogueFile) throws IOException {
        BackendServer server = new BackendServer();
        server.filesDir = Files.createTempDirectory("backend-files");
        server.httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.httpServer.createContext("/upload", server::upload);
        server.httpServer.createContext("/files/", server::file);
        server.httpServer.start();
        server.baseUrl = "http://127.0.0.1:" + server.httpServer.getAddress().getPort();
        server.load(catalogueFile);

        if (socketPort == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                socketPort = probe.getLocalPort();
            }
        }
        server.socketPort = socketPort;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        // No upgrade to websocket: the 0.6.0 client's upgrade from polling at times never completes
        // here, and what it sends meanwhile stays in its buffer.
        config.setTransports(Transport.POLLING);
        server.socketServer = new SocketIOServer(config);
        for (final String event : EVENTS) {
            server.socketServer.addEventListener(event, Map.class,
                    (client, data, ack) -> server.answer(client, event, data));
        }
        server.socketServer.start();
        return server;
    }

    public String getSocketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    public String getUploadUrl() {
        return baseUrl + "/upload";
    }

    public void stop() {
        socketServer.stop();
        httpServer.stop(0);
        File[] files = filesDir.toFile().listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        filesDir.toFile().delete();
    }

    /**
     * Usage: BackendServer [socketPort=5005] [httpPort=5006] [catalogue=stubs/server/catalogue.json]
     */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 5005,
                args.length > 1 ? Integer.parseInt(args[1]) : 5006,
                Paths.get(args.length > 2 ? args[2] : "stubs/server/catalogue.json"));
        System.out.println("Backend stand-in: socket " + server.getSocketUrl() + ", upload " + server.getUploadUrl());
    }

    // ---- socket events

    private void answer(SocketIOClient client, String event, Map<?, ?> request) {
        Map<?, ?> req = request == null ? null : obj(request, "data");
        Object reply;
        synchronized (this) {
            try {
                reply = json.valueToTree(map("success", true, "data", handle(event, req == null ? map() : req)));
            } catch (Fail f) {
                Map<String, Object> error = map("code", f.code);
                if (f.getMessage() != null) {
                    error.put("message", f.getMessage());
                }
                reply = json.valueToTree(map("success", false, "data", error));
            }
        }
        client.sendEvent(event, reply);
    }

    @SuppressWarnings("unchecked")
    private Object handle(String event, Map<?, ?> r) {
        switch (event) {
            case "auth:signup":
                return signup(r);
            case "auth:signin": {
                User u;
                String fb = str(r, "fb_token");
                if (!empty(fb)) {
                    // the first sign-in with a Facebook token creates its account, later ones reuse it
                    u = users.get(fbUsers.get(fb));
                    if (u == null) {
                        u = newUser(map("first_name", "Facebook", "last_name", "User " + (fbUsers.size() + 1)), null);
                        fbUsers.put(fb, digits(u.hid()));
                    }
                } else {
                    u = user(str(r, "hid"));
                    if (u == null) throw fail("EXP_004");
                    if (u.password == null || !u.password.equals(password(r))) throw fail("EXP_005");
                }
                Map<String, Object> out = userInfo(u);
                out.put("token", issueToken(u));
                out.put("auth_num", 1);
                return out;
            }
            case "auth:forgot_password": {
                User u = user(str(r, "hid"));
                if (u == null) throw fail("EXP_004");
                return map("hid", u.hid(), "email", u.p.get("email"));
            }
            case "auth:change_pass": {
                User u = user(str(r, "hid"));
                if (u == null) throw fail("EXP_004");
                if (u.password == null || !u.password.equals(str(r, "old_password"))) throw fail("EXP_005");
                String pw = str(r, "new_password");
                if (pw == null || pw.length() < 5) throw fail("EXP_015");
                u.password = pw;
                return map("hid", u.hid());
            }
            case "user:info": {
                Map<String, Object> out = userInfo(auth(r));
                out.put("current_version", catalogue.get("current_version"));
                return out;
            }
            case "user:update_profile":
                return updateProfile(auth(r), r);
            case "user:get_profile_by_email": {
                String email = trim(str(r, "email"));
                if (!EMAIL.matcher(email).matches()) throw fail("EXP_010");
                User u = byEmail(email);
                if (u == null) throw fail("EXP_002");
                return map("name", u.p.get("first_name") + " " + u.p.get("last_name"), "image", avatar(u), "hid", u.hid());
            }
            case "cuisines:get_all": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : (List<Map<String, Object>>) catalogue.get("cuisines")) {
                    if (matches(str(c, "name"), str(r, "search"))) {
                        out.add(map("tag", c.get("tag"), "name", c.get("name"), "image", c.get("image")));
                    }
                }
                return out;
            }
            case "cuisine:get_sub":
                return cuisine(str(r, "tag"), str(r, "search"));
            case "restaurants:get_all":
            case "restaurants:by:meal:plan": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> s : suppliers.values()) {
                    boolean byPlan = event.equals("restaurants:by:meal:plan");
                    if (byPlan ? list(s, "plans").contains(str(r, "type")) : matches(str(s, "name"), str(r, "search"))) {
                        out.add(map("hid", s.get("supplier_id"), "name", s.get("name"), "image", s.get("image"),
                                "address", s.get("address"), "city", s.get("city"), "rating", s.get("rating"),
                                "distance", s.get("distance"), "description", s.get("description")));
                    }
                }
                return out;
            }
            case "supplier:detail": {
                // never fails: the app dereferences the reply without checking for an error
                String id = str(r, "supplier_id");
                Map<String, Object> s = suppliers.get(id);
                List<Object> list = new ArrayList<>();
                if (s != null) {
                    for (Object svc : list(s, "services")) {
                        list.add(service((Map<String, Object>) svc));
                    }
                }
                Object info = s != null ? supplierInfo(s) : map("supplier_id", id, "hid", id, "name", "");
                return map("supplier", map("basic_info", info, "services", list, "reviews", new ArrayList<>()));
            }
            case "service:time_slot":
                return timeSlots(r);
            case "legal_term:get_terms":
                return map("legal_terms", catalogue.get("legal_terms"));
            case "user:help":
                return map("message", catalogue.get("help"));
            case "service:check:app:update":
                return map("force_upgrade", compareVersions(str(r, "version"), str(catalogue, "min_version")) < 0);
            case "service:search_humans_from_group": {
                List<Object> humans = new ArrayList<>();
                for (User u : users.values()) {
                    if (matches(u.p.get("first_name") + " " + u.p.get("last_name"), trim(str(r, "keyword")))) {
                        humans.add(map("hid", u.hid(), "first_name", u.p.get("first_name"),
                                "last_name", u.p.get("last_name"), "image", avatar(u)));
                    }
                }
                return map("humans", humans);
            }
            case "service:tokens:buy": {
                User u = auth(r);
                card(obj(r, "credit_cards"));
                double price = dbl(r, "price");
                Object pack = obj(catalogue, "token_packages")
                        .get(price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price));
                if (pack == null) throw new Fail("EXP_001", "No token package costs $" + price);
                u.p.put("available_tokens", integer(u.p, "available_tokens") + ((Number) pack).intValue());
                return map("available_tokens", u.p.get("available_tokens"));
            }
            case "service:tokens:sending:user": {
                User u = auth(r);
                User to = user(str(r, "recipient"));
                if (to == null) throw fail("EXP_004");
                return sendTokens(u, to, null, integer(r, "tokens"));
            }
            case "service:tokens:sending:referral": {
                User u = auth(r);
                String phone = digits(str(r, "phone"));
                if (phone.length() < 7) throw fail("EXP_011");
                return sendTokens(u, byPhone(phone), phone, integer(r, "tokens"));
            }
            case "service:booking":
                return book(auth(r), r, true);
            case "service:subscription_redeem":
                return book(auth(r), r, false);
            case "service:booking:status": {
                Map<String, Object> b = booking(auth(r), str(r, "booking_id"));
                Map<String, Object> out = map("booking_id", b.get("booking_id"), "prep", b.get("prep"),
                        "status", b.get("status"), "comment", b.get("comment"),
                        "supplier", supplierInfo(suppliers.get(str(b, "supplier_id"))));
                if (b.get("pickup_information") != null) {
                    out.put("pickup_information", b.get("pickup_information"));
                }
                return out;
            }
            case "service:booking:accepted": {
                Map<String, Object> b = booking(auth(r), str(r, "booking_id"));
                if (!empty(str(r, "status"))) {
                    b.put("status", str(r, "status"));
                }
                return map("booking_id", b.get("booking_id"), "status", b.get("status"));
            }
            case "user:get_payment_history":
                return history(auth(r), r);
            case "service:subscription_promo": {
                Map<String, Object> promo = promo(auth(r), str(r, "promo_code"));
                return map("name", promo.get("name"), "type", promo.get("type"), "discount", dbl(promo, "discount"));
            }
            case "service:subscription_meal_plan":
                return subscribe(auth(r), r);
            case "service:subscription:close": {
                User u = auth(r);
                expirePlan(u);
                if (integer(u.p, "subscriber") != 1) throw new Fail("EXP_001", "No active meal plan");
                Map<String, Object> info = (Map<String, Object>) u.p.get("subscriber_info");
                info.put("active", 0);
                return map("active", 0, "finsh", info.get("finsh"));
            }
            case "feed:get_all": {
                User u = auth(r);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> f : feeds) {
                    User owner = users.get(digits(str(f, "created_by")));
                    if (owner == u || u.hid().equals(f.get("recipient")) || "public".equals(owner.visibility)) {
                        list.add(f);
                    }
                }
                return map("visibility", u.visibility, "feeds", list);
            }
            case "feed:add:like": {
                User u = auth(r);
                Map<String, Object> f = feed(str(r, "hid"));
                if (!likers.get(str(f, "hid")).add(u.hid())) throw new Fail("EXP_001", "You already like this");
                f.put("likes", integer(f, "likes") + 1);
                return map("hid", f.get("hid"), "likes", f.get("likes"));
            }
            case "feed:add:comment": {
                User u = auth(r);
                Map<String, Object> f = feed(str(r, "hid"));
                String message = trim(str(r, "message"));
                if (message.isEmpty()) throw new Fail("EXP_001", "Write a comment first");
                if (message.length() > 200) throw fail("EXP_009");
                Map<String, Object> comment = map("created_by", u.hid(), "first_name", u.p.get("first_name"),
                        "last_name", u.p.get("last_name"), "image", avatar(u),
                        "created_at", System.currentTimeMillis(), "message", message);
                ((List<Object>) f.get("comments")).add(0, comment);
                return comment;
            }
            case "feed:update:visibility": {
                User u = auth(r);
                String v = str(r, "visibility");
                if (!"public".equals(v) && !"private".equals(v)) {
                    throw new Fail("EXP_001", "Visibility is public or private");
                }
                u.visibility = v;
                return map("visibility", v);
            }
            default:
                throw new Fail("EXP_001", "Unknown event " + event);
        }
    }

    // ---- accounts

    @SuppressWarnings("unchecked")
    private Object signup(Map<?, ?> r) {
        if (empty(str(r, "first_name")) || empty(str(r, "last_name")) || empty(str(r, "address"))) {
            throw new Fail("EXP_001", "First name, last name and address are required");
        }
        String email = trim(str(r, "email"));
        if (!EMAIL.matcher(email).matches()) throw fail("EXP_010");
        if (digits(str(r, "phone")).length() < 7) throw fail("EXP_011");
        String pw = password(r);
        if (pw == null || pw.length() < 5) throw fail("EXP_015");
        if (empty(str(r, "zip"))) throw fail("EXP_017");
        List<Object> images = list(r, "images");
        if (images.isEmpty()) throw fail("EXP_101");
        if (byEmail(email) != null) throw fail("EXP_021");
        if (byPhone(str(r, "phone")) != null) throw fail("EXP_022");

        User u = newUser(r, pw);
        // token transfers that waited for this phone number
        for (Iterator<Map<String, Object>> it = pendingReferrals.iterator(); it.hasNext(); ) {
            Map<String, Object> pending = it.next();
            if (phoneKey(str(pending, "phone")).equals(phoneKey(str(u.p, "phone")))) {
                u.p.put("available_tokens", integer(u.p, "available_tokens") + integer(pending, "tokens"));
                Map<?, ?> info = obj(users.get(digits(str(pending, "sender"))).p, "subscriber_info");
                if (info != null) {
                    ((Map<String, Object>) info).put("referralCount", integer(info, "referralCount") + 1);
                }
                it.remove();
            }
        }
        return map("hid", u.hid(), "token", issueToken(u), "auth_num", 1,
                "current_version", catalogue.get("current_version"));
    }

    private User newUser(Map<?, ?> r, String password) {
        User u = new User();
        String hid;
        do {
            hid = String.valueOf(100000000000L + (++seq));
        } while (users.containsKey(hid));
        hid = hid.substring(0, 3) + "-" + hid.substring(3, 6) + "-" + hid.substring(6, 9) + "-" + hid.substring(9);
        u.p.put("hid", hid);
        for (String k : new String[]{"first_name", "last_name", "phone", "email", "address", "city", "state",
                "zip", "time_zone", "citizen_country"}) {
            u.p.put(k, str(r, k));
        }
        u.p.put("email", empty(str(r, "email")) ? null : trim(str(r, "email")));
        u.p.put("sex", "F".equals(str(r, "sex")) ? "F" : "M");
        String code = digits(str(r, "citizen_country"));
        u.p.put("country_code", code.isEmpty() ? null : code);
        u.p.put("dob_year", integer(r, "dob_year"));
        u.p.put("dob_month", integer(r, "dob_month"));
        u.p.put("dob_day", integer(r, "dob_day"));
        u.p.put("latitude", dbl(r, "latitude"));
        u.p.put("longitude", dbl(r, "longitude"));
        u.p.put("images", new ArrayList<>(list(r, "images")));
        u.p.put("credit_cards", new ArrayList<>());
        u.p.put("total_amount", 0.0);
        u.p.put("available_tokens", 0);
        u.p.put("available_amount", 0.0);
        u.p.put("subscriber", 0);
        u.p.put("updated_at", System.currentTimeMillis());
        u.p.put("currencies", new ArrayList<>(Arrays.asList("USD")));
        u.password = password;
        users.put(digits(hid), u);
        return u;
    }

    private Map<String, Object> userInfo(User u) {
        expirePlan(u);
        return map("profile", u.p, "is_supplier", false, "is_technician", false);
    }

    @SuppressWarnings("unchecked")
    private Object updateProfile(User u, Map<?, ?> r) {
        String email = trim(str(r, "email"));
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) throw fail("EXP_010");
        if (!email.isEmpty() && byEmail(email) != null && byEmail(email) != u) throw fail("EXP_021");
        String phone = str(r, "phone");
        if (!empty(phone) && digits(phone).length() < 7) throw fail("EXP_011");
        if (!empty(phone) && byPhone(phone) != null && byPhone(phone) != u) throw fail("EXP_022");
        if (r.get("zip") != null && empty(str(r, "zip"))) throw fail("EXP_017");
        String sex = str(r, "sex") == null ? str(u.p, "sex") : str(r, "sex");
        if (!"M".equals(sex) && !"F".equals(sex)) throw fail("EXP_016");
        int year = integer(r, "dob_year");
        if (year != 0) {
            Calendar dob = Calendar.getInstance();
            dob.set(year, integer(r, "dob_month") - 1, integer(r, "dob_day"));
            dob.add(Calendar.YEAR, 16);
            if (dob.after(Calendar.getInstance())) throw fail("EXP_023");
        }
        // a card with is_update 1 is new (encrypted); the others echo stored cards by cardNumberHash
        List<Object> requestCards = r.get("credit_cards") == null ? null : list(r, "credit_cards");
        List<Map<String, Object>> added = new ArrayList<>();
        Set<String> kept = new HashSet<>();
        for (Object c : requestCards == null ? new ArrayList<>() : requestCards) {
            if (integer((Map<?, ?>) c, "is_update") == 1) {
                added.add(card((Map<?, ?>) c));
            } else {
                kept.add(str((Map<?, ?>) c, "cardNumberHash"));
            }
        }

        for (String k : new String[]{"first_name", "last_name", "address", "address_2", "city", "state", "zip",
                "time_zone", "citizen_country"}) {
            if (r.get(k) != null) {
                u.p.put(k, str(r, k));
            }
        }
        if (r.get("email") != null) {
            u.p.put("email", email.isEmpty() ? null : email);
        }
        if (phone != null) {
            u.p.put("phone", phone);
        }
        u.p.put("sex", sex);
        String code = digits(str(r, "citizen_country"));
        if (!code.isEmpty()) {
            u.p.put("country_code", code);
        }
        u.p.put("dob_year", year);
        u.p.put("dob_month", integer(r, "dob_month"));
        u.p.put("dob_day", integer(r, "dob_day"));
        u.p.put("latitude", dbl(r, "latitude"));
        u.p.put("longitude", dbl(r, "longitude"));
        if (r.get("images") != null) {
            u.p.put("images", new ArrayList<>(list(r, "images")));
        }
        List<Map<String, Object>> cards = (List<Map<String, Object>>) u.p.get("credit_cards");
        if (!added.isEmpty()) {
            // only add, so a list built from a stale copy cannot drop a card added meanwhile
            for (Map<String, Object> c : cards) {
                c.put("default", 0);
            }
            cards.addAll(0, added);
        } else if (requestCards != null) {
            cards.removeIf(c -> !kept.contains(str(c, "cardNumberHash")));
        }
        u.p.put("updated_at", System.currentTimeMillis());
        return map("credit_cards", cards);
    }

    /**
     * Checks an encrypted card (number, expiration MMyy, cvc) and gives its stored, display form.
     */
    private Map<String, Object> card(Map<?, ?> c) {
        if (c == null) throw fail("EXP_018");
        String number = digits(decrypt(str(c, "number")));
        if (number.length() < 13 || number.length() > 19 || !luhn(number) || decrypt(str(c, "cvc")) == null) {
            throw fail("EXP_018");
        }
        String exp = trim(decrypt(str(c, "expiration")));
        Calendar now = Calendar.getInstance();
        int month = exp.matches("\\d{4}") ? Integer.parseInt(exp.substring(0, 2)) : 0;
        int year = month > 0 ? 2000 + Integer.parseInt(exp.substring(2)) : 0;
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            throw fail("EXP_019");
        }
        return map("cardNumberHash", "card-" + (++seq), "number", "xxxxxxxxxxxx" + number.substring(number.length() - 4),
                "expiration", exp, "card_type", empty(str(c, "card_type")) ? "visa" : str(c, "card_type"),
                "postal_code", str(c, "postal_code"), "first_name", str(c, "first_name"),
                "last_name", str(c, "last_name"), "payment_type", str(c, "payment_type"),
                "payment_processor_type", str(c, "payment_processor_type"), "default", 1, "is_update", 0);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private String issueToken(User u) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, digits(u.hid()));
        return token;
    }

    private User auth(Map<?, ?> r) {
        User u = users.get(tokens.get(str(r, "token")));
        if (u == null) throw fail("EXP_012");
        return u;
    }

    private User user(String hid) {
        return users.get(digits(hid));
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(str(u.p, "email"))) return u;
        }
        return null;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (!empty(str(u.p, "phone")) && phoneKey(str(u.p, "phone")).equals(phoneKey(phone))) return u;
        }
        return null;
    }

    /** The last 10 digits, so a number matches with or without its country code. */
    private static String phoneKey(String phone) {
        String d = digits(phone);
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private String password(Map<?, ?> r) {
        return integer(r, "has_encrypted") == 1 ? decrypt(str(r, "password")) : str(r, "password");
    }

    private static String avatar(User u) {
        List<?> images = (List<?>) u.p.get("images");
        return images.isEmpty() ? null : String.valueOf(images.get(0));
    }

    // ---- catalogue

    @SuppressWarnings("unchecked")
    private void load(Path file) throws IOException {
        catalogue = json.readValue(file.toFile(), Map.class);
        resolveImages(catalogue);
        for (Object o : list(catalogue, "suppliers")) {
            Map<String, Object> s = (Map<String, Object>) o;
            suppliers.put(str(s, "supplier_id"), s);
            for (Object svc : list(s, "services")) {
                ((Map<String, Object>) svc).put("supplier_id", s.get("supplier_id"));
                services.put(str((Map<?, ?>) svc, "service_id"), (Map<String, Object>) svc);
            }
            for (Object p : list(s, "pickup_points")) {
                pickups.put(str((Map<?, ?>) p, "hid"), (Map<String, Object>) p);
            }
            for (Object t : list(s, "technicians")) {
                technicians.put(str((Map<?, ?>) t, "technician_id"), (Map<String, Object>) t);
            }
        }
        for (Object o : list(catalogue, "promo_codes")) {
            promos.put(str((Map<?, ?>) o, "code").toUpperCase(), (Map<String, Object>) o);
        }
        for (Object o : list(catalogue, "group_members")) {
            Map<?, ?> m = (Map<?, ?>) o;
            User u = newUser(m, str(m, "password"));
            users.remove(digits(u.hid()));
            u.p.put("hid", str(m, "hid"));
            u.p.put("available_tokens", integer(m, "available_tokens"));
            if (m.get("image") != null) {
                ((List<Object>) u.p.get("images")).add(m.get("image"));
            }
            users.put(digits(u.hid()), u);
        }
    }

    /** Catalogue images are file names, served from /files/ of the upload server. */
    @SuppressWarnings("unchecked")
    private void resolveImages(Object node) {
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                if ((e.getKey().equals("image") || e.getKey().equals("avatar")) && e.getValue() instanceof String
                        && !((String) e.getValue()).startsWith("http")) {
                    e.setValue(baseUrl + "/files/" + e.getValue());
                } else {
                    resolveImages(e.getValue());
                }
            }
        } else if (node instanceof List) {
            for (Object o : (List<Object>) node) {
                resolveImages(o);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Object cuisine(String tag, String search) {
        List<Object> categories = new ArrayList<>();
        Map<String, Object> cuisine = map("tag", tag, "name", "", "image", null, "categories", categories);
        for (Object o : list(catalogue, "cuisines")) {
            Map<String, Object> c = (Map<String, Object>) o;
            if (!c.get("tag").equals(tag)) continue;
            cuisine.put("name", c.get("name"));
            cuisine.put("image", c.get("image"));
            for (Object cat : list(c, "categories")) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> s : services.values()) {
                    if (str((Map<?, ?>) cat, "tag").equals(s.get("category")) && matches(str(s, "name"), search)) {
                        list.add(service(s));
                    }
                }
                categories.add(map("tag", ((Map<?, ?>) cat).get("tag"), "name", ((Map<?, ?>) cat).get("name"),
                        "limit", integer((Map<?, ?>) cat, "limit"), "amount", list.size(), "services", list));
            }
        }
        return cuisine;
    }

    private Map<String, Object> service(Map<String, Object> s) {
        Map<String, Object> sup = suppliers.get(str(s, "supplier_id"));
        Map<String, Object> out = new LinkedHashMap<>(s);
        out.remove("pickup");
        out.remove("quantity");
        out.put("id", s.get("service_id"));
        out.put("supplier_name", sup.get("name"));
        out.put("supplier_address", sup.get("address"));
        out.put("supplier_city", sup.get("city"));
        out.put("supplier_state", sup.get("state"));
        out.put("supplier_zip", sup.get("zip"));
        out.put("supplier_image", sup.get("image"));
        out.put("supplier_latitude", sup.get("latitude"));
        out.put("supplier_longitude", sup.get("longitude"));
        out.put("distance", sup.get("distance"));
        out.put("time_walking", sup.get("time_walking"));
        out.put("images", Arrays.asList(s.get("image")));
        out.put("technicians", sup.get("technicians"));
        boolean pickup = Boolean.TRUE.equals(s.get("pickup"));
        out.put("type", pickup ? "pickup" : "delivery");
        out.put("pickup_information", pickup ? sup.get("pickup_points") : new ArrayList<>());
        out.put("all_sold", soldOut(s));
        out.put("unit_name", "meal");
        return out;
    }

    private boolean soldOut(Map<String, Object> s) {
        Integer count = sold.get(str(s, "service_id"));
        return s.get("quantity") != null && count != null && count >= integer(s, "quantity");
    }

    private Map<String, Object> supplierInfo(Map<String, Object> s) {
        Map<String, Object> info = map("supplier_id", s.get("supplier_id"), "hid", s.get("supplier_id"),
                "images", Arrays.asList(s.get("image")), "country_code", "1", "is_enabled", 1);
        for (String k : new String[]{"name", "rating", "address", "city", "state", "zip", "phone", "email",
                "latitude", "longitude", "description", "time_zone"}) {
            info.put(k, s.get(k));
        }
        return info;
    }

    @SuppressWarnings("unchecked")
    private Object timeSlots(Map<?, ?> r) {
        Map<String, Object> s = services.get(str(r, "service_id"));
        if (s == null) throw fail("EXP_026");
        String time = trim(str(r, "current_time"));
        String now = time.length() >= 16 ? time.substring(11, 16) : String.format("%tR", Calendar.getInstance());
        List<Object> slots = new ArrayList<>();
        List<Object> defined = list(catalogue, "time_slots");
        for (int i = 0; i < defined.size(); i++) {
            Map<String, Object> slot = (Map<String, Object>) defined.get(i);
            slots.add(map("id", s.get("service_id") + "-" + i, "start", slot.get("start"), "end", slot.get("end"),
                    "technicians", suppliers.get(str(s, "supplier_id")).get("technicians"),
                    "full_slot", soldOut(s), "close", str(slot, "end").compareTo(now) <= 0,
                    "proxy_price", s.get("proxy_price"), "current_price", s.get("price")));
        }
        return map("time_slots", slots);
    }

    private static int compareVersions(String a, String b) {
        String[] x = trim(a).split("\\."), y = trim(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        String d = digits(s);
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ---- tokens, bookings, meal plan, feed

    private Object sendTokens(User from, User to, String phone, int amount) {
        if (to == from) throw new Fail("EXP_001", "You cannot send tokens to yourself");
        if (amount <= 0) throw new Fail("EXP_001", "Send at least one token");
        if (amount > integer(from.p, "available_tokens")) throw fail("EXP_061");
        from.p.put("available_tokens", integer(from.p, "available_tokens") - amount);
        if (to != null) {
            to.p.put("available_tokens", integer(to.p, "available_tokens") + amount);
        } else {
            // kept for the phone until someone signs up with it
            pendingReferrals.add(map("phone", phone, "tokens", amount, "sender", from.hid()));
        }
        Map<String, Object> item = feedItem(from);
        item.put("sendingTokens", map("first_name", to != null ? to.p.get("first_name") : phone,
                "last_name", to != null ? to.p.get("last_name") : "", "amount", amount));
        item.put("recipient", to != null ? to.hid() : null);
        return map("available_tokens", map("sender", from.p.get("available_tokens"),
                "recipient", to != null ? to.p.get("available_tokens") : 0));
    }

    private Map<String, Object> feedItem(User u) {
        String hid = "feed-" + (++seq);
        Map<String, Object> item = map("hid", hid, "created_by", u.hid(), "first_name", u.p.get("first_name"),
                "last_name", u.p.get("last_name"), "image", avatar(u), "created_at", System.currentTimeMillis(),
                "likes", 0, "comments", new ArrayList<>());
        feeds.add(0, item);
        likers.put(hid, new HashSet<>());
        return item;
    }

    private Map<String, Object> feed(String hid) {
        for (Map<String, Object> f : feeds) {
            if (f.get("hid").equals(hid)) return f;
        }
        throw new Fail("EXP_001", "Feed not found");
    }

    @SuppressWarnings("unchecked")
    private Object book(User u, Map<?, ?> r, boolean byCard) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object id : list(r, "service_id")) {
            Map<String, Object> s = services.get(String.valueOf(id));
            if (s == null) throw fail("EXP_026");
            if (soldOut(s)) throw fail("EXP_030");
            list.add(s);
        }
        if (list.isEmpty()) throw fail("EXP_026");
        String technician = str(r, "technician_id");
        if (technician != null && !technicians.containsKey(technician)) throw fail("EXP_027");
        Map<String, Object> pickup = null;
        Map<?, ?> chosen = obj(r, "pickup_information");
        if (chosen != null) {
            Map<String, Object> point = pickups.get(str(chosen, "hid"));
            if (point == null) throw new Fail("EXP_001", "Pickup location not found");
            pickup = map("hid", point.get("hid"), "name", point.get("name"), "image", point.get("image"),
                    "address", point.get("address"), "time", str(chosen, "time"));
        }
        int tokenSum = 0;
        double amount = 0;
        List<String> names = new ArrayList<>();
        for (Map<String, Object> s : list) {
            tokenSum += integer(s, "tokens");
            amount += dbl(s, "proxy_price");
            names.add(str(s, "name"));
        }
        amount = money(amount);
        if (byCard) {
            boolean found = false;
            for (Map<String, Object> c : (List<Map<String, Object>>) u.p.get("credit_cards")) {
                found |= c.get("cardNumberHash").equals(str(r, "cardNumberHash"));
            }
            if (!found) throw fail("EXP_035");
            u.p.put("total_amount", money(dbl(u.p, "total_amount") + amount));
        } else {
            if (tokenSum > integer(u.p, "available_tokens")) throw fail("EXP_061");
            u.p.put("available_tokens", integer(u.p, "available_tokens") - tokenSum);
        }
        boolean first = true;
        for (Map<String, Object> b : bookings.values()) {
            first &= !b.get("owner").equals(u.hid());
        }
        for (Map<String, Object> s : list) {
            sold.merge(str(s, "service_id"), 1, Integer::sum);
        }
        Map<String, Object> sup = suppliers.get(str(list.get(0), "supplier_id"));
        String id = "BK" + (++seq);
        Map<String, Object> b = map("booking_id", id, "owner", u.hid(), "time", System.currentTimeMillis(),
                "status", "pending", "prep", 15 + 5 * list.size(), "comment", str(r, "comment"),
                "supplier_id", sup.get("supplier_id"), "supplier_name", sup.get("name"),
                "service_hid", list.get(0).get("service_id"), "service_name", String.join(", ", names),
                "service_image", list.get(0).get("image"), "quantity", list.size(),
                "service_duration", integer(list.get(0), "duration"), "technician_hid", technician,
                "slot", r.get("slot"), "type", pickup != null ? "pickup" : "delivery",
                "payment_method", byCard ? "card" : "tokens", "tokens", byCard ? 0 : tokenSum,
                "amount", byCard ? amount : 0.0, "currency", "USD", "transaction_hid", "TX" + (++seq),
                "pickup_information", pickup);
        bookings.put(id, b);
        Map<String, Object> item = feedItem(u);
        item.put("service_name", b.get("service_name"));
        item.put("supplier_name", sup.get("name"));
        return map("booking_id", id, "toolow_time", b.get("time"), "image", b.get("service_image"),
                "service_name", b.get("service_name"), "supplier_name", sup.get("name"),
                "address", pickup != null ? pickup.get("address") : sup.get("address"), "status", b.get("status"),
                "phone", sup.get("phone"), "delivery_time", b.get("prep"), "tokens", b.get("tokens"),
                "first_booking", first ? 1 : 0, "type", b.get("type"), "charge_price", b.get("amount"));
    }

    private Map<String, Object> booking(User u, String id) {
        Map<String, Object> b = bookings.get(id);
        if (b == null || !b.get("owner").equals(u.hid())) throw fail("EXP_029");
        return b;
    }

    private Object history(User u, Map<?, ?> r) {
        List<Object> rows = new ArrayList<>();
        double spent = 0;
        for (Map<String, Object> b : bookings.values()) {
            if (!b.get("owner").equals(u.hid())) continue;
            Map<String, Object> row = new LinkedHashMap<>(b);
            row.remove("owner");
            row.remove("slot");
            row.remove("comment");
            row.remove("prep");
            row.put("item_name", b.get("service_name"));
            row.put("transaction_type", "payment");
            row.put("transaction_status", b.get("status"));
            if (row.get("pickup_information") == null) {
                row.remove("pickup_information");
            }
            rows.add(0, row);
            spent += dbl(b, "amount");
        }
        int size = integer(r, "page_size") > 0 ? integer(r, "page_size") : 50;
        int from = Math.max(integer(r, "page_index") - 1, 0) * size;
        List<Object> page = new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return map("total_spent", money(spent), "history_list", page);
    }

    private Map<String, Object> promo(User u, String code) {
        Map<String, Object> p = promos.get(trim(code).toUpperCase());
        if (p == null) throw fail("EXP_040");
        Set<String> used = promoUsers.computeIfAbsent(str(p, "code"), k -> new HashSet<>());
        long expires = (long) dbl(p, "expires");
        if (expires > 0 && System.currentTimeMillis() > expires) throw fail("EXP_042");
        if (Boolean.TRUE.equals(p.get("first_time")) && u.hadPlan) throw fail("EXP_043");
        int limit = integer(p, "limit");
        if (limit > 0 && used.size() >= limit && !used.contains(u.hid())) throw fail("EXP_041");
        return p;
    }

    @SuppressWarnings("unchecked")
    private Object subscribe(User u, Map<?, ?> r) {
        expirePlan(u);
        if (integer(u.p, "subscriber") == 1) throw fail("EXP_063");
        Map<?, ?> plan = obj(obj(catalogue, "plans"), trim(str(r, "type")));
        if (plan == null) throw new Fail("EXP_001", "Choose a meal plan");
        Map<String, Object> card = card(obj(r, "credit_cards"));
        double price = dbl(plan, "price");
        Map<String, Object> promo = empty(str(r, "promo_code")) ? null : promo(u, str(r, "promo_code"));
        if (promo != null) {
            double d = dbl(promo, "discount");
            price = Math.max(0, "percent".equals(promo.get("type")) ? price * (1 - d / 100) : price - d);
            promoUsers.get(str(promo, "code")).add(u.hid());
        }
        long now = System.currentTimeMillis();
        u.p.put("subscriber", 1);
        u.p.put("subscriber_info", map("hid", "plan-" + (++seq), "name", plan.get("name"), "active", 1,
                "price", money(price), "type", trim(str(r, "type")), "tokens", integer(plan, "tokens"),
                "remainingMeals", integer(plan, "meals"), "remainingToken", integer(plan, "tokens"),
                "start", now, "finsh", now + 30 * DAY, "referralCount", 0,
                "totalRedeems", 0.0, "totalRedeemsPrice", 0.0));
        u.p.put("available_tokens", integer(u.p, "available_tokens") + integer(plan, "tokens"));
        u.p.put("total_amount", money(dbl(u.p, "total_amount") + price));
        u.hadPlan = true;
        List<Map<String, Object>> cards = (List<Map<String, Object>>) u.p.get("credit_cards");
        if (cards.isEmpty()) {
            cards.add(card);
        }
        return map("type", str(r, "type"), "price", money(price));
    }

    /** A closed plan ends with its cycle. */
    private void expirePlan(User u) {
        Map<?, ?> info = obj(u.p, "subscriber_info");
        if (info != null && integer(info, "active") == 0 && (long) dbl(info, "finsh") < System.currentTimeMillis()) {
            u.p.put("subscriber", 0);
            u.p.remove("subscriber_info");
        }
    }

    // ---- HTTP upload and files

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"default_file\"");
        int start = text.indexOf("\r\n\r\n", Math.max(part, 0)) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        if (!"POST".equals(ex.getRequestMethod()) || part < 0 || start < 4 || end < 0) {
            send(ex, 400, "application/json", json.writeValueAsBytes(
                    map("success", false, "data", map("code", "EXP_101"))));
            return;
        }
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(part, start));
        String name;
        synchronized (this) {
            name = (++seq) + "-" + (m.find() ? m.group(1) : "upload.png").replaceAll("[^A-Za-z0-9._-]", "_");
        }
        Files.write(filesDir.resolve(name), Arrays.copyOfRange(body, start, end));
        send(ex, 200, "application/json", json.writeValueAsBytes(
                map("success", true, "data", map("file_url", baseUrl + "/files/" + name))));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path path = filesDir.resolve(name);
        if (name.matches("[A-Za-z0-9._-]+") && Files.isRegularFile(path)) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(path));
        } else if (name.matches("cat-[A-Za-z0-9_-]+\\.png")) {
            // catalogue pictures: a plain tile in a colour of the name
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers

    /** AES/ECB/PKCS5Padding with the first 16 bytes of MD5(key), Base64: the app's AESHelper scheme. */
    static String decrypt(String base64) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(ENCRYPTION_KEY.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(trim(base64))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Fail fail(String code) {
        return new Fail(code, null);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String str(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v == null || v instanceof Map || v instanceof List ? null : String.valueOf(v);
    }

    private static double dbl(Map<?, ?> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(trim(str(m, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int integer(Map<?, ?> m, String key) {
        return (int) Math.round(dbl(m, key));
    }

    private static Map<?, ?> obj(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v instanceof Map ? (Map<?, ?>) v : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean empty(String s) {
        return trim(s).isEmpty();
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static boolean matches(String text, String search) {
        return empty(search) || String.valueOf(text).toLowerCase().contains(search.trim().toLowerCase());
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
