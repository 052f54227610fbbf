// Stands in for the app's own account server (the host the Retrofit Api in
// com.valmevik.camera.network talks to), which can't be had here. A small working HTTP server on
// loopback, JDK only, serving the endpoints the account, login, feedback and redemption jobs call:
// accounts with salted PBKDF2 password hashes, verification and reset codes (written to the console
// instead of mailed), bearer tokens, user info, name change, logout, deactivation, feedback it
// stores on disk, and redemption codes that can be used once. State persists in the data folder.
// Guest logins are bound to the device id. Play orders: the server cannot ask Play here, so it
// knows only the purchase tokens its operator registers (--grant-purchase or grantPurchase); a
// notify or restore with any other token is refused, so no client can make itself Pro.
// Orders (PayPal, Alipay, WeChat Pay, Play): the server keeps the product list the pay dialogs show
// and records every order it creates as unpaid; it cannot ask the payment services here, so an
// order is paid only when its operator says so (--pay-order or payOrder), which then makes the
// order's account Pro.
//
// Start: java stubs/appserver/AppServer.java [--port 8765] [--data server-data] [--codes N]
//        [--grant-purchase TOKEN]... [--pay-order ORDER_ID]...
// (or, after a build, java -cp target/classes appserver.AppServer ...). The app reaches it through
// the "valmevik.server.url" setting (default http://127.0.0.1:8765/).
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class AppServer {
    public static final String APP_NAME = "valmevik";
    static final long CODE_LIFETIME_MS = 15 * 60 * 1000L;
    static final long TOKEN_LIFETIME_S = 30L * 24 * 3600;
    static final int HASH_ITERATIONS = 20000;

    static final class Account implements Serializable {
        private static final long serialVersionUID = 1L;
        long id;
        String uuid;
        String email;
        String username;
        String salt;
        String hash;
        boolean verified;
        long createdMs;
        long lastLoginMs;
        String roleName;
        long membershipEndMs;
        /** Set for a guest account: the device it belongs to (its key is "Guest:" + device). */
        String deviceId;
    }

    /** A Play purchase token the operator registered, and the account it was applied to. */
    static final class GooglePurchase implements Serializable {
        private static final long serialVersionUID = 1L;
        int months;
        String productId;
        String usedBy;
        long usedMs;
    }

    /** A product of the price list (products/sku/all); months 0 is the lifetime membership. */
    static final class Product implements Serializable {
        private static final long serialVersionUID = 1L;
        int id;
        String name;
        String title;
        String priceCny;
        String priceUsd;
        int months;

        Product(int id, String name, String title, String priceCny, String priceUsd, int months) {
            this.id = id;
            this.name = name;
            this.title = title;
            this.priceCny = priceCny;
            this.priceUsd = priceUsd;
            this.months = months;
        }
    }

    /** An order the server created: unpaid until the operator says it was paid. */
    static final class Order implements Serializable {
        private static final long serialVersionUID = 1L;
        long id;
        String channel;
        String product;
        /** The key of the account that ordered it, or null for an order made signed out. */
        String account;
        /** The payment service's id for it (PayPal order id, WeChat prepay id), or null. */
        String externalId;
        long createdMs;
        boolean paid;
        long paidMs;
    }

    static final class Code implements Serializable {
        private static final long serialVersionUID = 1L;
        String code;
        String purpose;
        long expiresMs;
    }

    static final class Token implements Serializable {
        private static final long serialVersionUID = 1L;
        String email;
        long expiresMs;
    }

    static final class Redemption implements Serializable {
        private static final long serialVersionUID = 1L;
        int months;
        String skuName;
        String usedBy;
        long usedMs;
    }

    static final class State implements Serializable {
        private static final long serialVersionUID = 1L;
        long nextId = 1;
        long nextFeedback = 1;
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final Map<String, Code> codes = new HashMap<>();
        final Map<String, Token> accessTokens = new HashMap<>();
        final Map<String, Token> refreshTokens = new HashMap<>();
        final Map<String, Redemption> redemptions = new LinkedHashMap<>();
        Map<String, GooglePurchase> purchases = new LinkedHashMap<>();

        /** Also for a state saved before purchases were kept. */
        Map<String, GooglePurchase> purchases() {
            if (purchases == null) purchases = new LinkedHashMap<>();
            return purchases;
        }

        long nextOrder = 1;
        Map<String, Product> products;
        Map<Long, Order> orders;

        /** The price list, made with the app's three products on first use. */
        Map<String, Product> products() {
            if (products == null) {
                products = new LinkedHashMap<>();
                for (Product product : new Product[]{
                        new Product(1, "Valmevik.Pro.Monthly.Subscribe", "Valmevik Pro 月度 订阅", "18.00", "2.99", 1),
                        new Product(3, "Valmevik.Pro.Annually.Subscribe", "Valmevik Pro 年度 订阅", "98.00", "14.99", 12),
                        new Product(4, "Valmevik.Pro.Prepay", "Valmevik Pro 预付费", "198.00", "29.99", 0)}) {
                    products.put(product.name, product);
                }
            }
            return products;
        }

        /** Also for a state saved before orders were kept. */
        Map<Long, Order> orders() {
            if (orders == null) orders = new LinkedHashMap<>();
            return orders;
        }
    }

    /** Thrown by a handler to answer with success=false and the given code. */
    static final class Fail extends Exception {
        final String code;
        final int status;

        Fail(String code, int status) {
            super(code);
            this.code = code;
            this.status = status;
        }
    }

    private final File dataDir;
    private final File stateFile;
    private final PrintStream console;
    private final SecureRandom random = new SecureRandom();
    private final List<String[]> outbox = new ArrayList<>();
    private State state;
    private HttpServer http;

    public AppServer(File dataDir, PrintStream console) {
        this.dataDir = dataDir;
        this.stateFile = new File(dataDir, "state.ser");
        this.console = console;
        this.state = load();
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static AppServer start(int port, File dataDir) throws IOException {
        AppServer server = new AppServer(dataDir, System.out);
        server.listen(port);
        return server;
    }

    public synchronized void listen(int port) throws IOException {
        dataDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        console.println("AppServer listening on " + baseUrl() + " (data in " + dataDir.getAbsolutePath() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
    }

    // ---------------------------------------------------------------- console "mail" and codes

    /** Writes what a mail service would send; a copy stays readable through lastMailTo. */
    private void mail(String to, String subject, String body) {
        synchronized (outbox) {
            outbox.add(new String[]{to, subject, body});
        }
        console.println("[mail] to " + to + " | " + subject + " | " + body);
    }

    /** The body of the last message "mailed" to this address, or null. */
    public String lastMailTo(String email) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i)[0].equalsIgnoreCase(email)) return outbox.get(i)[2];
            }
        }
        return null;
    }

    /** The 6-digit code in the last message to this address, or null. */
    public String lastCodeMailedTo(String email) {
        String body = lastMailTo(email);
        if (body == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{6})\\b").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /** Creates a redemption code worth the given months of membership and prints it. */
    public synchronized String issueRedemptionCode(int months) {
        String code;
        do {
            code = randomCode(12, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        } while (state.redemptions.containsKey(code));
        Redemption r = new Redemption();
        r.months = months;
        r.skuName = "pro_" + months + "m";
        state.redemptions.put(code, r);
        save();
        console.println("[redeem] new code " + code + " (" + months + " months)");
        return code;
    }

    /**
     * Registers a Play purchase token worth the given months (what checking it with Play would
     * confirm); only the operator can do this, through the start option or this call.
     */
    public synchronized void grantPurchase(String token, int months) {
        GooglePurchase g = new GooglePurchase();
        g.months = months;
        state.purchases().put(token, g);
        save();
        console.println("[purchase] registered token " + token + " (" + months + " months)");
    }

    /**
     * Marks an order paid (what the payment service's notice would confirm); only the operator can
     * do this, through the start option or this call. The order's account gets its product's
     * membership; an order made signed out makes no one Pro.
     */
    public synchronized void payOrder(String orderId) {
        Order order = state.orders().get(Long.parseLong(orderId));
        if (order == null || order.paid) {
            console.println("[order] #" + orderId + (order == null ? " not found" : " already paid"));
            return;
        }
        order.paid = true;
        order.paidMs = System.currentTimeMillis();
        Account a = order.account == null ? null : state.accounts.get(order.account);
        Product product = state.products().get(order.product);
        if (a != null && product != null) {
            java.util.Calendar cal = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            if (product.months == 0) {
                // The lifetime membership runs to the end of 2045.
                cal.set(2045, java.util.Calendar.DECEMBER, 31, 23, 59, 59);
            } else {
                cal.setTimeInMillis(Math.max(order.paidMs, a.membershipEndMs));
                cal.add(java.util.Calendar.MONTH, product.months);
            }
            a.roleName = "pro";
            a.membershipEndMs = cal.getTimeInMillis();
        }
        save();
        console.println("[order] #" + orderId + " paid" + (a == null ? "" : ", " + a.username + " is Pro until " + datetime(a.membershipEndMs)));
    }

    /** The folders of stored feedback, oldest first. */
    public File[] feedbackFolders() {
        File[] dirs = new File(dataDir, "feedback").listFiles(File::isDirectory);
        if (dirs == null) return new File[0];
        java.util.Arrays.sort(dirs, (a, b) -> Long.compare(Long.parseLong(a.getName()), Long.parseLong(b.getName())));
        return dirs;
    }

    private String randomCode(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    private String issueMailCode(String email, String purpose) {
        Code c = new Code();
        c.code = randomCode(6, "0123456789");
        c.purpose = purpose;
        c.expiresMs = System.currentTimeMillis() + CODE_LIFETIME_MS;
        state.codes.put(purpose + ":" + email, c);
        return c.code;
    }

    private void checkMailCode(String email, String purpose, String code) throws Fail {
        Code c = state.codes.get(purpose + ":" + email);
        if (c == null || code == null || !MessageDigest.isEqual(c.code.getBytes(), code.trim().getBytes())) {
            throw new Fail("invalid_short_code", 400);
        }
        if (c.expiresMs < System.currentTimeMillis()) {
            state.codes.remove(purpose + ":" + email);
            throw new Fail("short_code_expired", 400);
        }
        state.codes.remove(purpose + ":" + email);
    }

    // ---------------------------------------------------------------- passwords and tokens

    private String hashPassword(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), HASH_ITERATIONS, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(Account a, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        a.salt = Base64.getEncoder().encodeToString(salt);
        a.hash = hashPassword(password, a.salt);
    }

    private boolean passwordMatches(Account a, String password) {
        return password != null && MessageDigest.isEqual(
                a.hash.getBytes(StandardCharsets.US_ASCII),
                hashPassword(password, a.salt).getBytes(StandardCharsets.US_ASCII));
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String loginData(Account a) {
        long now = System.currentTimeMillis();
        Token access = new Token();
        access.email = a.email;
        access.expiresMs = now + TOKEN_LIFETIME_S * 1000;
        Token refresh = new Token();
        refresh.email = a.email;
        refresh.expiresMs = now + 4 * TOKEN_LIFETIME_S * 1000;
        String accessToken = newToken();
        String refreshToken = newToken();
        state.accessTokens.put(accessToken, access);
        state.refreshTokens.put(refreshToken, refresh);
        a.lastLoginMs = now;
        return obj("access_token", accessToken, "refresh_token", refreshToken, "expires_in", TOKEN_LIFETIME_S,
                "token_type", "Bearer", "scope", "read write");
    }

    private void revokeAll(String email) {
        state.accessTokens.values().removeIf(t -> t.email.equals(email));
        state.refreshTokens.values().removeIf(t -> t.email.equals(email));
    }

    private String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) return null;
        h = h.trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
    }

    private Account authenticated(HttpExchange ex) throws Fail {
        String token = bearer(ex);
        Token t = token == null ? null : state.accessTokens.get(token);
        if (t == null || t.expiresMs < System.currentTimeMillis()) throw new Fail("not_authenticated", 401);
        Account a = state.accounts.get(t.email);
        if (a == null) throw new Fail("not_authenticated", 401);
        return a;
    }

    // ---------------------------------------------------------------- JSON output

    static String quote(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c)); else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** A JSON object from key/value pairs; String values are quoted, RawJson and numbers are not. */
    static String obj(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append(quote((String) kv[i])).append(':');
            Object v = kv[i + 1];
            if (v == null) sb.append("null");
            else if (v instanceof RawJson) sb.append(((RawJson) v).json);
            else if (v instanceof String) sb.append(quote((String) v));
            else sb.append(v);
        }
        return sb.append('}').toString();
    }

    static final class RawJson {
        final String json;

        RawJson(String json) {
            this.json = json;
        }
    }

    private static String datetime(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private String userData(Account a) {
        String content = obj("uid", String.valueOf(a.id), "uuid_code", a.uuid,
                "membership_role_name", a.roleName,
                "membership_end_time", a.membershipEndMs == 0 ? null : datetime(a.membershipEndMs),
                "membership_end_time_ms", a.membershipEndMs == 0 ? null : a.membershipEndMs);
        boolean guest = a.deviceId != null;
        return obj("username", a.username, "app_name", APP_NAME, "nick", a.username, "email", guest ? null : a.email,
                "uuid_code", a.uuid, "status", a.verified ? 1 : 0, "is_guest", guest, "is_staff", false,
                "is_admin", false, "created_datetime", datetime(a.createdMs), "created_datetime_ms", a.createdMs,
                "last_login_datetime", datetime(a.lastLoginMs), "last_login_datetime_ms", a.lastLoginMs,
                "content", content);
    }

    // ---------------------------------------------------------------- request parsing

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    static List<Part> parseMultipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = contentType.substring(bi + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = headerParam(line, "name");
                    p.filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String headerParam(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A text part; a JSON string (as a JSON converter sends it) is unquoted. */
    static String partText(Part p) {
        String s = new String(p.data, StandardCharsets.UTF_8);
        if (p.contentType != null && p.contentType.startsWith("application/json") && s.length() >= 2 && s.startsWith("\"")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < s.length() - 1; i++) {
                char c = s.charAt(i);
                if (c == '\\' && i + 1 < s.length() - 1) {
                    char n = s.charAt(++i);
                    switch (n) {
                        case 'n': sb.append('\n'); break;
                        case 'r': sb.append('\r'); break;
                        case 't': sb.append('\t'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                        default: sb.append(n);
                    }
                } else sb.append(c);
            }
            return sb.toString();
        }
        return s;
    }

    /** The string fields of a flat JSON object body (what the Api's @Body classes send). */
    static Map<String, String> jsonStrings(byte[] body) {
        Map<String, String> m = new LinkedHashMap<>();
        java.util.regex.Matcher f = java.util.regex.Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\")")
                .matcher(new String(body, StandardCharsets.UTF_8));
        while (f.find()) {
            Part value = new Part();
            value.contentType = "application/json";
            value.data = f.group(2).getBytes(StandardCharsets.UTF_8);
            m.put(f.group(1), partText(value));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        List<Part> parts = new ArrayList<>();
        if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        } else if (ctype != null && ctype.startsWith("multipart/")) {
            parts = parseMultipart(body, ctype);
            for (Part p : parts) if (p.filename == null && p.name != null) params.put(p.name, partText(p));
        } else if (ctype != null && ctype.startsWith("application/json")) {
            params.putAll(jsonStrings(body));
        }
        String key = method + " " + (path.endsWith("/") ? path : path + "/");
        if (key.equals("GET /@valmevik/api/events/")) {
            events(ex);
            return;
        }
        int http = 200;
        String response;
        // The OAuth token endpoints answer a bare token (or {"error": ...} with the HTTP status), as the app's API reads them.
        boolean oauth = key.endsWith("/o/token/");
        synchronized (this) {
            try {
                Object data = route(key, ex, params, parts);
                if (data == NOT_FOUND) {
                    http = 404;
                    response = envelope(null, false, "not_found", 404, "no such endpoint: " + key);
                } else {
                    response = oauth ? (String) data : envelope(data, true, "ok", 200, "ok");
                }
                save();
            } catch (Fail f) {
                if (oauth) http = f.status;
                response = oauth ? obj("error", f.code) : envelope(null, false, f.code, f.status, f.code);
                save();
            } catch (RuntimeException e) {
                http = 500;
                response = envelope(null, false, "server_error", 500, String.valueOf(e));
            }
        }
        console.println("[http] " + method + " " + path + " -> " + response.substring(0, Math.min(160, response.length())));
        byte[] out = response.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static final Object NOT_FOUND = new Object();

    /** Server-sent events for the signed-in user: the current user info, then the stream ends. */
    private void events(HttpExchange ex) throws IOException {
        String event;
        int http = 200;
        synchronized (this) {
            try {
                event = "event: userinfo\ndata: " + userData(authenticated(ex)) + "\n\n";
            } catch (Fail f) {
                http = 401;
                event = "";
            }
        }
        byte[] out = event.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", http == 200 ? "text/event-stream" : "text/plain");
        ex.sendResponseHeaders(http, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String envelope(Object data, boolean success, String code, int status, String message) {
        return obj("data", data instanceof String ? new RawJson((String) data) : data, "success", success,
                "code", code, "status", status, "message", message);
    }

    private static String required(Map<String, String> p, String name) throws Fail {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail("missing_" + name, 400);
        return v.trim();
    }

    /** Returns the JSON of the data field (a String), null for no data, or NOT_FOUND. */
    private Object route(String key, HttpExchange ex, Map<String, String> p, List<Part> parts) throws Fail, IOException {
        switch (key) {
            case "POST /@valmevik/api/account/register/email/": return registerEmail(p);
            case "POST /@valmevik/api/account/email/verify/": return verifyEmail(p);
            case "POST /@valmevik/api/account/login/email/":
            case "POST /@valmevik/api/account/login/email/v2/": return loginEmail(p);
            case "POST /@valmevik/api/account/reset-password/request/": return resetRequest(p);
            case "POST /@valmevik/api/account/reset-password/with-code/": return resetWithCode(p);
            case "POST /o/token/":
            case "POST /@valmevik/o/token/": return refreshToken(p);
            case "GET /@valmevik/api/user/info/v3/": return userData(authenticated(ex));
            case "POST /@valmevik/api/user/info/v2/": return changeUsername(authenticated(ex), p);
            case "GET /@valmevik/api/logout/": return logout(ex);
            case "GET /@valmevik/api/user/deactivate/": return deactivate(authenticated(ex));
            case "POST /api/feedback/": return feedback(p, parts);
            case "GET /@valmevik/api/redeem/use/": return redeem(authenticated(ex), p);
            case "POST /@valmevik/api/account/login/guest/v2/": return loginGuest(ex, p);
            case "POST /@valmevik/api/order/google/client/notify/": return notifyGoogle(authenticated(ex), p);
            case "POST /api/order/google-appstore/restore/v2/": return restoreGoogle(p);
            case "GET /api/products/sku/all/":
            case "GET /@valmevik/api/products/sku/all/": return products(p);
            case "POST /@valmevik/api/order/create/": return String.valueOf(createOrder(ex, "google", required(p, "product"), null).id);
            case "GET /api/order/paypal/creates/": return payPalOrder(ex, "paypal", p);
            case "GET /api/order/paypal/plan/create/": return payPalOrder(ex, "paypal_plan", p);
            case "GET /api/order/paypal/checkout/order/": return payPalCheckout(p);
            case "GET /@valmevik/api/order/wechat/unifiedorder/": return weChatOrder(ex, p);
            default:
                if (key.startsWith("GET /@valmevik/api/order/alipay/buy/") && key.endsWith("/iap/")) {
                    return aliPayOrder(ex, key.substring("GET /@valmevik/api/order/alipay/buy/".length(), key.length() - "/iap/".length()));
                }
                // Google, Apple and WeChat sign-in are not served here.
                return NOT_FOUND;
        }
    }

    private Object products(Map<String, String> p) throws Fail {
        if (!APP_NAME.equals(required(p, "app_name"))) throw new Fail("app_not_found", 404);
        StringBuilder sb = new StringBuilder("[");
        for (Product product : state.products().values()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(obj("id", product.id, "name", product.name, "title", product.title, "seller", APP_NAME,
                    "status", "on_sale", "price_cny", product.priceCny, "price_usd", product.priceUsd));
        }
        return sb.append(']').toString();
    }

    /** Records an unpaid order for a product of the list, for the signed-in account if any. */
    private Order createOrder(HttpExchange ex, String channel, String productName, String externalId) throws Fail {
        Product product = state.products().get(productName);
        if (product == null) throw new Fail("product_not_found", 404);
        Account a = bearer(ex) == null ? null : authenticated(ex);
        Order order = new Order();
        order.id = state.nextOrder++;
        order.channel = channel;
        order.product = product.name;
        order.account = a == null ? null : a.email;
        order.externalId = externalId;
        order.createdMs = System.currentTimeMillis();
        state.orders().put(order.id, order);
        console.println("[order] #" + order.id + " " + channel + " " + product.name
                + (externalId == null ? "" : " (" + externalId + ")") + " for " + (a == null ? "no account" : a.username) + ": unpaid");
        return order;
    }

    private Object payPalOrder(HttpExchange ex, String channel, Map<String, String> p) throws Fail {
        Order order = createOrder(ex, channel, required(p, "sku"), "PAYPAL-" + randomCode(17, "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789"));
        return obj("paypal_order_id", order.externalId, "order_id", String.valueOf(order.id), "url", "");
    }

    /** The order is captured only once the operator marked it paid. */
    private Object payPalCheckout(Map<String, String> p) throws Fail {
        String paypalId = required(p, "paypal_order_id");
        for (Order order : state.orders().values()) {
            if (paypalId.equals(order.externalId)) {
                if (!order.paid) throw new Fail("order_not_paid", 400);
                return "{}";
            }
        }
        throw new Fail("order_not_found", 404);
    }

    /** The order string the Alipay SDK is handed (unsigned: the server holds no Alipay key here). */
    private Object aliPayOrder(HttpExchange ex, String productKey) throws Fail {
        Order order = createOrder(ex, "alipay", productKey, null);
        Product product = state.products().get(order.product);
        String biz = obj("out_trade_no", String.valueOf(order.id), "total_amount", product.priceCny,
                "subject", product.title, "product_code", "QUICK_MSECURITY_PAY");
        String params = "biz_content=" + java.net.URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                + java.net.URLEncoder.encode(datetime(order.createdMs), StandardCharsets.UTF_8) + "&version=1.0";
        return obj("order_id", String.valueOf(order.id), "alipay_params", params);
    }

    /** The pay request WeChat would be handed, its prepay id the order's (unsigned, as above). */
    private Object weChatOrder(HttpExchange ex, Map<String, String> p) throws Fail {
        Order order = createOrder(ex, "wechat", required(p, "sku_name"), "wx" + randomCode(28, "0123456789abcdef"));
        return obj("login_token", null, "trade_type", "APP", "app_params", new RawJson(obj("appid", "", "partnerid", "",
                "prepayid", order.externalId, "package", "Sign=WXPay", "timestamp", String.valueOf(order.createdMs / 1000),
                "sign", "", "noncestr", randomCode(16, "0123456789abcdef"))));
    }

    private Object registerEmail(Map<String, String> p) throws Fail {
        String email = required(p, "email").toLowerCase(Locale.ROOT);
        String password = required(p, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("email_invalid", 400);
        if (password.length() < 6) throw new Fail("password_too_short", 400);
        Account a = state.accounts.get(email);
        if (a != null && a.verified) throw new Fail("email_exists", 400);
        if (a == null) {
            a = new Account();
            a.id = state.nextId++;
            a.uuid = java.util.UUID.randomUUID().toString().replace("-", "");
            a.email = email;
            a.username = "user" + a.id;
            a.createdMs = System.currentTimeMillis();
            state.accounts.put(email, a);
        }
        setPassword(a, password);
        String code = issueMailCode(email, "verify");
        mail(email, "Verify your email", "Your verification code is " + code + " (valid 15 minutes).");
        return null;
    }

    private Object verifyEmail(Map<String, String> p) throws Fail {
        String email = required(p, "email").toLowerCase(Locale.ROOT);
        Account a = state.accounts.get(email);
        if (a == null) throw new Fail("email_not_exists", 400);
        if (!passwordMatches(a, p.get("password"))) throw new Fail("invalid_password", 400);
        checkMailCode(email, "verify", required(p, "short_code"));
        a.verified = true;
        return loginData(a);
    }

    private Object loginEmail(Map<String, String> p) throws Fail {
        String email = required(p, "email").toLowerCase(Locale.ROOT);
        Account a = state.accounts.get(email);
        if (a == null) throw new Fail("email_not_exists", 400);
        if (!passwordMatches(a, p.get("password"))) throw new Fail("invalid_password", 400);
        if (!a.verified) throw new Fail("email_not_verified", 400);
        return loginData(a);
    }

    private Object resetRequest(Map<String, String> p) throws Fail {
        String email = required(p, "email").toLowerCase(Locale.ROOT);
        if (!state.accounts.containsKey(email)) throw new Fail("email_not_exists", 400);
        String code = issueMailCode(email, "reset");
        mail(email, "Reset your password", "Your password reset code is " + code + " (valid 15 minutes).");
        return null;
    }

    private Object resetWithCode(Map<String, String> p) throws Fail {
        String email = required(p, "email").toLowerCase(Locale.ROOT);
        Account a = state.accounts.get(email);
        if (a == null) throw new Fail("email_not_exists", 400);
        String password = required(p, "password");
        if (password.length() < 6) throw new Fail("password_too_short", 400);
        checkMailCode(email, "reset", required(p, "short_code"));
        setPassword(a, password);
        // The mail reached the owner, so the address counts as verified; old sessions end.
        a.verified = true;
        revokeAll(email);
        return null;
    }

    private Object refreshToken(Map<String, String> p) throws Fail {
        if (!"refresh_token".equals(p.get("grant_type"))) throw new Fail("unsupported_grant_type", 400);
        Token t = state.refreshTokens.remove(required(p, "refresh_token"));
        if (t == null || t.expiresMs < System.currentTimeMillis()) throw new Fail("invalid_grant", 400);
        Account a = state.accounts.get(t.email);
        if (a == null) throw new Fail("invalid_grant", 400);
        return loginData(a);
    }

    private Object changeUsername(Account a, Map<String, String> p) throws Fail {
        String name = p.get("username");
        if (name == null || name.trim().isEmpty() || name.trim().length() > 30) throw new Fail("invalid_username", 400);
        name = name.trim();
        for (Account other : state.accounts.values()) {
            if (other != a && name.equalsIgnoreCase(other.username)) throw new Fail("invalid_username__exist", 400);
        }
        a.username = name;
        return userData(a);
    }

    private Object logout(HttpExchange ex) throws Fail {
        Account a = authenticated(ex);
        state.accessTokens.remove(bearer(ex));
        return userData(a);
    }

    private Object deactivate(Account a) {
        String data = userData(a);
        revokeAll(a.email);
        state.accounts.remove(a.email);
        state.codes.keySet().removeIf(k -> k.endsWith(":" + a.email));
        console.println("[account] deactivated " + a.email);
        return data;
    }

    private Object feedback(Map<String, String> p, List<Part> parts) throws Fail, IOException {
        String content = p.get("content");
        String email = p.get("email");
        boolean hasFile = false;
        for (Part part : parts) hasFile |= part.filename != null;
        if ((content == null || content.trim().isEmpty()) && (email == null || email.trim().isEmpty()) && !hasFile) {
            throw new Fail("feedback_empty", 400);
        }
        long id = state.nextFeedback++;
        File dir = new File(new File(dataDir, "feedback"), String.valueOf(id));
        dir.mkdirs();
        StringBuilder fields = new StringBuilder();
        fields.append("received=").append(datetime(System.currentTimeMillis())).append('\n');
        for (String k : new String[]{"email", "content", "app_name", "subject"}) {
            fields.append(k).append('=').append(p.get(k) == null ? "" : p.get(k).replace("\n", "\\n")).append('\n');
        }
        Files.write(new File(dir, "fields.txt").toPath(), fields.toString().getBytes(StandardCharsets.UTF_8));
        for (Part part : parts) {
            if (part.filename == null) continue;
            String safe = new File(part.filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
            if (safe.isEmpty() || safe.equals(".") || safe.equals("..")) safe = "attachment";
            Files.write(new File(dir, safe).toPath(), part.data);
        }
        console.println("[feedback] stored #" + id + " in " + dir.getPath());
        return quote(String.valueOf(id));
    }

    private Object redeem(Account a, Map<String, String> p) throws Fail {
        String code = required(p, "code").trim().toUpperCase(Locale.ROOT);
        Redemption r = state.redemptions.get(code);
        if (r == null) throw new Fail("redemption_code_invalid", 400);
        if (r.usedBy != null) throw new Fail("redemption_code_used", 400);
        long now = System.currentTimeMillis();
        long oldEnd = a.membershipEndMs;
        long begin = Math.max(now, oldEnd);
        java.util.Calendar cal = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(begin);
        cal.add(java.util.Calendar.MONTH, r.months);
        a.roleName = "pro";
        a.membershipEndMs = cal.getTimeInMillis();
        r.usedBy = a.email;
        r.usedMs = now;
        return obj("username", a.username, "appName", APP_NAME,
                "oldRelatedTime", oldEnd == 0 ? "" : datetime(oldEnd),
                "calcEndTime", datetime(a.membershipEndMs),
                "membership", new RawJson(obj("roleName", "pro", "beginTime", datetime(begin), "endTime", datetime(a.membershipEndMs),
                        "beginTimeMs", begin, "endTimeMs", a.membershipEndMs)),
                "redeemSku", new RawJson(obj("name", r.skuName, "title", "Pro " + r.months + " months")),
                "redeemInfo", new RawJson(obj("months", r.months)));
    }

    private Object loginGuest(HttpExchange ex, Map<String, String> p) throws Fail {
        String device = ex.getRequestHeaders().getFirst("X-Device-Id");
        if (device == null || device.trim().isEmpty()) device = p.get("device_id");
        if (device == null || device.trim().isEmpty()) throw new Fail("missing_device_id", 400);
        device = device.trim();
        // Upper case, so no (lower-cased) e-mail given to the mail endpoints ever names a guest.
        String key = "Guest:" + device;
        Account a = state.accounts.get(key);
        if (a == null) {
            a = new Account();
            a.id = state.nextId++;
            a.uuid = java.util.UUID.randomUUID().toString().replace("-", "");
            a.email = key;
            a.username = "guest" + a.id;
            a.deviceId = device;
            a.verified = true;
            a.createdMs = System.currentTimeMillis();
            state.accounts.put(key, a);
            console.println("[account] new guest " + a.username + " for device " + device);
        }
        return loginData(a);
    }

    /** Applies a registered purchase token to the account; any other token is refused. */
    private Object notifyGoogle(Account a, Map<String, String> p) throws Fail {
        String token = required(p, "token");
        GooglePurchase g = state.purchases().get(token);
        if (g == null) throw new Fail("purchase_token_invalid", 400);
        if (g.usedBy != null) {
            if (!g.usedBy.equals(a.email)) throw new Fail("purchase_token_used", 400);
            return String.valueOf(a.id); // told twice: already applied
        }
        long now = System.currentTimeMillis();
        java.util.Calendar cal = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(Math.max(now, a.membershipEndMs));
        cal.add(java.util.Calendar.MONTH, g.months);
        a.roleName = "pro";
        a.membershipEndMs = cal.getTimeInMillis();
        g.usedBy = a.email;
        g.usedMs = now;
        g.productId = p.get("google_product_id");
        console.println("[purchase] token " + token + " applied to " + a.username + " until " + datetime(a.membershipEndMs));
        return String.valueOf(a.id);
    }

    /** JSON body {"body": token}: the login of the account the token was applied to, else refused. */
    private Object restoreGoogle(Map<String, String> p) throws Fail {
        GooglePurchase g = state.purchases().get(required(p, "body"));
        Account a = g == null || g.usedBy == null ? null : state.accounts.get(g.usedBy);
        if (a == null) throw new Fail("purchase_not_found", 400);
        return loginData(a);
    }

    // ---------------------------------------------------------------- persistence

    private State load() {
        if (stateFile.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(stateFile))) {
                return (State) in.readObject();
            } catch (Exception e) {
                console.println("AppServer: could not read " + stateFile + " (" + e + "), starting empty");
            }
        }
        return new State();
    }

    private void save() {
        try {
            dataDir.mkdirs();
            File tmp = new File(dataDir, "state.ser.tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(state);
            }
            Files.move(tmp.toPath(), stateFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            console.println("AppServer: could not save state: " + e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8765;
        File data = new File("server-data");
        int codes = 0;
        List<String> grants = new ArrayList<>();
        List<String> paid = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--data": data = new File(args[++i]); break;
                case "--codes": codes = Integer.parseInt(args[++i]); break;
                case "--grant-purchase": grants.add(args[++i]); break;
                case "--pay-order": paid.add(args[++i]); break;
                default:
                    System.err.println("usage: AppServer [--port N] [--data DIR] [--codes N] [--grant-purchase TOKEN]... [--pay-order ORDER_ID]...");
                    System.exit(2);
            }
        }
        AppServer server = start(port, data);
        for (int i = 0; i < codes; i++) server.issueRedemptionCode(12);
        for (String token : grants) server.grantPurchase(token, 12);
        for (String orderId : paid) server.payOrder(orderId);
    }
}
