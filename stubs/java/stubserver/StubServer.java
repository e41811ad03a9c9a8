/*
 * Stand-in for the app's backend (the server behind RetrofitApiService): a small HTTP server that
 * does the real work in memory. Content (banners, products, real info, videos, book types, books,
 * catalogues, activity plans and their pages) comes from a JSON data file (stub-data.json); users,
 * tokens, collections, chat messages and uploaded portraits live in memory while it runs.
 * No SMS service exists here, so SMS codes are not checked: any non-empty code is accepted.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final String TOKEN_INVALID = "登录已失效，请重新登录";

    private static final String[] USER = {"user_id", "username", "token", "nickname", "name", "yry", "portrait_url"};
    private static final String[] USER_INFO = {"user_id", "nickname", "portrait_url"};
    private static final String[] CHAT_MSG = {"message_id", "userhead", "message", "type_id", "message_time"};
    private static final String[] BANNER = {"name", "img_url", "long_img_url", "product_id"};
    private static final String[] PRODUCT = {"id", "name", "img_url", "long_img_url"};
    private static final String[] REAL_INFO = {"id", "title", "content", "img_url"};
    private static final String[] ID_NAME = {"id", "name"};
    private static final String[] VIDEO = {"id", "name", "img_url", "gkrs", "video_url"};
    private static final String[] CHAPTER = {"name", "content", "video_url"};
    private static final String[] BOOK_TYPE = {"book_type_id", "name", "book_type_code", "icon_url", "gkcs"};
    private static final String[] BOOK = {"book_id", "name", "content", "img_url", "time", "book_type_id", "ceshu"};
    private static final String[] CATALOG = {"catalog_id", "name", "content", "video_url"};
    private static final String[] ACTIVITY = {"id", "title", "img_url"};

    /** A collection/search section: its type number, data list, id field, name field and JSON list name. */
    private static class Kind {
        final int type;
        final String list, idField, nameField, out;
        final String[] fields;

        Kind(int type, String list, String idField, String nameField, String out, String[] fields) {
            this.type = type;
            this.list = list;
            this.idField = idField;
            this.nameField = nameField;
            this.out = out;
            this.fields = fields;
        }
    }

    private static final Map<Integer, Kind> KINDS = new LinkedHashMap<>();

    static {
        Kind[] kinds = {
                new Kind(1, "book_types", "book_type_id", "name", "bookTypes", BOOK_TYPE),
                new Kind(2, "ymjysps", "id", "name", "ymjysps", VIDEO),
                new Kind(3, "catalogues", "catalog_id", "name", "catalogs", CATALOG),
                new Kind(5, "real_infos", "id", "title", "realInfos", REAL_INFO),
                new Kind(6, "zslies", "id", "name", "zslies", VIDEO),
                new Kind(7, "products", "id", "name", "products", PRODUCT),
                new Kind(8, "activities", "id", "title", "activities", ACTIVITY)};
        for (Kind k : kinds) {
            KINDS.put(k.type, k);
        }
    }

    /** A failed request: answered as Result {code, msg, data: null}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Object NOT_FOUND = new Object();
    private static StubServer current;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final int port;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    private final Map<Integer, Map<Integer, Set<Integer>>> collections = new HashMap<>();
    private final Map<String, byte[]> portraits = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private int nextUserId = 1;
    private int nextMessageId = 1;

    private StubServer(int port, String dataJson) throws IOException {
        this.port = port;
        data = new JsonParser().parse(dataJson).getAsJsonObject();
        for (JsonElement u : data.has("users") ? data.getAsJsonArray("users") : new JsonArray()) {
            users.add(u.getAsJsonObject().deepCopy());
            nextUserId = Math.max(nextUserId, num(u.getAsJsonObject(), "user_id") + 1);
        }
        for (JsonObject m : all("messages")) {
            JsonObject msg = pick(m, CHAT_MSG);
            msg.addProperty("message_id", nextMessageId++);
            if (str(m, "userhead") == null) {
                msg.addProperty("userhead", "");
            }
            chat(num(m, "user_id")).add(msg);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on localhost:port with the content of dataJson, stopping the one started before. */
    public static StubServer start(int port, String dataJson) {
        synchronized (StubServer.class) {
            if (current != null) {
                current.stop();
            }
            try {
                current = new StubServer(port, dataJson);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + port, e);
            }
            return current;
        }
    }

    public void stop() {
        synchronized (StubServer.class) {
            server.stop(0);
            if (current == this) {
                current = null;
            }
        }
    }

    /** args[0]: port (default 8089); args[1]: data file (default: class-path resource stub-data.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String json;
        if (args.length > 1) {
            json = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
                if (in == null) {
                    throw new IOException("stub-data.json not on the class path");
                }
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        start(port, json);
        System.out.println("StubServer listening on http://localhost:" + port + "/");
    }

    // ---- HTTP plumbing ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String[] p = segments(ex.getRequestURI().getRawPath());
            if (p.length == 3 && p[0].equals("page")) {
                page(ex, p[1], p[2]);
            } else if (p.length == 2 && p[0].equals("portrait")) {
                byte[] img = portraits.get(p[1].replaceAll("\\.png$", ""));
                send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
            } else {
                JsonObject result;
                try {
                    Object payload = route(ex, p);
                    result = payload == NOT_FOUND ? null : result(0, "成功", payload);
                } catch (Fail f) {
                    result = result(f.code, f.getMessage(), null);
                } catch (NumberFormatException e) {
                    result = result(1, "参数错误", null);
                }
                send(ex, result == null ? 404 : 200, "application/json; charset=utf-8",
                        gson.toJson(result == null ? result(1, "接口不存在", null) : result).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private JsonObject result(int code, String msg, Object payload) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", payload == null ? JsonNull.INSTANCE : gson.toJsonTree(payload));
        return r;
    }

    private static String[] segments(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) {
                out.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return out.toArray(new String[0]);
    }

    private static Map<String, String> urlencoded(String text) {
        Map<String, String> map = new HashMap<>();
        for (String kv : text == null ? new String[0] : text.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) {
                map.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) {
            throw new Fail(1, "请求格式错误");
        }
        Map<String, byte[]> parts = new HashMap<>();
        // ISO-8859-1 maps every byte to one char, so the file bytes survive the round trip.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (name.find()) {
                String value = part.substring(h + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private void page(HttpExchange ex, String kind, String id) throws IOException {
        JsonObject item = null;
        String title = null;
        if (id.matches("\\d+") && kind.equals("jiaoan")) {
            item = find("catalogues", "catalog_id", Integer.parseInt(id));
            title = item == null ? null : str(item, "name");
        } else if (id.matches("\\d+") && kind.equals("activity")) {
            item = find("activities", "id", Integer.parseInt(id));
            title = item == null ? null : str(item, "title");
        }
        String html = item == null ? null : str(item, "html");
        if (html == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers the payload of a successful request, throws Fail, or returns NOT_FOUND for an unknown path. */
    private Object route(HttpExchange ex, String[] p) throws IOException {
        String method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (p.length == 1 && p[0].equals("user") && method.equals("GET")) {
            JsonObject u = auth(ex, Integer.parseInt(String.valueOf(urlencoded(ex.getRequestURI().getRawQuery()).get("uid"))));
            return pick(u, USER_INFO);
        }
        if (p.length < 2 || !p[0].equals("api")) {
            return NOT_FOUND;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> f = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? urlencoded(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
        String[] a = new String[p.length - 2];
        System.arraycopy(p, 2, a, 0, a.length);
        switch (method + " " + p[1] + "/" + a.length) {
            // users
            case "POST login/0": {
                JsonObject u = find("users", "username", need(f, "username", "手机号不能为空"));
                String password = need(f, "password", "密码不能为空");
                if (u == null) {
                    throw new Fail(1, "用户不存在");
                }
                if (!password.equals(str(u, "password"))) {
                    throw new Fail(1, "密码错误");
                }
                return signIn(u);
            }
            case "POST logined/0": {
                JsonObject u = find("users", "user_id", Integer.parseInt(String.valueOf(f.get("user_id"))));
                String token = f.get("token");
                if (u == null || token == null || token.isEmpty() || !token.equals(str(u, "token"))) {
                    throw new Fail(-1, TOKEN_INVALID);
                }
                return pick(u, USER);
            }
            case "POST regcheck/0": {
                String phone = need(f, "username", "手机号不能为空");
                String password = need(f, "password", "密码不能为空");
                need(f, "code", "验证码不能为空");
                if (find("users", "username", phone) != null) {
                    throw new Fail(1, "该手机号已注册");
                }
                newUser(phone).addProperty("password", password);
                return regResult("注册成功");
            }
            case "POST back_pas/0": {
                JsonObject u = find("users", "username", need(f, "username", "手机号不能为空"));
                if (u == null) {
                    throw new Fail(1, "用户不存在");
                }
                need(f, "code", "验证码不能为空");
                u.addProperty("password", need(f, "password", "密码不能为空"));
                return regResult("密码修改成功");
            }
            // WeChat and QQ
            case "GET wx_access_token/1": {
                JsonObject t = new JsonObject();
                String token = UUID.randomUUID().toString().replace("-", "");
                // Any path value is accepted and the openid is a name-based UUID of that value, so
                // each distinct value gives its own openid; WeChat's own OAuth gives one user the
                // same openid for an app on every sign-in.
                String openid = "wx" + UUID.nameUUIDFromBytes(a[0].getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                wxTokens.put(token, openid);
                t.addProperty("access_token", token);
                t.addProperty("openid", openid);
                return t;
            }
            case "GET get_wx_userinfo/2": {
                if (!a[1].equals(wxTokens.get(a[0]))) {
                    throw new Fail(1, "access_token无效");
                }
                JsonObject info = new JsonObject();
                info.addProperty("openid", a[1]);
                // The nickname is made up from the openid's last four characters and the head
                // image URL is left empty, where WeChat returns the user's own profile.
                info.addProperty("nickname", "微信用户" + a[1].substring(a[1].length() - 4));
                info.addProperty("headimgurl", "");
                return info;
            }
            case "POST wx_login/0":
                return openidLogin(need(f, "wx_openid", "openid不能为空"), "wx_openid", -14);
            case "POST qq_login/0":
                return openidLogin(need(f, "qq_openid", "openid不能为空"), "qq_openid", -11);
            case "POST wx_login_bind/0":
                return bind(f, "wx_openid");
            case "POST qq_login_bind/0":
                return bind(f, "qq_openid");
            // profile
            case "POST modify_nickname/0":
                return modify(ex, f, "nickname");
            case "POST modify_name/0":
                return modify(ex, f, "name");
            case "POST modify_yry/0":
                return modify(ex, f, "yry");
            case "POST update_userhead/0": {
                Map<String, byte[]> parts = multipart(ex, body);
                byte[] uid = parts.get("user_id");
                JsonObject u = auth(ex, Integer.parseInt(uid == null ? "" : new String(uid, StandardCharsets.UTF_8).trim()));
                byte[] img = parts.get("portrait");
                if (img == null || img.length == 0) {
                    throw new Fail(1, "头像不能为空");
                }
                String name = "u" + num(u, "user_id") + "_" + (portraits.size() + 1);
                portraits.put(name, img);
                String host = ex.getRequestHeaders().getFirst("Host");
                String url = "http://" + (host == null ? "localhost:" + port : host) + "/portrait/" + name + ".png";
                u.addProperty("portrait_url", url);
                return url;
            }
            // chat
            case "GET get_message/1":
                auth(ex, Integer.parseInt(a[0]));
                return chat(Integer.parseInt(a[0]));
            case "POST send_message/0": {
                JsonObject u = auth(ex, Integer.parseInt(String.valueOf(f.get("user_id"))));
                JsonObject msg = new JsonObject();
                msg.addProperty("message_id", nextMessageId++);
                msg.addProperty("userhead", str(u, "portrait_url") == null ? "" : str(u, "portrait_url"));
                msg.addProperty("message", need(f, "message", "消息不能为空"));
                msg.addProperty("type_id", 1);
                msg.addProperty("message_time", (int) (System.currentTimeMillis() / 1000));
                chat(num(u, "user_id")).add(msg);
                return msg;
            }
            case "GET del_all_msg/1":
                auth(ex, Integer.parseInt(a[0]));
                chat(Integer.parseInt(a[0])).clear();
                return "聊天记录已清空";
            // collections
            case "PUT mycollection/3": {
                auth(ex, Integer.parseInt(a[0]));
                Kind k = kind(Integer.parseInt(a[1]));
                int id = Integer.parseInt(a[2]);
                if (find(k.list, k.idField, id) == null) {
                    throw new Fail(1, "收藏的内容不存在");
                }
                collected(Integer.parseInt(a[0]), k.type).add(id);
                return "收藏成功";
            }
            case "GET mycollection/1": {
                auth(ex, Integer.parseInt(a[0]));
                JsonObject c = new JsonObject();
                for (Kind k : KINDS.values()) {
                    JsonArray items = new JsonArray();
                    for (int id : collected(Integer.parseInt(a[0]), k.type)) {
                        JsonObject item = find(k.list, k.idField, id);
                        if (item != null) {
                            items.add(pick(item, k.fields));
                        }
                    }
                    c.add(k.type == 8 ? "activityPlans" : k.out, items);
                }
                return c;
            }
            case "PUT delcollection/3":
                auth(ex, Integer.parseInt(a[0]));
                collected(Integer.parseInt(a[0]), kind(Integer.parseInt(a[1])).type).remove(Integer.parseInt(a[2]));
                return "取消收藏成功";
            case "PUT delcollections_by_type/2":
                auth(ex, Integer.parseInt(a[0]));
                collected(Integer.parseInt(a[0]), kind(Integer.parseInt(a[1])).type).clear();
                return "已清空收藏";
            case "PUT delcollections_by_type/1":
                auth(ex, Integer.parseInt(a[0]));
                collections.remove(Integer.parseInt(a[0]));
                return "已清空收藏";
            // content
            case "GET get_banner/0":
                return pickAll(all("banners"), BANNER);
            case "GET get_product/1":
                return page(all("products"), a[0], PRODUCT);
            case "GET get_real_info/2":
                return page(ofType("real_infos", "real_info_type_id", Integer.parseInt(a[0])), a[1], REAL_INFO);
            case "GET get_zsly_type/0":
                return pickAll(all("zsly_types"), ID_NAME);
            case "GET get_zsly_bytype/2":
                return page(ofType("zslies", "type_id", Integer.parseInt(a[0])), a[1], VIDEO);
            case "GET get_zsly/1":
                return page(all("zslies"), a[0], VIDEO);
            case "GET get_ymjysp/1":
                return page(all("ymjysps"), a[0], VIDEO);
            case "GET get_ymjyzj/1":
                return pickAll(where("ymjyzjs", "ymjysp_id", Integer.parseInt(a[0])), CHAPTER);
            case "GET get_book_type/1":
                return pickAll(where("book_types", "pid", Integer.parseInt(a[0])), BOOK_TYPE);
            case "GET get_book_type_new/1":
                return page(filter(all("book_types"), t -> find("books", "book_type_id", num(t, "book_type_id")) != null),
                        a[0], BOOK_TYPE);
            case "GET get_book/2": {
                // a category lists the books of every type whose code starts with its own
                return page(filter(all("books"), book -> {
                    JsonObject t = find("book_types", "book_type_id", num(book, "book_type_id"));
                    return t != null && String.valueOf(str(t, "book_type_code")).startsWith(a[0]);
                }), a[1], BOOK);
            }
            case "GET search_book/2":
                return page(named(all("books"), "name", a[0]), a[1], BOOK);
            case "GET search_book_type/2":
                return page(named(all("book_types"), "name", a[0]), a[1], BOOK_TYPE);
            case "GET get_book_byid/1": {
                JsonObject book = find("books", "book_id", Integer.parseInt(a[0]));
                if (book == null) {
                    throw new Fail(1, "图书不存在");
                }
                return pick(book, BOOK);
            }
            case "GET get_book_by_typeandceshu/2": {
                JsonObject book = volume(Integer.parseInt(a[0]), Integer.parseInt(a[1]));
                return book == null ? null : pick(book, BOOK);
            }
            case "GET get_catalog/2":
                return page(where("catalogues", "book_id", Integer.parseInt(a[0])), a[1], CATALOG);
            case "GET get_catalog_by_typeandceshu/2": {
                JsonObject book = volume(Integer.parseInt(a[0]), Integer.parseInt(a[1]));
                return pickAll(book == null ? new ArrayList<JsonObject>() : where("catalogues", "book_id", num(book, "book_id")), CATALOG);
            }
            case "GET getbook_in_ids/0": {
                JsonArray books = new JsonArray();
                JsonArray ids = data.has("book_in_ids") ? data.getAsJsonArray("book_in_ids") : new JsonArray();
                for (JsonElement id : ids) {
                    JsonObject book = find("books", "book_id", id.getAsInt());
                    if (book != null) {
                        books.add(pick(book, BOOK));
                    }
                }
                return books;
            }
            case "GET get_activity_type/0":
                return pickAll(all("activity_types"), ID_NAME);
            case "GET get_activity/2":
                return page(where("activities", "type_id", Integer.parseInt(a[0])), a[1], ACTIVITY);
            case "GET search/2": {
                int t = Integer.parseInt(a[1]);
                JsonObject r = new JsonObject();
                for (Kind k : KINDS.values()) {
                    r.add(k.out, t == -1 || t == k.type ? pickAll(named(all(k.list), k.nameField, a[0]), k.fields) : new JsonArray());
                }
                return r;
            }
            default:
                return NOT_FOUND;
        }
    }

    // ---- users ----

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", nextUserId++);
        u.addProperty("username", phone);
        for (String field : new String[]{"token", "nickname", "name", "yry", "portrait_url"}) {
            u.addProperty(field, "");
        }
        users.add(u);
        return u;
    }

    private JsonObject signIn(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return pick(u, USER);
    }

    private JsonObject openidLogin(String openid, String field, int unboundCode) {
        JsonObject u = find("users", field, openid);
        if (u == null) {
            throw new Fail(unboundCode, "请绑定手机号");
        }
        return signIn(u);
    }

    private JsonObject bind(Map<String, String> f, String field) {
        String openid = need(f, field, "openid不能为空");
        String phone = need(f, "username", "手机号不能为空");
        need(f, "code", "验证码不能为空");
        for (JsonObject other : users) {
            if (openid.equals(str(other, field))) {
                other.remove(field);
            }
        }
        JsonObject u = find("users", "username", phone);
        u = u == null ? newUser(phone) : u;
        u.addProperty(field, openid);
        return signIn(u);
    }

    /** The user with that id, if the request's userid and token headers are that user's; else -1. */
    private JsonObject auth(HttpExchange ex, int uid) {
        JsonObject u = find("users", "user_id", uid);
        String token = ex.getRequestHeaders().getFirst("token");
        if (u == null || !String.valueOf(uid).equals(ex.getRequestHeaders().getFirst("userid"))
                || token == null || token.isEmpty() || !token.equals(str(u, "token"))) {
            throw new Fail(-1, TOKEN_INVALID);
        }
        return u;
    }

    private String modify(HttpExchange ex, Map<String, String> f, String field) {
        JsonObject u = auth(ex, Integer.parseInt(String.valueOf(f.get("user_id"))));
        String value = f.get(field);
        if (value == null) {
            throw new Fail(1, "参数错误");
        }
        u.addProperty(field, value);
        return value;
    }

    private static JsonObject regResult(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("reg_result", text);
        return r;
    }

    private static String need(Map<String, String> f, String key, String msg) {
        String value = f.get(key);
        if (value == null || value.isEmpty()) {
            throw new Fail(1, msg);
        }
        return value;
    }

    private List<JsonObject> chat(int uid) {
        if (!messages.containsKey(uid)) {
            messages.put(uid, new ArrayList<JsonObject>());
        }
        return messages.get(uid);
    }

    private Set<Integer> collected(int uid, int type) {
        if (!collections.containsKey(uid)) {
            collections.put(uid, new HashMap<Integer, Set<Integer>>());
        }
        Map<Integer, Set<Integer>> byType = collections.get(uid);
        if (!byType.containsKey(type)) {
            byType.put(type, new LinkedHashSet<Integer>());
        }
        return byType.get(type);
    }

    private static Kind kind(int type) {
        Kind k = KINDS.get(type);
        if (k == null) {
            throw new Fail(1, "收藏类型不存在");
        }
        return k;
    }

    // ---- content ----

    /** The content list of that key in the data file; "users" are the live users. */
    private List<JsonObject> all(String key) {
        if (key.equals("users")) {
            return users;
        }
        List<JsonObject> out = new ArrayList<>();
        if (data.has(key)) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> where(String key, String field, Object value) {
        return filter(all(key), o -> value instanceof Integer ? o.has(field) && num(o, field) == (Integer) value
                : value.equals(str(o, field)));
    }

    private JsonObject find(String key, String field, Object value) {
        List<JsonObject> found = where(key, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Type 0 means every type. */
    private List<JsonObject> ofType(String key, String field, int type) {
        return type == 0 ? all(key) : where(key, field, type);
    }

    private static List<JsonObject> named(List<JsonObject> items, String field, String text) {
        return filter(items, o -> str(o, field) != null && str(o, field).contains(text));
    }

    /** The book of that type and volume, or null. */
    private JsonObject volume(int bookTypeId, int ceshu) {
        for (JsonObject book : where("books", "book_type_id", bookTypeId)) {
            if (num(book, "ceshu") == ceshu) {
                return book;
            }
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> items, String page, String[] fields) {
        int from = Integer.parseInt(page) * PAGE_SIZE;
        return pickAll(from < 0 || from >= items.size() ? new ArrayList<JsonObject>()
                : items.subList(from, Math.min(items.size(), from + PAGE_SIZE)), fields);
    }

    private static JsonArray pickAll(List<JsonObject> items, String[] fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(pick(o, fields));
        }
        return out;
    }

    /** Copies only the model's fields, so the answer matches the app's model class field for field. */
    private static JsonObject pick(JsonObject o, String[] fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, o.has(field) ? o.get(field).deepCopy() : JsonNull.INSTANCE);
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
