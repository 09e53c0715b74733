// Stand-in for the app's REST server (/index.php/Home/..., /banben.php) and its Aliyun OSS bucket; not the real
// service. Every answer comes from its own in-memory state, seeded from stubs/server/data/seed.json.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    /** The OSS bucket; OssUtils.BUCKET is the same. Objects are served at /BUCKET/objectKey. */
    public static final String BUCKET = "yilin";
    private static final String API = "/index.php/Home/";
    private static final String[] COURSES = {"must", "basic", "elective"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Path dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final String base;
    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();      // phone -> sms code
    private final Map<String, String> tokens = new HashMap<>();     // MD5(token), upper case -> uid
    /** uid -> paid ids: "1" = whole A plan, "2" = all basic courses, else a cid. Nothing here pays: only tests add to it. */
    public final Map<String, Set<String>> paid = new HashMap<>();
    /** For tests only: API paths (as "MemberApp/edit") that answer HTTP 500, as a failing server does. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private JsonObject live;
    private int seq = 10000;

    /** A refusal: answered as {"status":0,"msg":...}. */
    private static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (Reader r = Files.newBufferedReader(dir.resolve("data/seed.json"), UTF_8)) {
            db = absolute(JsonParser.parseReader(r)).getAsJsonObject();
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The sms code last sent to a phone (it is also printed on the console). */
    public synchronized String code(String mobile) { return codes.get(mobile); }

    /** For tests only: how often a goods item was looked at (IndexApp/goodslook). */
    public synchronized int looks(String gid) { return find("goods", "gid", gid, "商品不存在").get("look").getAsInt(); }

    /** The push client id the user last logged in or registered with. */
    public synchronized String cid(String uid) { return s(user(uid), "cid"); }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080));
        System.out.println("StubServer listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Parsed behind a host, so that the OSS SDK's "//objectKey" is not read as an authority.
            String path = URI.create("http://h" + ex.getRequestURI()).getPath();
            Path file = dir.resolve(path.substring(1)).normalize();
            String call = path.startsWith(API) ? path.substring(API.length()).replaceAll("/+$", "") : null;
            if (call != null && down.contains(call)) {
                send(ex, 500, "text/plain", "down".getBytes(UTF_8));
            } else if (call != null) {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
                JsonObject answer;
                synchronized (this) {
                    try {
                        answer = api(call, p);
                    } catch (Fail f) {
                        answer = ok("status", 0, "msg", f.getMessage());
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
            } else if (path.equals("/banben.php")) {
                JsonObject v = db.getAsJsonObject("version").deepCopy();
                v.addProperty("num", Integer.getInteger("banben.num", v.get("num").getAsInt()));
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(v).getBytes(UTF_8));
            } else if (ex.getRequestMethod().equals("PUT") && String.valueOf(ex.getRequestHeaders().getFirst("Host")).startsWith(BUCKET + ".")) {
                // The OSS SDK addresses an IP endpoint as PUT //objectKey with "Host: bucket.ip:port".
                byte[] body = ex.getRequestBody().readAllBytes();
                // The object is stored under /BUCKET/key with no check of the Authorization header
                // or any signature, and any later PUT to the same key replaces it; Aliyun OSS
                // refuses a PUT whose signature does not match, unless the bucket's ACL allows
                // public writes.
                objects.put("/" + BUCKET + "/" + path.replaceFirst("^/+", ""), body);
                ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, "text/plain", new byte[0]);
            } else if (objects.containsKey(path)) {
                send(ex, 200, type(path), objects.get(path));
            } else if (path.startsWith("/media/") && file.startsWith(dir.resolve("media").normalize()) && Files.isRegularFile(file)) {
                send(ex, 200, type(path), Files.readAllBytes(file));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static String type(String path) {
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        String t = URLConnection.guessContentTypeFromName(path);
        return t != null ? t : path.endsWith(".mp4") || path.endsWith(".m4a") ? "video/mp4" : "application/octet-stream";
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    // ---------------------------------------------------------------- the API: ApiService paths under /index.php/Home/

    private JsonObject api(String route, Map<String, String> p) {
        String uid;
        JsonObject o;
        List<JsonObject> list = new ArrayList<>();
        switch (route) {
            case "IndexApp/index": return ok("data", db.get("banners"));
            case "GetCode/loginCode":
                if (find("users", "mobile", mobile(p), null) == null) throw new Fail("该手机号未注册，请先注册");
                return sendCode(mobile(p));
            case "GetCode/index":
                if (find("users", "mobile", mobile(p), null) != null) throw new Fail("该手机号已注册，请直接登录");
                return sendCode(mobile(p));
            case "LoginApp/logon":
                o = find("users", "mobile", mobile(p), null);
                if (o == null) throw new Fail("该手机号未注册，请先注册");
                checkCode(mobile(p), p.get("code"));
                return login(o, p);
            case "Register/join":
                if (find("users", "mobile", mobile(p), null) != null) throw new Fail("该手机号已注册，请直接登录");
                o = j("uid", String.valueOf(1001 + db.getAsJsonArray("users").size()), "mobile", mobile(p),
                        "nickname", need(p, "realname", "请输入姓名"), "face", base + "/media/face1.png", "sex", 0, "lv", "Lv1", "score", 0);
                checkCode(mobile(p), p.get("captcha"));
                db.getAsJsonArray("users").add(o);
                return login(o, p);
            case "IndexApp/mustlist":
                return ok("state", has(auth(p), "1") ? 1 : 0, "data", rows("must", "cid", "cname", "num", "study", "video", "cover"));
            case "BasicsCourse/index":
                uid = auth(p);
                list = rows("basic", "cid", "cname", "num", "video", "cover");
                for (JsonObject c : list) c.addProperty("state", has(uid, "2") || has(uid, s(c, "cid")) ? 1 : 0);
                return ok("money", has(uid, "2") ? "0" : "1", "data", list);
            case "Index/elective":
                auth(p);
                return ok("all", rows("elective", "cid", "cname", "num", "video", "cover"));
            case "Index/coursedetail":
                uid = auth(p);
                o = course(p.get("cid"));
                for (JsonObject t : all(o, "tasks")) {
                    JsonObject a = answer(uid, s(t, "tid"));
                    list.add(put(pick(t, "tid", "tname"), "cid", s(o, "cid"), "state", a == null ? 0 : a.get("state").getAsInt()));
                }
                return ok("course", pick(o, "cid", "cname", "video", "cover"), "task", list);
            case "Comment/show":
                auth(p);
                for (JsonObject c : all("course_comments"))
                    if (s(c, "cid").equals(p.get("cid"))) list.add(withUser(pick(c, "cid", "content", "time"), s(c, "uid")));
                return ok("data", newest(list));
            case "Comment/addcomment":
                uid = auth(p);
                db.getAsJsonArray("course_comments").add(j("cid", s(course(p.get("cid")), "cid"), "uid", uid,
                        "content", need(p, "content", "请输入评论内容"), "time", now()));
                return ok("msg", "评论成功");
            case "MemberApp/questions":
                uid = auth(p);
                for (JsonObject q : all("questions"))
                    if (s(q, "uid").equals(uid)) list.add(0, pick(q, "title", "question", "answer", "state", "fromTime"));
                return ok("question", page(list, p));
            case "Question/add":
                db.getAsJsonArray("questions").add(j("uid", auth(p), "title", need(p, "title", "请输入标题"),
                        "question", need(p, "question", "请输入问题"), "answer", "", "state", "0",
                        "fromTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                return ok("msg", "提问成功");
            case "Question/addTaskAnswer":
                uid = auth(p);
                if (all(course(p.get("cid")), "tasks").stream().noneMatch(t -> s(t, "tid").equals(p.get("tid")))) throw new Fail("作业不存在");
                db.getAsJsonArray("answers").remove(answer(uid, p.get("tid")));
                db.getAsJsonArray("answers").add(j("uid", uid, "tid", p.get("tid"), "state", 1, "answer", need(p, "answer", "请输入内容"),
                        "audio", p.getOrDefault("audio", ""), "img", p.getOrDefault("img", ""), "time", now()));
                return ok("msg", "提交成功，等待审核");
            case "News/Index":
                auth(p);
                list = page(rows("news", "type", "content"), p);
                if (list == null) throw new Fail("没有更多数据");
                return ok("news", list);
            case "IndexApp/goodslist":
                return ok("data", page(rows("goods", "gid", "title", "cover", "price", "description", "sold", "link"), p));
            case "IndexApp/goodslook":
                o = find("goods", "gid", p.get("gid"), "商品不存在");
                o.addProperty("look", o.get("look").getAsInt() + 1);
                return ok();
            case "IndexApp/salon": return ok("data", page(rows("salons", "title", "intro", "cover", "details"), p));
            case "Zhibo/set_live":
                uid = auth(p);
                String id = String.valueOf(++seq), rtmp = "rtmp://127.0.0.1/live/" + id;
                live = j("code", 200, "msg", "", "ret", j("cid", id, "name", need(p, "name", "请输入直播标题"), "pushUrl", rtmp,
                        "httpPullUrl", base + "/live/" + id + ".flv", "hlsPullUrl", base + "/live/" + id + ".m3u8", "rtmpPullUrl", rtmp),
                        "chat_room", "room" + id);
                return live;
            case "Zhibo/get_live":
                auth(p);
                return live != null ? live : j("code", 404, "msg", "暂无直播");
            case "Zhibo/live_history":
                auth(p);
                return ok("data", db.get("replays"));
            case "Blog/index": return ok("data", page(posts(null, p.getOrDefault("myuid", "")), p));
            case "MyBlog/my":
                uid = auth(p);
                return ok("data", page(posts(uid, uid), p));
            case "BlogSupport/support":
                uid = auth(p);
                JsonArray likes = find("posts", "id", p.get("blogid"), "观点不存在").getAsJsonArray("likes");
                if (likes.remove(new JsonPrimitive(uid))) return ok("msg", "已取消点赞");
                likes.add(uid);
                return ok("msg", "点赞成功");
            case "Blog/deleteBlog":
                uid = auth(p);
                o = find("posts", "id", p.get("blogid"), "观点不存在");
                if (!s(o, "uid").equals(uid)) throw new Fail("只能删除自己的观点");
                db.getAsJsonArray("posts").remove(o);
                return ok("msg", "删除成功");
            case "Blog/addBlog":
                uid = auth(p);
                db.getAsJsonArray("posts").add(j("id", String.valueOf(++seq), "uid", uid, "content", need(p, "content", "请输入内容"),
                        "time", now(), "img", Arrays.stream(p.getOrDefault("img", "").split(",")).map(String::trim).filter(u -> !u.isEmpty()).toArray(),
                        "likes", new JsonArray()));
                return ok("msg", "发布成功");
            case "BlogReview/comment":
                uid = auth(p);
                db.getAsJsonArray("post_comments").add(j("bid", s(find("posts", "id", p.get("bid"), "观点不存在"), "id"), "uid", uid,
                        "content", need(p, "content", "请输入评论内容"), "time", now()));
                return ok("msg", "评论成功");
            case "BlogReview/getReview":
                for (JsonObject c : all("post_comments"))
                    if (s(c, "bid").equals(p.get("blogid"))) list.add(withUser(pick(c, "content", "time"), s(c, "uid")));
                return ok("data", newest(list));
            case "BlogSupport/getSupportMembers":
                for (JsonElement u : find("posts", "id", p.get("blogid"), "观点不存在").getAsJsonArray("likes"))
                    list.add(pick(user(u.getAsString()), "face"));
                return ok("data", list);
            case "MemberApp/index": return ok("data", pick(user(auth(p)), "uid", "nickname", "face", "sex"));
            case "MemberApp/edit":
                o = user(auth(p));
                if (p.containsKey("nickname")) o.addProperty("nickname", need(p, "nickname", "请输入昵称").trim());
                if (p.containsKey("sex")) o.addProperty("sex", Integer.parseInt(p.get("sex")));
                if (p.containsKey("face")) o.addProperty("face", need(p, "face", "请上传头像"));
                return ok("msg", "修改成功");
            case "MemberApp/rankinglist":
                uid = auth(p);
                List<JsonObject> users = all("users");
                users.sort(Comparator.comparingInt(u -> -u.get("score").getAsInt()));
                o = null;
                for (JsonObject u : users) {
                    list.add(pick(u, "nickname", "lv", "face"));
                    if (s(u, "uid").equals(uid)) o = put(pick(u, "face", "lv", "nickname"), "paihang", list.size(), "number", s(u, "score"));
                }
                return ok("my", o, "rank", list);
            case "MemberApp/recommend": return ok("data", db.get("recommend"));
            case "Order2/index":
                uid = auth(p);
                String money = db.getAsJsonObject("prices").has(p.get("id")) ? s(db.getAsJsonObject("prices"), p.get("id")) : s(course(p.get("id")), "price");
                if (money == null) throw new Fail("该课程无需购买");
                o = j("oid", "YL" + System.currentTimeMillis() + (++seq), "uid", uid, "id", p.get("id"), "money", money);
                orders.put(s(o, "oid"), o);
                return ok("oid", s(o, "oid"), "money", money);
            case "NewWeiPayApp2/AppPrePayProcess":
                o = orders.get(p.get("oid"));
                if (o == null || !s(o, "uid").equals(auth(p))) throw new Fail("订单不存在");
                JsonObject wx = db.getAsJsonObject("wxpay");
                // The prepayid is derived from an MD5 of the order id, not obtained from WeChat
                // Pay's unified-order API, so it is unknown to WeChat and the same order id always
                // gives the same prepayid.
                o = ok("appid", s(wx, "appid"), "partnerid", s(wx, "partnerid"), "prepayid", "wx" + md5(s(o, "oid")).substring(8).toLowerCase(),
                        "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()), "timestamp", now());
                // The sign is an uppercase MD5 of appid, partnerid, prepayid, noncestr and
                // timestamp joined with no keys or separators; WeChat Pay instead signs the sorted
                // key=value pairs, package included, with the merchant's API key appended.
                return put(o, "sign", md5(s(o, "appid") + s(o, "partnerid") + s(o, "prepayid") + s(o, "noncestr") + s(o, "timestamp")));
            default: throw new Fail("接口不存在: " + route);
        }
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject sendCode(String mobile) {
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        System.out.println("[sms] code for " + mobile + " : " + codes.get(mobile));
        return ok("msg", "验证码已发送");
    }

    private void checkCode(String mobile, String code) {
        if (code == null || code.isEmpty()) throw new Fail("请输入验证码");
        if (!code.equals(codes.get(mobile))) throw new Fail("验证码错误");
        codes.remove(mobile);
    }

    /** Logs the user in; the push client id sent as "cid" is kept on the user. */
    private JsonObject login(JsonObject u, Map<String, String> p) {
        u.addProperty("cid", p.getOrDefault("cid", ""));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(md5(token), s(u, "uid"));
        return ok("msg", "登录成功", "token", token, "uid", s(u, "uid"), "ostatus", has(s(u, "uid"), "1") ? 1 : 0);
    }

    /** The uid whose token's MD5 (any case) is sent as "token". */
    private String auth(Map<String, String> p) {
        String uid = tokens.get(p.getOrDefault("token", "").toUpperCase());
        if (uid == null) throw new Fail("请先登录");
        return uid;
    }

    private boolean has(String uid, String id) {
        return paid.getOrDefault(uid, Set.of()).contains(id);
    }

    private static String mobile(Map<String, String> p) {
        return need(p, "mobile", "请输入手机号").trim();
    }

    private JsonObject user(String uid) { return find("users", "uid", uid, "用户不存在"); }

    private JsonObject course(String cid) {
        for (String c : COURSES) for (JsonObject o : all(c)) if (s(o, "cid").equals(cid)) return o;
        throw new Fail("课程不存在");
    }

    /** A user's stored answer to a task (also for tests), or null. */
    public synchronized JsonObject answer(String uid, String tid) {
        for (JsonObject a : all("answers")) if (s(a, "uid").equals(uid) && s(a, "tid").equals(tid)) return a;
        return null;
    }

    /** The first row of a list whose key is value; missing: null, or a refusal with that msg. */
    private JsonObject find(String list, String key, String value, String missing) {
        for (JsonObject o : all(list)) if (s(o, key).equals(value)) return o;
        if (missing == null) return null;
        throw new Fail(missing);
    }

    /** Posts, newest first (all, or one owner's), with "like" for the viewer. */
    private List<JsonObject> posts(String owner, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all("posts"))
            if (owner == null || owner.equals(s(o, "uid")))
                list.add(put(withUser(pick(o, "id", "uid", "content", "time", "img"), s(o, "uid")),
                        "like", o.getAsJsonArray("likes").contains(new JsonPrimitive(viewer))));
        return newest(list);
    }

    /** Adds the author's current nickname and face. Content goes out URL-encoded, as the app decodes it. */
    private JsonObject withUser(JsonObject row, String uid) {
        JsonObject u = user(uid);
        return put(row, "content", URLEncoder.encode(s(row, "content"), UTF_8), "nickname", s(u, "nickname"), "face", s(u, "face"));
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong(o -> -o.get("time").getAsLong()));
        return list;
    }

    /** Page p (1, 2, ...) of 10; past the end null (page 1 is always a list). */
    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> p) {
        int n = Math.max(1, Integer.parseInt(p.getOrDefault("p", "1"))), from = (n - 1) * 10;
        if (from >= list.size()) return n == 1 ? list : null;
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)));
    }

    private List<JsonObject> all(String list) { return all(db, list); }

    private static List<JsonObject> all(JsonObject src, String list) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : src.getAsJsonArray(list)) r.add(e.getAsJsonObject());
        return r;
    }

    private List<JsonObject> rows(String list, String... keys) {
        List<JsonObject> r = all(list);
        r.replaceAll(o -> pick(o, keys));
        return r;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    private JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private JsonObject j(Object... kv) { return put(new JsonObject(), kv); }

    private JsonObject ok(Object... kv) { return put(j("status", 1, "msg", ""), kv); }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(msg);
        return v;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

    private static String md5(Object in) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(in instanceof byte[] ? (byte[]) in : in.toString().getBytes(UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed names files as "media/..."; they become URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("media/")) return new JsonPrimitive(base + "/" + e.getAsString());
        if (e.isJsonObject()) for (String k : new ArrayList<>(e.getAsJsonObject().keySet())) e.getAsJsonObject().add(k, absolute(e.getAsJsonObject().get(k)));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i)));
        return e;
    }
}
