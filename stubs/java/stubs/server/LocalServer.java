/*
 * Stand-in for the app's backend services (the ApiUrls hosts, wallpaper.example, recommend.example,
 * the hot-wallpaper feed, the video and comment services): a small HTTP server on the JDK's
 * com.sun.net.httpserver. Every answer is computed from the request and the JSON files in stubs/data
 * (system property ebook.data, default stubs/data), read on each request. It routes by path and query
 * only: the app's HTTP helper and image loader send scheme://host of each URL to the base URL held in
 * the system property ebook.server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LocalServer {

    private static final int PAGE_SIZE = 10;
    private static final int ARTICLE_PAGE_SIZE = 4;
    private static final int HOME_PICTURES = 3;
    private static final String IMG = "https://imgapixs.bookcdn.example/img/";
    private static final String WALLPAPER_IMG = "https://wallpaper.example/img/";
    private static final String TXT_SITE = "https://txt.bookhub.example/txt/";

    private interface Endpoint {
        Reply serve(String[] seg, Map<String, String> q) throws IOException;
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Path data;
    private final Map<String, JsonElement> overrides = new ConcurrentHashMap<>();
    private final List<String> feedbacks = new ArrayList<>();

    private LocalServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/BookFiles/Html/", this::bookFiles);
        route("/top/", this::rank);
        route("/Categories/", this::categories);
        route("/search.aspx", this::search);
        route("/StaticFiles/NewHotBook.html", this::hotSearch);
        route("/api/common.ashx", this::common);
        route("/api/Action", this::feedback);
        route("/ver9/", this::config);
        route("/UploadBook.aspx", this::uploads);
        route("/tuijian/", this::tuijian);
        route("/v1/vertical/vertical", this::vertical);
        route("/video/", this::video);
        route("/comment/", this::comment);
        route("/txt/", this::txtSite);
        route("/img/", (seg, q) -> seg.length == 3 ? file("img", seg[2], "image/png") : null);
        route("/apk/", (seg, q) -> seg.length == 3 ? file("apk", seg[2], "application/vnd.android.package-archive") : null);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static LocalServer start(int port) throws IOException {
        return new LocalServer(port, Paths.get(System.getProperty("ebook.data", "stubs/data")));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Overrides one key of the app configuration, review or version reply, e.g. config("xiezuo", true); "pageSize" sets the rank and search page size. */
    public LocalServer config(String key, Object value) {
        overrides.put(key, value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                : value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        return this;
    }

    public static void main(String[] args) throws IOException {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    private void route(String prefix, Endpoint endpoint) {
        server.createContext(prefix, ex -> {
            Reply r;
            try {
                String[] seg = ex.getRequestURI().getPath().split("/", -1);
                Map<String, String> q = params(ex.getRequestURI().getRawQuery());
                if ("POST".equals(ex.getRequestMethod()))
                    q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                r = endpoint.serve(seg, q);
                if (r == null) r = fail(404, "not found");
            } catch (Exception e) {
                r = fail(500, String.valueOf(e));
            }
            send(ex, r);
        });
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("info", "ok");
        o.add("data", data);
        return json(200, o);
    }

    private static Reply fail(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("info", info);
        return json(code, o);
    }

    private JsonElement load(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    private Reply file(String dir, String name, String type) throws IOException {
        Path p = data.resolve(dir).resolve(name);
        if (!name.matches("[\\w.-]+") || !Files.isRegularFile(p)) return null;
        return new Reply(200, type, Files.readAllBytes(p));
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Rank and search page size: the size parameter, else config("pageSize", n), else PAGE_SIZE. */
    private int pageSize(Map<String, String> q) {
        return intParam(q, "size", overrides.containsKey("pageSize") ? overrides.get("pageSize").getAsInt() : PAGE_SIZE);
    }

    /** One page of items: page counts from first (0 or 1); hasNext tells whether a later page holds more. */
    private static JsonObject page(List<JsonObject> all, int page, int first, int size) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - first) * size), to = Math.min(all.size(), from + size);
        for (int i = from; i < to; i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("page", page);
        o.addProperty("total", all.size());
        o.addProperty("hasNext", to < all.size());
        return o;
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static Comparator<JsonObject> descending(String field) {
        return (a, b) -> a.get(field).getAsJsonPrimitive().isNumber()
                ? Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble())
                : str(b, field).compareTo(str(a, field));
    }

    // ---- books: detail, chapter list, chapter text, whole-book zip ----

    private JsonObject catalogue() throws IOException {
        return load("books.json").getAsJsonObject();
    }

    private static JsonObject findBook(JsonObject cat, String id) {
        for (JsonObject b : objects(cat.get("books"))) if (str(b, "id").equals(id)) return b;
        return null;
    }

    private static String chapterId(JsonObject book, int index) {
        return str(book, "id") + String.format("%02d", index + 1);
    }

    /** A book as the lists and the detail page read it (chapters left out, chapter ids and cover added). */
    private static JsonObject bookItem(JsonObject cat, JsonObject b) {
        JsonObject o = b.deepCopy();
        JsonArray chapters = (JsonArray) o.remove("chapters");
        o.addProperty("img", IMG + "cover" + str(b, "id") + ".png");
        for (JsonObject c : objects(cat.get("categories")))
            if (str(c, "id").equals(str(b, "cId"))) o.addProperty("cName", str(c, "name"));
        o.addProperty("lastTime", str(b, "updateTime"));
        o.addProperty("firstChapterId", chapters.size() > 0 ? chapterId(b, 0) : "");
        o.addProperty("lastChapterId", chapters.size() > 0 ? chapterId(b, chapters.size() - 1) : "");
        o.addProperty("lastChapter", chapters.size() > 0 ? str(chapters.get(chapters.size() - 1).getAsJsonObject(), "name") : "");
        return o;
    }

    private Reply bookFiles(String[] seg, Map<String, String> q) throws IOException {
        if (seg.length != 6) return null;
        JsonObject cat = catalogue();
        JsonObject b = findBook(cat, seg[4]);
        if (b == null || !seg[3].equals(String.valueOf(Integer.parseInt(seg[4]) / 1000 + 1)))
            return fail(404, "book not found");
        JsonArray chapters = b.getAsJsonArray("chapters");
        if (seg[5].equals("info.html")) {
            JsonObject o = bookItem(cat, b);
            JsonArray sameCategory = new JsonArray(), sameUser = new JsonArray();
            for (JsonObject other : objects(cat.get("books"))) {
                if (other == b) continue;
                JsonObject ref = new JsonObject();
                ref.addProperty("id", str(other, "id"));
                ref.addProperty("name", str(other, "name"));
                if (str(other, "cId").equals(str(b, "cId"))) sameCategory.add(ref);
                if (str(other, "author").equals(str(b, "author"))) sameUser.add(ref);
            }
            o.add("sameCategoryBooks", sameCategory);
            o.add("sameUserBooks", sameUser);
            return ok(o);
        }
        if (seg[5].equals("index.html")) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < chapters.size(); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", chapterId(b, i));
                c.addProperty("name", str(chapters.get(i).getAsJsonObject(), "name"));
                list.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(b, "id"));
            o.addProperty("name", str(b, "name"));
            o.add("list", list);
            return ok(o);
        }
        if (seg[5].equals("all.zip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject c = chapters.get(i).getAsJsonObject();
                    zip.putNextEntry(new ZipEntry(chapterId(b, i) + ".txt"));
                    zip.write((str(c, "name") + "\n" + str(c, "content")).getBytes(StandardCharsets.UTF_8));
                }
            }
            return new Reply(200, "application/zip", bytes.toByteArray());
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (!seg[5].equals(chapterId(b, i) + ".html")) continue;
            JsonObject c = chapters.get(i).getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", chapterId(b, i));
            o.addProperty("name", str(c, "name"));
            o.addProperty("bookId", str(b, "id"));
            o.addProperty("bookName", str(b, "name"));
            o.addProperty("content", str(c, "content"));
            o.addProperty("preId", i > 0 ? chapterId(b, i - 1) : "");
            o.addProperty("nextId", i + 1 < chapters.size() ? chapterId(b, i + 1) : "");
            return ok(o);
        }
        return fail(404, "chapter not found");
    }

    // ---- book lists: ranks, categories, search, hot searches, id lookup ----

    /** /top/{gender}/top/{type}/{rankId}/{period}/{page}.html: gender man|lady (else all), type a category id (else all). */
    private Reply rank(String[] seg, Map<String, String> q) throws IOException {
        if (seg.length != 8 || !seg[3].equals("top") || !seg[7].matches("\\d+\\.html")) return null;
        JsonObject cat = catalogue();
        String by = null;
        for (JsonObject r : objects(cat.get("ranks"))) if (str(r, "id").equals(seg[5])) by = str(r, "by");
        if (by == null) return fail(404, "rank not found");
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : objects(cat.get("books")))
            if ((!seg[2].matches("man|lady") || seg[2].equals(str(b, "gender")))
                    && (findCategory(cat, seg[4]) == null || seg[4].equals(str(b, "cId"))))
                books.add(bookItem(cat, b));
        books.sort(descending(by));
        return ok(page(books, Integer.parseInt(seg[7].replace(".html", "")), 1, pageSize(q)));
    }

    private static JsonObject findCategory(JsonObject cat, String id) {
        for (JsonObject c : objects(cat.get("categories"))) if (str(c, "id").equals(id)) return c;
        return null;
    }

    /** /Categories/BookCategory.html, or /Categories/{hot|commend|new|over}/{page}/{cid}.html. */
    private Reply categories(String[] seg, Map<String, String> q) throws IOException {
        JsonObject cat = catalogue();
        List<JsonObject> books = objects(cat.get("books"));
        if (seg.length == 3 && seg[2].equals("BookCategory.html")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : objects(cat.get("categories"))) {
                JsonObject o = c.deepCopy();
                o.addProperty("count", books.stream().filter(b -> str(b, "cId").equals(str(c, "id"))).count());
                list.add(o);
            }
            return ok(list);
        }
        if (seg.length != 5 || !seg[4].endsWith(".html") || !seg[3].matches("\\d+")) return null;
        String cid = seg[4].replace(".html", "");
        if (findCategory(cat, cid) == null) return fail(404, "category not found");
        String by = seg[2].equals("new") ? "updateTime" : seg[2].equals("over") ? "hot" : seg[2];
        if (!by.matches("hot|commend|updateTime")) return fail(404, "unknown order");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books)
            if (str(b, "cId").equals(cid) && (!seg[2].equals("over") || str(b, "bookStatus").equals("完结")))
                list.add(bookItem(cat, b));
        list.sort(descending(by));
        return ok(page(list, Integer.parseInt(seg[3]), 1, intParam(q, "size", PAGE_SIZE)));
    }

    /** /search.aspx?key=&page= (0 is the first page); siteid=manhuaapp2 keeps comics only. */
    private Reply search(String[] seg, Map<String, String> q) throws IOException {
        String key = q.getOrDefault("key", "").trim().toLowerCase();
        if (key.isEmpty()) return fail(400, "key missing");
        boolean comicsOnly = "manhuaapp2".equals(q.get("siteid"));
        JsonObject cat = catalogue();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : objects(cat.get("books")))
            if ((str(b, "name").toLowerCase().contains(key) || str(b, "author").toLowerCase().contains(key))
                    && (!comicsOnly || b.get("itemType").getAsInt() != 1))
                found.add(bookItem(cat, b));
        return ok(page(found, intParam(q, "page", 0), 0, pageSize(q)));
    }

    private Reply hotSearch(String[] seg, Map<String, String> q) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement k : catalogue().getAsJsonArray("hotSearch")) {
            JsonObject o = new JsonObject();
            o.add("str", k);
            list.add(o);
        }
        return ok(list);
    }

    /** /api/common.ashx?action=bookid&name=&author=: the id of the book with that name (and author, when given). */
    /** /api/Action (POST content=&contact=): keeps the feedback message and answers its number. */
    private Reply feedback(String[] seg, Map<String, String> q) {
        String content = q.getOrDefault("content", "").trim();
        if (content.isEmpty()) return fail(400, "content missing");
        JsonObject o = new JsonObject();
        synchronized (feedbacks) {
            feedbacks.add(content);
            o.addProperty("id", feedbacks.size());
        }
        return ok(o);
    }

    private Reply common(String[] seg, Map<String, String> q) throws IOException {
        if (!"bookid".equals(q.get("action"))) return fail(400, "unknown action");
        String name = q.getOrDefault("name", ""), author = q.getOrDefault("author", "");
        JsonObject o = new JsonObject();
        for (JsonObject b : objects(catalogue().get("books")))
            if (str(b, "name").equals(name) && (author.isEmpty() || str(b, "author").equals(author))) {
                o.addProperty("bookid", str(b, "id"));
                return ok(o);
            }
        o.addProperty("bookid", "");
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("info", "book not found");
        r.add("data", o);
        return json(200, r);
    }

    // ---- app configuration, review flags, version, txt-download sites ----

    private Reply config(String[] seg, Map<String, String> q) throws IOException {
        String path = String.join("/", seg);
        if (path.endsWith("/ver9/base/txtsites.html") || path.endsWith("/ver9/base/txtsites2.html")) {
            JsonArray list = new JsonArray();
            for (JsonObject s : objects(load("sites.json").getAsJsonObject().get(path.endsWith("2.html") ? "book" : "comic"))) {
                JsonObject o = new JsonObject();
                o.addProperty("sitename", str(s, "sitename"));
                o.addProperty("siteurl", TXT_SITE + str(s, "id") + "/index.html");
                o.addProperty("tagcolor", str(s, "tagcolor"));
                list.add(o);
            }
            return ok(list);
        }
        if (path.startsWith("/ver9/base/protocol/")) return protocol(seg[seg.length - 1], q);
        String part = path.equals("/ver9/base/initconf2.html") ? "init"
                : path.equals("/ver9/dsb/reviewconf.html") ? "review"
                : path.equals("/ver9/dsb/version.html") ? "version" : null;
        if (part == null) return null;
        JsonObject o = load("config.json").getAsJsonObject().getAsJsonObject(part).deepCopy();
        for (String key : new ArrayList<>(o.keySet())) {
            if (q.containsKey(key)) o.add(key, literal(q.get(key)));
            else if (overrides.containsKey(key)) o.add(key, overrides.get(key));
        }
        if (part.equals("version")) {
            String apk = str(o, "apk_url");
            Path p = data.resolve("apk").resolve(apk.substring(apk.lastIndexOf('/') + 1));
            o.addProperty("apk_size", Files.isRegularFile(p) ? Files.size(p) : 0);
        }
        return ok(o);
    }

    /** /ver9/base/protocol/usr_xy.html or privacy_xy.html?appname=&company=&dz=&dh=&yx=: the page with those details filled in. */
    private static Reply protocol(String file, Map<String, String> q) {
        String title = file.equals("usr_xy.html") ? "用户协议" : file.equals("privacy_xy.html") ? "隐私政策" : null;
        if (title == null) return null;
        StringBuilder out = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(q.getOrDefault("appname", "")).append(title).append("</h1>");
        String[][] rows = {{"company", "运营方"}, {"dz", "地址"}, {"dh", "电话"}, {"yx", "邮箱"}};
        for (String[] r : rows) out.append("<p>").append(r[1]).append("：").append(q.getOrDefault(r[0], "")).append("</p>");
        return new Reply(200, "text/html; charset=utf-8", out.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement literal(String v) {
        if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        return v.matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(v)) : new JsonPrimitive(v);
    }

    /** /UploadBook.aspx action=progress&deviceno=: the wanted books of that device ("default" for a device not listed). */
    private Reply uploads(String[] seg, Map<String, String> q) throws IOException {
        if (!"progress".equals(q.get("action"))) return fail(400, "unknown action");
        String device = q.getOrDefault("deviceno", "");
        if (device.isEmpty()) return fail(400, "deviceno missing");
        JsonObject all = load("uploads.json").getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add("list", all.has(device) ? all.get(device) : all.get("default"));
        return ok(o);
    }

    // ---- recommended articles and wallpapers ----

    private Reply tuijian(String[] seg, Map<String, String> q) throws IOException {
        String last = seg[seg.length - 1];
        if (seg.length == 3 && last.matches("wenzhan\\d+\\.html")) {
            int page = Integer.parseInt(last.replaceAll("\\D", ""));
            JsonObject p = page(objects(load("articles.json")), page, 1, ARTICLE_PAGE_SIZE);
            JsonObject head = new JsonObject(), body = new JsonObject(), o = new JsonObject();
            head.addProperty("hasMore", p.get("hasNext").getAsBoolean() ? 1 : 0);
            head.addProperty("page", page);
            body.add("resultlist", p.get("list"));
            o.add("head", head);
            o.add("body", body);
            return json(200, o);
        }
        if (seg.length != 4 || !seg[2].equals("ff")) return null;
        JsonObject wp = load("wallpapers.json").getAsJsonObject();
        List<JsonObject> pictures = objects(wp.get("pictures"));
        pictures.sort(descending("hot"));
        if (last.equals("categorys_w.html")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : objects(wp.get("categories"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "value", "scrollLeft"}) o.addProperty(k, str(c, k));
                o.add("datas", pictureRows(pictures, str(c, "slug"), HOME_PICTURES));
                list.add(o);
            }
            return ok(list);
        }
        for (JsonObject c : objects(wp.get("categories")))
            if (last.equals("categorys_w_" + str(c, "slug") + ".html")) {
                JsonObject o = new JsonObject();
                o.add("rows", pictureRows(pictures, str(c, "slug"), Integer.MAX_VALUE));
                return ok(o);
            }
        return fail(404, "category not found");
    }

    private static JsonArray pictureRows(List<JsonObject> pictures, String slug, int max) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : pictures)
            if (str(p, "cat").equals(slug) && rows.size() < max) {
                JsonObject o = new JsonObject();
                o.addProperty("url", WALLPAPER_IMG + str(p, "file"));
                o.addProperty("title", str(p, "title"));
                rows.add(o);
            }
        return rows;
    }

    /** /v1/vertical/vertical?limit=&skip=&order=hot|new: the feed is read as a ring, so any skip gives up to limit pictures. */
    private Reply vertical(String[] seg, Map<String, String> q) throws IOException {
        List<JsonObject> pictures = objects(load("wallpapers.json").getAsJsonObject().get("pictures"));
        pictures.sort("new".equals(q.get("order")) ? Comparator.comparingInt((JsonObject p) -> -p.get("id").getAsInt()) : descending("hot"));
        int n = pictures.size(), limit = Math.min(intParam(q, "limit", 30), n), skip = intParam(q, "skip", 0);
        JsonArray vertical = new JsonArray();
        for (int i = 0; i < limit && n > 0; i++) {
            JsonObject p = pictures.get((skip + i) % n), o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("img", WALLPAPER_IMG + str(p, "file"));
            vertical.add(o);
        }
        JsonObject res = new JsonObject(), o = new JsonObject();
        res.add("vertical", vertical);
        o.addProperty("code", 0);
        o.add("res", res);
        return json(200, o);
    }

    // ---- videos ----

    /** /video/rankcategory.html, /video/categoryfilter.html, /video/list/{cid}/{area}/{year}/{page}.html (0 or all = any). */
    private Reply video(String[] seg, Map<String, String> q) throws IOException {
        JsonObject v = load("videos.json").getAsJsonObject();
        if (seg.length == 3 && seg[2].equals("rankcategory.html")) return ok(v.get("ranks"));
        if (seg.length == 3 && seg[2].equals("categoryfilter.html")) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.add("diqu", v.get("areas"));
            o.add("year", v.get("years"));
            return json(200, o);
        }
        if (seg.length != 7 || !seg[2].equals("list") || !seg[6].matches("\\d+\\.html")) return null;
        String[] keys = {"cid", "area", "year"}, lists = {"ranks", "areas", "years"};
        List<JsonObject> found = objects(v.get("videos"));
        for (int k = 0; k < 3; k++) {
            String want = seg[3 + k];
            if (want.equals("0") || want.equals("all")) continue;
            if (objects(v.get(lists[k])).stream().noneMatch(e -> str(e, "id").equals(want)))
                return fail(404, keys[k] + " not found");
            String key = keys[k];
            found.removeIf(e -> !str(e, key).equals(want));
        }
        JsonObject p = page(found, Integer.parseInt(seg[6].replace(".html", "")), 1, intParam(q, "size", PAGE_SIZE));
        JsonObject o = new JsonObject();
        o.add("Lists", p.get("list"));
        o.add("HasNext", p.get("hasNext"));
        o.add("Page", p.get("page"));
        return ok(o);
    }

    // ---- comments ----

    /** /comment/list?source=&objectid=&page=&order=hottest|newest and /comment/feedback?source=&objectid=&commentid=&msg=. */
    private Reply comment(String[] seg, Map<String, String> q) throws IOException {
        String source = q.getOrDefault("source", ""), object = q.getOrDefault("objectid", "");
        if (seg.length != 3 || source.isEmpty() || object.isEmpty()) return fail(400, "source and objectid needed");
        JsonObject all = load("comments.json").getAsJsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objects(all.get("comments")))
            if (str(c, "source").equals(source) && str(c, "objectId").equals(object)) list.add(c);
        if (seg[2].equals("list")) {
            list.sort(descending("newest".equals(q.get("order")) ? "time" : "praise"));
            JsonObject o = page(list, intParam(q, "page", 0), 0, intParam(q, "size", 20));
            JsonObject official = all.getAsJsonObject("official");
            if (official.has(source)) o.add("official", official.get(source));
            return ok(o);
        }
        if (seg[2].equals("feedback")) {
            if (q.getOrDefault("msg", "").isEmpty()) return fail(400, "msg missing");
            if (list.stream().noneMatch(c -> str(c, "id").equals(q.get("commentid")))) return fail(404, "comment not found");
            JsonObject o = new JsonObject();
            o.addProperty("commentid", q.get("commentid"));
            return ok(o);
        }
        return null;
    }

    // ---- txt-download sites: a page of links per site, and each book as one txt file ----

    private Reply txtSite(String[] seg, Map<String, String> q) throws IOException {
        if (seg.length != 4) return null;
        JsonObject site = null, sites = load("sites.json").getAsJsonObject();
        for (String kind : sites.keySet())
            for (JsonObject s : objects(sites.get(kind))) if (str(s, "id").equals(seg[2])) site = s;
        if (site == null) return fail(404, "site not found");
        JsonObject cat = catalogue();
        StringBuilder out = new StringBuilder();
        if (seg[3].equals("index.html")) {
            out.append("<html><head><meta charset=\"utf-8\"><title>").append(str(site, "sitename")).append("</title></head><body>");
            for (JsonElement id : site.getAsJsonArray("books")) {
                JsonObject b = findBook(cat, id.getAsString());
                out.append("<p><a href=\"").append(str(b, "id")).append(".txt\">").append(str(b, "name"))
                        .append("</a> ").append(str(b, "author")).append("</p>");
            }
            return new Reply(200, "text/html; charset=utf-8", out.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }
        String id = seg[3].replace(".txt", "");
        if (!seg[3].endsWith(".txt") || !site.getAsJsonArray("books").contains(new JsonPrimitive(id))) return fail(404, "file not found");
        JsonObject b = findBook(cat, id);
        out.append(str(b, "name")).append("\n作者：").append(str(b, "author")).append("\n");
        for (JsonObject c : objects(b.get("chapters"))) out.append("\n").append(str(c, "name")).append("\n").append(str(c, "content")).append("\n");
        return new Reply(200, "text/plain; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }
}
