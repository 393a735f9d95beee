// Stand-in for the app's backend (the yangtze_veg REST API): an in-memory HTTP server seeded from seed.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static stubserver.Db.*;

/**
 * Serves every OnlineApi route under /yangtze_veg/ with the {code, msg, data} envelope the app's
 * callbacks read; errors go out with a non-2xx status and an ErrorRes body {code, message} (msg too).
 * Also serves uploaded files (/files/), generated placeholder images (/static/) and small share pages (/share/).
 */
public final class BackendServer {
    static final String API = "/yangtze_veg/";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: HTTP status plus the code and message put in the error body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(400, 400, msg);
    }

    static ApiError notFound(String msg) {
        return new ApiError(404, 404, msg);
    }

    /** One API request: parameters from query, form or multipart text parts, the JSON body, the upload, the caller. */
    static final class Req {
        String method;
        String path;
        String param;
        String base;
        final Map<String, String> p = new HashMap<>();
        JsonElement body;
        byte[] fileData;
        String fileName;
        String fileType;
        JsonObject me;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        long l(String k, long def) {
            try {
                return has(k) ? Long.parseLong(s(k)) : def;
            } catch (NumberFormatException e) {
                throw fail("参数" + k + "格式错误");
            }
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        int page() {
            int v = has("indexPage") ? i("indexPage", 1) : i("page", 1);
            return Math.max(v, 1);
        }

        int size() {
            int v = has("pageSize") ? i("pageSize", 10) : i("size", 10);
            return v < 1 ? 10 : Math.min(v, 100);
        }

        JsonObject json() {
            if (body == null || !body.isJsonObject()) throw fail("请求体格式错误");
            return body.getAsJsonObject();
        }

        long myId() {
            return Db.l(me, "id");
        }
    }

    private static final class Route {
        final boolean open;
        final Handler h;

        Route(boolean open, Handler h) {
            this.open = open;
            this.h = h;
        }
    }

    private static final class Session {
        final long userId;
        final long expiresAt;
        final String pair;

        Session(long userId, long expiresAt, String pair) {
            this.userId = userId;
            this.expiresAt = expiresAt;
            this.pair = pair;
        }
    }

    final Db db;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Path uploadDir;
    private final long tokenSeconds;
    private final long refreshSeconds;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> prefixRoutes = new ArrayList<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> activeCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Long> qrLogins = new HashMap<>();
    private int uploads;

    private BackendServer(int port, Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        db = new Db(seed);
        tokenSeconds = Long.getLong("stub.tokenSeconds", 7200L);
        refreshSeconds = Math.max(tokenSeconds, Long.getLong("stub.refreshSeconds", 30L * 24 * 3600));
        uploadDir = Files.createTempDirectory("stubserver-files");
        registerAccountRoutes();
        ShopRoutes.register(this);
        ContentRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free port) with state loaded from the seed file. */
    public static BackendServer start(int port, Path seedFile) {
        try {
            return new BackendServer(port, seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (java.util.stream.Stream<Path> files = Files.list(uploadDir)) {
            for (Path f : (Iterable<Path>) files::iterator) Files.deleteIfExists(f);
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
            // the temp dir is left for the OS to clean
        }
    }

    /** The last code the SMS stand-in sent to this phone, or null. */
    public synchronized String lastVerifyCode(String phone) {
        return sentCodes.get(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        BackendServer server = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    // ---------------------------------------------------------------- routing

    /** Registers a route; a path ending in "{}" takes the last segment as Req.param. */
    void on(String method, String path, Handler h) {
        add(method, path, false, h);
    }

    void open(String method, String path, Handler h) {
        add(method, path, true, h);
    }

    private void add(String method, String path, boolean open, Handler h) {
        String key = method + " " + path;
        if (path.endsWith("{}")) {
            key = key.substring(0, key.length() - 2);
            prefixRoutes.add(key);
        }
        routes.put(key, new Route(open, h));
    }

    private Route find(Req r) {
        String key = r.method + " " + r.path;
        Route route = routes.get(key);
        if (route != null) return route;
        for (String prefix : prefixRoutes) {
            if (key.startsWith(prefix)) {
                String rest = key.substring(prefix.length());
                if (!rest.isEmpty() && !rest.contains("/")) {
                    r.param = rest;
                    return routes.get(prefix);
                }
            }
        }
        return null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                api(ex, path.substring(API.length()));
            } else if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                serveUpload(ex, path.substring(7));
            } else if (path.startsWith("/static/") && "GET".equals(ex.getRequestMethod())) {
                servePlaceholder(ex, path.substring(8));
            } else if (path.startsWith("/share/") && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "text/html;charset=UTF-8", sharePage(path, ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError(ex, "", new ApiError(500, 500, "服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            readBody(ex, r);
            Route route = find(r);
            if (route == null) throw notFound("接口不存在: " + r.method + " " + path);
            Object data;
            synchronized (this) {
                if (!route.open) r.me = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                data = route.h.handle(r);
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", 200);
            env.addProperty("msg", "success");
            env.add("data", je(data));
            send(ex, 200, "application/json;charset=UTF-8", expand(GSON.toJson(env), r.base));
        } catch (ApiError e) {
            sendError(ex, r.base, e);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            sendError(ex, r.base, fail("请求参数错误"));
        }
    }

    private JsonObject authenticate(String header) {
        String token = header == null ? "" : header.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        if (token.isEmpty()) throw new ApiError(401, 401, "请先登录");
        Session s = tokens.get(token);
        if (s == null) throw new ApiError(401, 401, "登录已失效，请重新登录");
        if (s.expiresAt < System.currentTimeMillis()) {
            tokens.remove(token);
            throw new ApiError(401, 401, "登录已过期，请重新登录");
        }
        JsonObject user = db.byId("users", s.userId);
        if (user == null) throw new ApiError(401, 401, "用户不存在，请重新登录");
        return user;
    }

    private JsonObject issueTokens(long userId) {
        long now = System.currentTimeMillis();
        String token = randomHex(16);
        String refresh = randomHex(16);
        long expire = now + tokenSeconds * 1000;
        long refreshExpire = now + refreshSeconds * 1000;
        tokens.put(token, new Session(userId, expire, refresh));
        refreshTokens.put(refresh, new Session(userId, refreshExpire, token));
        return obj("token", token, "refresh_token", refresh, "refresh_expire", refreshExpire, "expire", expire);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            data = in.readAllBytes();
        }
        if (data.length == 0) return;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(data, StandardCharsets.UTF_8), r.p);
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(data, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else {
            String text = new String(data, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) r.body = JsonParser.parseString(text);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void parseMultipart(byte[] data, String contentType, Req r) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) throw fail("multipart请求缺少boundary");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2;
            int next = indexOf(data, delim, start);
            int headerEnd = indexOf(data, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            if (file.find()) {
                r.fileName = file.group(1);
                r.fileData = content;
                Matcher type = PART_TYPE.matcher(headers);
                r.fileType = type.find() ? type.group(1).toLowerCase(Locale.ROOT) : "";
                if (name.find()) r.p.put("_filePart", name.group(1));
            } else if (name.find()) {
                r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Stored URLs may be server-relative (/static/, /files/); they go out absolute, on the host the client used. */
    private static byte[] expand(String json, String base) {
        return json.replace("\"/static/", "\"" + base + "/static/").replace("\"/files/", "\"" + base + "/files/")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void sendError(HttpExchange ex, String base, ApiError e) throws IOException {
        JsonObject body = obj("code", e.code, "msg", e.getMessage(), "message", e.getMessage(), "data", null);
        send(ex, e.status, "application/json;charset=UTF-8", expand(GSON.toJson(body), base));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Path f = uploadDir.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(uploadDir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    /** Seed content points at /static/<name>.png|jpg: a small solid-colour picture made from the name. */
    private static void servePlaceholder(HttpExchange ex, String name) throws IOException {
        String lower = name.toLowerCase(Locale.ROOT);
        if (!(lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean png = lower.endsWith(".png");
        ImageIO.write(img, png ? "png" : "jpg", out);
        send(ex, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    private String sharePage(String path, String query) {
        String title = "长江蔬菜";
        String open = "";
        Matcher m = Pattern.compile("/share/cms/(article|video|commodity)/(\\d+)\\.html").matcher(path);
        synchronized (this) {
            if (m.matches() && m.group(1).equals("commodity")) {
                // goods pages link into the app: a group invitation to the group-buy detail, else the plain detail
                JsonObject g = db.byId("goods", Long.parseLong(m.group(2)));
                if (g != null) title = s(g, "name");
                Matcher code = Pattern.compile("(?:^|&)groupCode=([A-Za-z0-9]+)").matcher(query == null ? "" : query);
                open = code.find() ? "belvotia://goods/group?id=" + m.group(2) + "&groupCode=" + code.group(1) : "belvotia://goods/detail?id=" + m.group(2);
            } else if (m.matches()) {
                JsonObject c = db.byId("contents", Long.parseLong(m.group(2)));
                if (c != null) title = s(c, "title");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3><p>请下载长江蔬菜App查看</p>"
                + (open.isEmpty() ? "" : "<a href=\"" + open + "\">在App中打开</a>") + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- account and common routes

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
    }

    private void sendCode(String purpose, String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        activeCodes.put(purpose + ":" + mobile, code);
        sentCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
    }

    private void useCode(String purpose, String mobile, String code) {
        String expected = activeCodes.get(purpose + ":" + mobile);
        if (code.isEmpty()) throw fail("请输入验证码");
        if (expected == null || !expected.equals(code)) throw fail("验证码错误");
        activeCodes.remove(purpose + ":" + mobile);
    }

    private void registerAccountRoutes() {
        open("POST", "auth/login", r -> {
            JsonObject u = db.first("users", "mobile", r.s("mobile"));
            if (u == null || !s(u, "password").equals(r.p.getOrDefault("password", ""))) throw fail("手机号或密码错误");
            return issueTokens(l(u, "id"));
        });
        open("POST", "auth/refresh", r -> {
            String refresh = r.s("refreshToken");
            Session s = refreshTokens.remove(refresh);
            if (s == null || s.expiresAt < System.currentTimeMillis() || db.byId("users", s.userId) == null) {
                throw new ApiError(401, 401, "登录已过期，请重新登录");
            }
            tokens.remove(s.pair);
            return issueTokens(s.userId);
        });
        open("POST", "register/getVerifycode", r -> {
            checkMobile(r.s("mobile"));
            if (db.first("users", "mobile", r.s("mobile")) != null) throw fail("该手机号已注册");
            sendCode("register", r.s("mobile"));
            return null;
        });
        open("POST", "register/getForgotPasswordVerifycode", r -> {
            checkMobile(r.s("mobile"));
            if (db.first("users", "mobile", r.s("mobile")) == null) throw fail("该手机号未注册");
            sendCode("reset", r.s("mobile"));
            return null;
        });
        open("POST", "register/register", r -> {
            String mobile = r.s("mobile");
            checkMobile(mobile);
            if (r.p.getOrDefault("password", "").length() < 6) throw fail("密码不能少于6位");
            if (db.first("users", "mobile", mobile) != null) throw fail("该手机号已注册");
            JsonObject inviter = r.has("invitationcode") ? db.first("users", "invitationCode", r.s("invitationcode").toUpperCase(Locale.ROOT)) : null;
            if (r.has("invitationcode") && inviter == null) throw fail("邀请码不存在");
            useCode("register", mobile, r.s("verifycode"));
            JsonObject u = db.insert("users", obj("mobile", mobile, "password", r.p.get("password"),
                    "nickname", "用户" + mobile.substring(7), "avatar", "", "gender", 0, "birthday", "",
                    "score", 0, "level", 1, "city", r.s("city"), "createTime", now()));
            u.addProperty("invitationCode", "BV" + l(u, "id"));
            if (inviter != null) u.addProperty("invitedBy", l(inviter, "id"));
            return null;
        });
        open("POST", "register/forgotPassword2", r -> {
            String mobile = r.s("mobile");
            JsonObject u = db.first("users", "mobile", mobile);
            if (u == null) throw fail("该手机号未注册");
            if (r.p.getOrDefault("newpwd", "").length() < 6) throw fail("密码不能少于6位");
            useCode("reset", mobile, r.s("verifycode"));
            u.addProperty("password", r.p.get("newpwd"));
            return null;
        });
        on("GET", "auth/ryToken", r -> obj("token", "ry-" + randomHex(12), "userId", s(r.me, "mobile")));
        on("GET", "auth/getUserInfo", r -> {
            JsonObject u = db.first("users", "mobile", r.s("mobile"));
            if (u == null) throw notFound("用户不存在");
            return obj("username", s(u, "nickname"), "avatar", s(u, "avatar"), "mobile", s(u, "mobile"));
        });
        on("GET", "auth/qrLogin", r -> {
            if (!r.has("uuid")) throw fail("二维码无效");
            if (qrLogins.containsKey(r.s("uuid"))) throw fail("二维码已使用");
            qrLogins.put(r.s("uuid"), r.myId());
            return null;
        });
        on("GET", "mycenter/getUser", r -> db.userView(r.me));
        on("POST", "mycenter/userUpdate", r -> {
            JsonObject b = r.json();
            for (String k : new String[]{"nickname", "avatar", "birthday"}) {
                if (b.has(k) && !b.get(k).isJsonNull()) r.me.addProperty(k, b.get(k).getAsString());
            }
            if (b.has("gender") && !b.get("gender").isJsonNull()) {
                int g = b.get("gender").getAsInt();
                if (g < 0 || g > 2) throw fail("性别参数错误");
                r.me.addProperty("gender", g);
            }
            if (s(r.me, "nickname").isEmpty()) throw fail("昵称不能为空");
            return db.userView(r.me);
        });
        on("GET", "mycenter/signIn", r -> {
            if (today().equals(s(r.me, "lastSignIn"))) throw fail("今天已经签到过了");
            r.me.addProperty("lastSignIn", today());
            long score = l(r.me, "score") + db.cfg.get("signInScore").getAsInt();
            r.me.addProperty("score", score);
            r.me.addProperty("level", 1 + score / 100);
            return null;
        });
        open("GET", "getFirstScreen", r -> db.cfg.getAsJsonArray("splash"));
        open("GET", "update/getUpdateInfo", r -> {
            JsonObject u = db.cfg.getAsJsonObject("update");
            return obj("id", l(u, "id"), "appVersion", s(u, "appVersion"), "appname", s(u, "appname"),
                    "forceUpdate", b(u, "forceUpdate"), "updateTime", s(u, "updateTime"), "serverFlag", true,
                    "byteStr", s(u, "byteStr"), "versionInfo", s(u, "versionInfo"),
                    "downloadUrl", r.base + s(u, "downloadPath"), "qrUrl", r.base + s(u, "qrPath"), "appType", i(u, "appType"));
        });
        on("GET", "common/customerService", r -> s(db.cfg, "customerService"));
        on("GET", "dictionary/list", r -> {
            JsonObject dict = db.cfg.getAsJsonObject("dictionary");
            return dict.has(r.s("type")) ? dict.get(r.s("type")) : new ArrayList<>();
        });
        on("POST", "upload/upload", r -> {
            if (r.fileData == null) throw fail("请选择要上传的文件");
            String original = r.fileName == null || r.fileName.isEmpty() ? "file" : r.fileName;
            String safe = original.replaceAll("[^A-Za-z0-9._-]", "_");
            String name = (++uploads) + "-" + System.currentTimeMillis() + "-" + safe;
            Files.write(uploadDir.resolve(name), r.fileData);
            String url = r.base + "/files/" + name;
            String lower = safe.toLowerCase(Locale.ROOT);
            boolean video = r.fileType != null && r.fileType.startsWith("video/")
                    || lower.matches(".*\\.(mp4|3gp|mov|avi|mkv|m4v|webm)$");
            if (video) {
                // The app reads a video upload's data as a JSON string: cover picture plus video URL.
                return GSON.toJson(obj("img", r.base + "/static/cover-" + safe + ".png", "videoUrl", url));
            }
            return url;
        });
    }

    // used by the route classes
    void requireOwner(JsonObject row, String userKey, Req r) {
        if (row == null || l(row, userKey) != r.myId()) throw notFound("记录不存在");
    }
}
