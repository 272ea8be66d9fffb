/*
 * Stand-in for the app's own catalogue server, which cannot be had here. A small HTTP server
 * (com.sun.net.httpserver) on the loopback address that reads its catalogue from catalog.json
 * (beside this file, read as a class resource) and answers every request the app makes from that
 * data plus what the app sent. It keeps its users, stars, likes, lists, reviews, votes and
 * purchases in memory for as long as it runs. A list posted by the anonymous user "0" passes to
 * the first signed-in account that posts it; another account's list is refused (403 not_owner).
 *
 * Protocol: GET or POST {base}/{urlPart}?{params}; POST bodies are JSON (the raw billing data for
 * "pay"). Every API reply is one JSON object with "msg"; an error is
 * {"msg":"error","message_key":..,"error_key":..} with a 4xx status.
 *
 * Identity: the headers X-Client-Id (int) and X-Client-Token (int) that "updatev3gid" hands out
 * (as user_key / token_key) for the Google id token sent in X-GTOKEN; the same Google token always
 * gives the same pair. A request without X-Client-Id (or with id 0) is the anonymous user "0". An
 * id with a wrong token is refused with 403 (error_key "auth_error").
 *
 * URL scheme (all plain ASCII, no + or %, no "MP3AudioStore1"):
 *   {base}/audio/<lvid>/<chid>.mp3          chapter audio (chid from 1); {base}/alt/... the same
 *                                           file under the chapter's "alt" URL
 *   {base}/sample/<sku>.mp3                 retail sample
 *   {base}/cover/<lvid or sku>.png          cover (a small solid PNG)
 *   {base}/content/<drm id>/metadata.xml    retail metadata XML (the "cl" of getpaid and pay)
 *   {base}/content/<drm id>/license         its AcquisitionUrl (?MediaId&ClientID&OMC&OS&Hash); it
 *                                           stands in for a licence server and always refuses (403)
 *   {base}/content/<drm id>/part<n>.mp3     retail parts; only to a ClientID header that has paid
 *                                           for the book and a non-empty License header, else 403
 * Audio is a few tens of KB of silent MP3 frames plus an ID3v1 tag, made from the data, served
 * with Content-Length, Accept-Ranges and Range "bytes=N-" -> 206 (past the end: 416).
 *
 * Tests: CatalogServer server = CatalogServer.start(); point the pref "server_url" at
 * server.baseUrl(); after the app's work read server.requests() / requests("star") (method, path,
 * decoded params, headers, body, user, status) and the state: user(id) (name, stars, likes,
 * votes, purchases, prefs that are merged into its startup reply), lists(), reviews(),
 * analytics(); server.stop() at the end. A purchase exists only after a
 * POST {base}/pay?sku=<drm id or sku> (body: the billing data), which only a test makes. No
 * licence is ever handed out: a test of bought content gives the book its licence string itself
 * (as the app stores a fetched one) and runs the download and playback from there.
 */
package biz.teltaren.librivox.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class CatalogServer {

    /** One request as the app sent it, with the caller's user id and the status answered. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        /** Case-insensitive names, first value of each. */
        public final Map<String, String> headers;
        public final String body;
        public volatile String user;
        public volatile int status;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers,
                String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }
    }

    public static final class User {
        public final String id;
        public final int token;
        public String googleToken;
        public String name;
        /** lvids */
        public final Set<String> stars = new LinkedHashSet<>();
        /** lvids (like) and skus (likeretail) */
        public final Set<String> likes = new LinkedHashSet<>();
        /** review id -> rating sent */
        public final Map<String, Integer> votes = new LinkedHashMap<>();
        /** sku -> purchase */
        public final Map<String, Purchase> purchases = new LinkedHashMap<>();
        /** Merged over the catalogue's startup values in this user's "ld" reply. */
        public final JSONObject prefs = new JSONObject();

        User(String id, int token) {
            this.id = id;
            this.token = token;
        }
    }

    public static final class Purchase {
        public final String sku;
        public final String data;

        Purchase(String sku, String data) {
            this.sku = sku;
            this.data = data;
        }
    }

    public static final class UserList {
        public final String key;
        public String owner;
        public String name;
        public long ver;
        public boolean pub;
        public int flags;
        public boolean deleted;
        /** lvids of free books, skus of retail books */
        public List<String> books = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();

        UserList(String key, String owner) {
            this.key = key;
            this.owner = owner;
        }
    }

    public static final class Review {
        public final String id;
        /** lvid or sku */
        public final String book;
        public final String user;
        public String reviewer;
        public double stars;
        public long date;
        public String title;
        public String text;

        Review(String id, String book, String user) {
            this.id = id;
            this.book = book;
            this.user = user;
        }
    }

    private static final class Book {
        int lvid;
        String sku;
        String drm;
        String title;
        String author;
        String reader;
        String lang;
        String desc;
        String currency;
        double stars;
        double price;
        long added;
        List<String> genres = new ArrayList<>();
        /** chapters of a free book, parts of a retail one */
        JSONArray chapters;

        boolean retail() {
            return sku != null;
        }

        String key() {
            return retail() ? sku : String.valueOf(lvid);
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final int[] COLOURS = {0x3F51B5, 0xE91E63, 0x009688, 0xFF9800, 0x795548,
            0x607D8B, 0x8BC34A, 0x9C27B0};

    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONObject startup;
    private final JSONArray genres;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> googleUsers = new HashMap<>();
    private final Map<String, UserList> lists = new LinkedHashMap<>();
    private final List<Review> reviews = new ArrayList<>();
    private final List<JSONObject> analytics = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001;
    private int nextReviewId = 1;

    public static CatalogServer start() {
        return start(0);
    }

    /** Port 0 takes a free one. */
    public static CatalogServer start(int port) {
        try {
            return new CatalogServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unable to start the catalogue server", e);
        }
    }

    private CatalogServer(int port) throws IOException, JSONException {
        JSONObject data;
        try (InputStream in = CatalogServer.class.getResourceAsStream("catalog.json")) {
            if (in == null) {
                throw new IOException("catalog.json not on the class path");
            }
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        startup = data.getJSONObject("startup");
        genres = data.getJSONArray("genres");
        JSONArray free = data.getJSONArray("books");
        for (int i = 0; i < free.length(); i++) {
            Book b = book(free.getJSONObject(i));
            b.lvid = free.getJSONObject(i).getInt("lvid");
            books.put(b.key(), b);
        }
        JSONArray retail = data.getJSONArray("retail");
        for (int i = 0; i < retail.length(); i++) {
            JSONObject jo = retail.getJSONObject(i);
            Book b = book(jo);
            b.sku = jo.getString("sku");
            b.drm = jo.getString("drm");
            b.price = jo.getDouble("price");
            b.currency = jo.getString("currency");
            books.put(b.key(), b);
        }
        users.put("0", new User("0", 0));
        JSONArray du = data.getJSONArray("users");
        for (int i = 0; i < du.length(); i++) {
            // catalogue users cannot be signed in as: their token is never handed out
            User u = new User(du.getJSONObject(i).getString("id"), random.nextInt(Integer.MAX_VALUE - 1) + 1);
            u.name = du.getJSONObject(i).getString("name");
            users.put(u.id, u);
        }
        JSONArray dl = data.getJSONArray("lists");
        for (int i = 0; i < dl.length(); i++) {
            JSONObject jo = dl.getJSONObject(i);
            UserList l = new UserList(jo.getString("key"), jo.getString("owner"));
            l.name = jo.getString("name");
            l.pub = jo.getBoolean("pub");
            l.flags = jo.getInt("flags");
            l.ver = jo.getLong("ver");
            l.books = strings(jo.getJSONArray("books"));
            lists.put(l.key, l);
        }
        JSONArray dr = data.getJSONArray("reviews");
        for (int i = 0; i < dr.length(); i++) {
            JSONObject jo = dr.getJSONObject(i);
            Review r = new Review(jo.getString("id"), jo.getString("book"), jo.getString("user"));
            r.reviewer = jo.getString("reviewer");
            r.stars = jo.getDouble("stars");
            r.date = day(jo.getString("date"));
            r.title = jo.getString("title");
            r.text = jo.getString("text");
            reviews.add(r);
        }

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "catalog-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    private static Book book(JSONObject jo) throws JSONException {
        Book b = new Book();
        b.title = jo.getString("title");
        b.author = jo.getString("author");
        b.reader = jo.getString("reader");
        b.lang = jo.getString("lang");
        b.desc = jo.getString("desc");
        b.stars = jo.getDouble("stars");
        b.added = day(jo.getString("added"));
        b.genres = strings(jo.getJSONArray("genres"));
        b.chapters = jo.has("chapters") ? jo.getJSONArray("chapters") : jo.getJSONArray("parts");
        return b;
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- what tests read ----

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests to one path, given as "star" or "/star". */
    public synchronized List<Request> requests(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        List<Request> result = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(p)) {
                result.add(r);
            }
        }
        return result;
    }

    /** "0" is the anonymous user; null for an unknown id. */
    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized Map<String, UserList> lists() {
        return new LinkedHashMap<>(lists);
    }

    public synchronized List<Review> reviews() {
        return new ArrayList<>(reviews);
    }

    public synchronized List<JSONObject> analytics() {
        return new ArrayList<>(analytics);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, headers, body);
        synchronized (this) {
            requests.add(r);
        }
        String base = baseUrl();
        Reply reply;
        try {
            reply = route(r, base);
        } catch (JSONException | IllegalArgumentException e) {
            reply = error(400, "bad_request", String.valueOf(e.getMessage()));
        } catch (Exception e) {
            reply = error(500, "server_error", String.valueOf(e));
        }
        r.status = reply.status;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> e : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply route(Request r, String base) throws Exception {
        String[] seg = r.path.substring(1).split("/");
        switch (seg[0]) {
            case "audio":
            case "alt":
            case "sample":
            case "cover":
            case "content":
                synchronized (this) {
                    return file(r, seg, base);
                }
            default:
                break;
        }
        if (seg.length != 1) {
            return error(404, "not_found", "No such path " + r.path);
        }
        synchronized (this) {
            User u = caller(r);
            if (u == null) {
                return error(403, "auth_error", "Unknown client id or wrong token");
            }
            r.user = u.id;
            return api(seg[0], r, u, base);
        }
    }

    private User caller(Request r) {
        String id = r.headers.get("X-Client-Id");
        if (id == null || "0".equals(id.trim())) {
            return users.get("0");
        }
        User u = users.get(id.trim());
        String token = r.headers.get("X-Client-Token");
        if (u == null || token == null || !token.trim().equals(String.valueOf(u.token))) {
            return null;
        }
        return u;
    }

    private Reply api(String name, Request r, User u, String base) throws Exception {
        switch (name) {
            case "getrecs": {
                List<Book> found = new ArrayList<>();
                for (Book b : inLanguages(r)) {
                    if (!b.retail() && !u.stars.contains(b.key())) {
                        found.add(b);
                    }
                }
                return bookList(page(rank(found, u.stars), r), base);
            }
            case "getretail": {
                List<Book> found = new ArrayList<>();
                for (Book b : inLanguages(r)) {
                    if (b.retail() && !u.purchases.containsKey(b.sku)) {
                        found.add(b);
                    }
                }
                return bookList(page(rank(found, u.stars), r), base);
            }
            case "newbooks": {
                List<Book> found = new ArrayList<>();
                for (Book b : inLanguages(r)) {
                    if (!b.retail()) {
                        found.add(b);
                    }
                }
                found.sort((a, b) -> Long.compare(b.added, a.added));
                return bookList(page(found, r), base);
            }
            case "search": {
                final String q = param(r, "query").toLowerCase(Locale.ROOT).trim();
                List<Book> found = new ArrayList<>();
                for (Book b : inLanguages(r)) {
                    String text = (b.title + " " + b.author + " " + b.reader).toLowerCase(Locale.ROOT);
                    boolean all = !q.isEmpty();
                    for (String word : q.split("\\s+")) {
                        all &= text.contains(word);
                    }
                    if (all) {
                        found.add(b);
                    }
                }
                // whole query in the title first, then by rating
                found.sort((a, b) -> {
                    int d = Boolean.compare(b.title.toLowerCase(Locale.ROOT).contains(q),
                            a.title.toLowerCase(Locale.ROOT).contains(q));
                    return d != 0 ? d : Double.compare(stars(b), stars(a));
                });
                return bookList(page(found, r), base);
            }
            case "getgenre": {
                String genre = param(r, "genre");
                List<Book> found = new ArrayList<>();
                for (Book b : inLanguages(r)) {
                    if (b.genres.contains(genre)) {
                        found.add(b);
                    }
                }
                found.sort((a, b) -> Double.compare(stars(b), stars(a)));
                return bookList(page(found, r), base);
            }
            case "loadauthor":
            case "loadreader": {
                boolean author = "loadauthor".equals(name);
                String who = param(r, author ? "author" : "reader");
                List<Book> found = new ArrayList<>();
                for (Book b : inLanguages(r)) {
                    if (who.equalsIgnoreCase(author ? b.author : b.reader)) {
                        found.add(b);
                    }
                }
                found.sort((a, b) -> a.title.compareTo(b.title));
                return bookList(page(found, r), base);
            }
            case "getsimilar": {
                final Book source = r.params.containsKey("sku") ? books.get(r.params.get("sku"))
                        : freeBook(r.params.get("book"));
                if (source == null) {
                    return error(404, "not_found", "No such book");
                }
                List<Book> found = new ArrayList<>();
                for (Book b : books.values()) {
                    if (b != source && b.lang.equals(source.lang) && similarity(source, b) > 0) {
                        found.add(b);
                    }
                }
                return bookList(page(rank(found, Collections.singleton(source.key())), r), base);
            }
            case "getbook": {
                Book b = freeBook(param(r, "book"));
                return bookList(b == null ? Collections.<Book>emptyList() : Collections.singletonList(b), base);
            }
            case "getbookdetails": {
                Book b = freeBook(param(r, "book"));
                if (b == null) {
                    return error(404, "not_found", "No book " + r.params.get("book"));
                }
                return json(details(b, base));
            }
            case "getretailbook": {
                Book b = retailBook(param(r, "sku"));
                if (b == null) {
                    return error(404, "not_found", "No retail book " + r.params.get("sku"));
                }
                return json(item(b, base).put("msg", "rbook").put("reviews", reviewsJson(b)));
            }
            case "searchauthors": {
                String q = param(r, "query").toLowerCase(Locale.ROOT);
                Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                for (Book b : inLanguages(r)) {
                    if (b.author.toLowerCase(Locale.ROOT).contains(q)) {
                        names.add(b.author);
                    }
                }
                return json(new JSONObject().put("msg", "list")
                        .put("list", new JSONArray(page(new ArrayList<>(names), r))));
            }
            case "getgenres": {
                String lang = param(r, "syslang");
                List<Book> shown = inLanguages(r);
                JSONArray out = new JSONArray();
                for (int i = 0; i < genres.length(); i++) {
                    JSONObject g = genres.getJSONObject(i);
                    boolean used = false;
                    for (Book b : shown) {
                        used |= b.genres.contains(g.getString("system"));
                    }
                    if (used) {
                        JSONObject names = g.getJSONObject("names");
                        out.put(new JSONObject().put("user", names.optString(lang, names.getString("en")))
                                .put("system", g.getString("system")));
                    }
                }
                return json(new JSONObject().put("msg", "genrelist").put("genrelist", out));
            }
            case "getlist": {
                UserList l = lists.get(param(r, "key"));
                if (l == null || l.deleted) {
                    return error(404, "not_found", "No list " + r.params.get("key"));
                }
                if (!l.pub && !l.owner.equals(u.id)) {
                    return error(403, "private_list", "List " + l.key + " is private");
                }
                List<Book> found = new ArrayList<>();
                for (String key : l.books) {
                    if (books.containsKey(key)) {
                        found.add(books.get(key));
                    }
                }
                return bookList(found, base);
            }
            case "srchlsts": {
                String q = r.params.containsKey("query") ? r.params.get("query").toLowerCase(Locale.ROOT) : "";
                List<UserList> found = new ArrayList<>();
                for (UserList l : lists.values()) {
                    if (l.pub && !l.deleted && l.name.toLowerCase(Locale.ROOT).contains(q)) {
                        found.add(l);
                    }
                }
                found.sort((a, b) -> a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size()
                        : a.name.compareToIgnoreCase(b.name));
                JSONArray out = new JSONArray();
                for (UserList l : page(found, r)) {
                    out.put(listJson(l, u));
                }
                return json(new JSONObject().put("msg", "ulists").put("ulists", out));
            }
            case "lklst": {
                UserList l = lists.get(param(r, "key"));
                if (l == null || l.deleted || (!l.pub && !l.owner.equals(u.id))) {
                    return error(404, "not_found", "No list " + r.params.get("key"));
                }
                l.likes.add(u.id);
                return ok();
            }
            case "postlist":
                return postList(new JSONObject(r.body), u);
            case "star":
            case "unstar":
            case "like": {
                Book b = freeBook(param(r, "book"));
                if (b == null) {
                    return error(404, "not_found", "No book " + r.params.get("book"));
                }
                if ("star".equals(name)) {
                    u.stars.add(b.key());
                } else if ("unstar".equals(name)) {
                    u.stars.remove(b.key());
                } else {
                    u.likes.add(b.key());
                }
                return ok();
            }
            case "likeretail": {
                Book b = retailBook(param(r, "sku"));
                if (b == null) {
                    return error(404, "not_found", "No retail book " + r.params.get("sku"));
                }
                u.likes.add(b.sku);
                return ok();
            }
            case "reviews": {
                Book b = r.params.containsKey("sku") ? books.get(r.params.get("sku")) : freeBook(param(r, "book"));
                if (b == null) {
                    return error(404, "not_found", "No such book");
                }
                return json(new JSONObject().put("msg", "reviews").put("reviews", reviewsJson(b)));
            }
            case "postReview":
                return postReview(new JSONObject(r.body), u);
            case "rateReview": {
                JSONObject jo = new JSONObject(r.body);
                Review target = null;
                for (Review rv : reviews) {
                    if (rv.id.equals(jo.getString("reviewid"))) {
                        target = rv;
                    }
                }
                if (target == null) {
                    return error(404, "not_found", "No review " + jo.getString("reviewid"));
                }
                u.votes.put(target.id, jo.getInt("rating"));
                return ok();
            }
            case "updatev3gid": {
                String google = r.headers.get("X-GTOKEN");
                if (google == null || google.trim().isEmpty()) {
                    return error(400, "no_token", "X-GTOKEN missing");
                }
                User signed = users.get(googleUsers.get(google));
                if (signed == null) {
                    signed = new User(String.valueOf(nextUserId++), new Random(google.hashCode()).nextInt(Integer.MAX_VALUE - 1) + 1);
                    signed.googleToken = google;
                    users.put(signed.id, signed);
                    googleUsers.put(google, signed.id);
                }
                return json(new JSONObject().put("msg", "user").put("user_key", Integer.parseInt(signed.id))
                        .put("token_key", signed.token));
            }
            case "setnm": {
                String nm = param(r, "nm").trim();
                if (nm.isEmpty()) {
                    return error(400, "bad_request", "Empty name");
                }
                u.name = nm;
                return ok();
            }
            case "startup":
                return json(startup(u, base));
            case "postAnalytics":
                analytics.add(new JSONObject(r.body));
                return ok();
            case "getpaid":
            case "pay": {
                Book b = retailBook(param(r, "sku"));
                if (b == null) {
                    return error(404, "not_found", "No retail book " + r.params.get("sku"));
                }
                if ("pay".equals(name)) {
                    u.purchases.put(b.sku, new Purchase(b.sku, r.body));
                } else if (!u.purchases.containsKey(b.sku)) {
                    return error(403, "not_purchased", "Book " + b.sku + " not bought by user " + u.id);
                }
                return json(new JSONObject().put("msg", "cl").put("cl", base + "/content/" + b.drm + "/metadata.xml"));
            }
            default:
                return error(404, "not_found", "Unknown request " + name);
        }
    }

    private Reply postList(JSONObject jo, User u) throws JSONException {
        String key = jo.getString("key");
        UserList l = lists.get(key);
        if (l != null && !l.owner.equals(u.id) && !"0".equals(l.owner)) {
            return error(403, "not_owner", "List " + key + " belongs to another user");
        }
        if (l == null) {
            l = new UserList(key, u.id);
        }
        // A list of the anonymous user passes to the account that posts it.
        l.owner = u.id;
        if (jo.optBoolean("deleted")) {
            l.deleted = true;
            lists.put(key, l);
            return ok();
        }
        l.deleted = false;
        l.name = jo.getString("name");
        l.ver = jo.getLong("ver");
        l.pub = jo.getBoolean("pub");
        l.flags = jo.getInt("flags");
        l.books = jo.has("books") ? strings(jo.getJSONArray("books")) : new ArrayList<String>();
        lists.put(key, l);
        return ok();
    }

    /** Mirrors the reply's review fields; the book comes as lvid (number, or sku text). */
    private Reply postReview(JSONObject jo, User u) throws JSONException {
        Book b = books.get(jo.getString("lvid"));
        if (b == null) {
            return error(404, "not_found", "No book " + jo.getString("lvid"));
        }
        Review review = null;
        for (Review rv : reviewsOf(b)) {
            if (rv.user.equals(u.id)) {
                review = rv;
            }
        }
        if (review == null) {
            review = new Review("u" + nextReviewId++, b.key(), u.id);
            reviews.add(review);
        }
        review.reviewer = u.name != null ? u.name : jo.optString("reviewer", "Anonymous");
        review.stars = jo.getDouble("stars");
        review.date = System.currentTimeMillis();
        review.title = jo.optString("title", "");
        review.text = jo.optString("text", "");
        return ok();
    }

    private JSONObject startup(User u, String base) throws JSONException {
        JSONObject ld = new JSONObject(startup.toString()).put("msg", "ld");
        JSONArray starred = new JSONArray();
        for (String key : u.stars) {
            starred.put(item(books.get(key), base));
        }
        JSONArray purchased = new JSONArray();
        for (Purchase p : u.purchases.values()) {
            purchased.put(item(books.get(p.sku), base));
        }
        JSONArray own = new JSONArray();
        for (UserList l : lists.values()) {
            if (l.owner.equals(u.id)) {
                own.put(listJson(l, u));
            }
        }
        ld.put("starlist", starred).put("purchased", purchased).put("ulists", own);
        for (Iterator<String> it = u.prefs.keys(); it.hasNext(); ) {
            String key = it.next();
            ld.put(key, u.prefs.get(key));
        }
        return ld;
    }

    // ---- files ----

    private Reply file(Request r, String[] seg, String base) throws Exception {
        if ("cover".equals(seg[0]) && seg.length == 2 && seg[1].endsWith(".png")) {
            String key = seg[1].substring(0, seg[1].length() - 4);
            if (books.containsKey(key)) {
                // The cover is a solid square in one of COLOURS, chosen by the key's hash. For
                // example, a key whose masked hash is 13 gets COLOURS[13 % 8], which is 0x607D8B.
                // A real catalogue would serve each book's own cover picture instead.
                return new Reply(200, "image/png", png(COLOURS[(key.hashCode() & 0x7fffffff) % COLOURS.length], 96));
            }
        } else if ("sample".equals(seg[0]) && seg.length == 2 && seg[1].endsWith(".mp3")) {
            Book b = books.get(seg[1].substring(0, seg[1].length() - 4));
            if (b != null && b.retail()) {
                // A sample is generated silence whose length depends on the duration "0:30",
                // whereas a real retail sample is a clip of the recording.
                return bytes(r, mp3(b.title + " (sample)", b.author, b.title, "0:30"));
            }
        } else if (("audio".equals(seg[0]) || "alt".equals(seg[0])) && seg.length == 3 && seg[2].endsWith(".mp3")) {
            Book b = freeBook(seg[1]);
            int chid = number(seg[2].substring(0, seg[2].length() - 4));
            if (b != null && chid >= 1 && chid <= b.chapters.length()) {
                JSONObject ch = b.chapters.getJSONObject(chid - 1);
                // The chapter file is generated silence sized from the chapter's duration and
                // tagged with its names, whereas a real audiobook server serves the chapter's
                // recording.
                return bytes(r, mp3(ch.getString("title"), ch.optString("author", b.author), b.title,
                        ch.getString("duration")));
            }
        } else if ("content".equals(seg[0]) && seg.length == 3) {
            Book b = retailBook(seg[1]);
            if (b != null && b.drm.equals(seg[1])) {
                return content(r, b, seg[2], base);
            }
        }
        return text(404, "Not found: " + r.path);
    }

    private Reply content(Request r, Book b, String file, String base) throws Exception {
        if ("metadata.xml".equals(file)) {
            StringBuilder meta = new StringBuilder("<Metadata><Title>").append(xml(b.title))
                    .append("</Title><Description>").append(xml(b.desc)).append("</Description><ThumbnailUrl>")
                    .append(xml(base + "/cover/" + b.sku + ".png")).append("</ThumbnailUrl><CoverUrl>")
                    .append(xml(base + "/cover/" + b.sku + ".png")).append("</CoverUrl></Metadata>");
            StringBuilder doc = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                    .append("<OverDriveMedia ODMVersion=\"1.2\">\n<License><AcquisitionUrl>")
                    .append(xml(base + "/content/" + b.drm + "/license")).append("</AcquisitionUrl></License>\n")
                    .append("<![CDATA[").append(meta).append("]]>\n<Formats><Format name=\"MP3 Format\"><Protocols>")
                    .append("<Protocol method=\"download\" baseurl=\"").append(xml(base + "/content/" + b.drm))
                    .append("\"/></Protocols>\n<Parts count=\"").append(b.chapters.length()).append("\">\n");
            for (int i = 0; i < b.chapters.length(); i++) {
                JSONObject part = b.chapters.getJSONObject(i);
                doc.append("<Part number=\"").append(i + 1).append("\" name=\"").append(xml(part.getString("name")))
                        .append("\" filename=\"part").append(i + 1).append(".mp3\" filesize=\"")
                        .append(part(b, i + 1).length).append("\" duration=\"").append(part.getString("duration"))
                        .append("\"/>\n");
            }
            doc.append("</Parts></Format></Formats>\n</OverDriveMedia>\n");
            return new Reply(200, "application/xml; charset=utf-8", doc.toString().getBytes(StandardCharsets.UTF_8));
        }
        if ("license".equals(file)) {
            // A licence-server stand-in: it refuses every request.
            return text(403, "No licence for " + b.drm);
        }
        if (file.startsWith("part") && file.endsWith(".mp3")) {
            int n = number(file.substring(4, file.length() - 4));
            if (n < 1 || n > b.chapters.length()) {
                return text(404, "Not found: " + r.path);
            }
            String client = r.headers.containsKey("ClientID") ? r.headers.get("ClientID").trim() : "0";
            User u = users.get(client);
            r.user = client;
            String licence = r.headers.get("License");
            if (u == null || !u.purchases.containsKey(b.sku) || licence == null || licence.trim().isEmpty()) {
                return text(403, "No licence for " + b.drm + " and client " + client);
            }
            return bytes(r, part(b, n));
        }
        return text(404, "Not found: " + r.path);
    }

    private static byte[] part(Book b, int n) throws JSONException {
        JSONObject part = b.chapters.getJSONObject(n - 1);
        return mp3(part.getString("name"), b.author, b.title, part.getString("duration"));
    }

    /** Whole file, or the rest from "bytes=N-" (206), or 416 past the end. */
    private static Reply bytes(Request r, byte[] data) {
        Reply reply = new Reply(200, "audio/mpeg", data);
        String range = r.headers.get("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int start = Integer.parseInt(range.substring(6, range.length() - 1));
            if (start >= data.length) {
                reply = text(416, "Range not satisfiable: " + range);
                reply.headers.put("Content-Range", "bytes */" + data.length);
                return reply;
            }
            reply = new Reply(206, "audio/mpeg", Arrays.copyOfRange(data, start, data.length));
            reply.headers.put("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
        }
        reply.headers.put("Accept-Ranges", "bytes");
        return reply;
    }

    /**
     * Silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono, 417 bytes each), 48 to 79 of
     * them by the duration, then an ID3v1 tag naming the chapter.
     */
    private static byte[] mp3(String title, String artist, String album, String duration) {
        int frames = 48 + seconds(duration) % 32;
        byte[] out = new byte[frames * 417 + 128];
        for (int f = 0; f < frames; f++) {
            out[f * 417] = (byte) 0xFF;
            out[f * 417 + 1] = (byte) 0xFB;
            out[f * 417 + 2] = (byte) 0x90;
            out[f * 417 + 3] = (byte) 0xC4;
        }
        int tag = frames * 417;
        String[] fields = {"TAG", title, artist, album};
        int[] at = {0, 3, 33, 63};
        for (int i = 0; i < fields.length; i++) {
            byte[] b = fields[i].getBytes(StandardCharsets.ISO_8859_1);
            System.arraycopy(b, 0, out, tag + at[i], Math.min(b.length, i == 0 ? 3 : 30));
        }
        out[tag + 127] = (byte) 0xFF;
        return out;
    }

    private static byte[] png(int rgb, int size) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            rows.write(0);
            for (int x = 0; x < size; x++) {
                rows.write(rgb >> 16);
                rows.write(rgb >> 8);
                rows.write(rgb);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            z.write(rows.toByteArray());
        }
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", head.toByteArray());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- JSON shapes ----

    private Reply bookList(List<Book> list, String base) throws JSONException {
        JSONArray items = new JSONArray();
        for (Book b : list) {
            items.put(item(b, base));
        }
        return json(new JSONObject().put("msg", "booklist").put("booklist", items));
    }

    private JSONObject item(Book b, String base) throws JSONException {
        JSONObject jo = new JSONObject().put("title_key", b.title).put("author_key", b.author)
                .put("reader", b.reader).put("cover_key", base + "/cover/" + b.key() + ".png").put("stars", stars(b));
        if (b.retail()) {
            return jo.put("lvid_key", b.sku).put("drm_id", b.drm).put("thumb", base + "/cover/" + b.sku + ".png")
                    .put("desc", b.desc).put("price", b.price).put("currency", b.currency)
                    .put("sample_url", base + "/sample/" + b.sku + ".mp3");
        }
        return jo.put("lvid_key", b.lvid).put("chno", b.chapters.length())
                .put("chtit", b.chapters.getJSONObject(0).getString("title"));
    }

    private JSONObject details(Book b, String base) throws JSONException {
        JSONArray chapters = new JSONArray();
        for (int i = 0; i < b.chapters.length(); i++) {
            JSONObject ch = b.chapters.getJSONObject(i);
            String file = "/" + b.lvid + "/" + (i + 1) + ".mp3";
            JSONObject out = new JSONObject().put("title", ch.getString("title"))
                    .put("author", ch.optString("author", b.author)).put("reader", ch.optString("reader", b.reader))
                    .put("link", base + "/audio" + file).put("alt", base + "/alt" + file)
                    .put("duration", ch.getString("duration"));
            if (ch.has("vol")) {
                out.put("vol", ch.getInt("vol"));
            }
            chapters.put(out);
        }
        JSONArray genreNames = new JSONArray();
        for (int i = 0; i < genres.length(); i++) {
            if (b.genres.contains(genres.getJSONObject(i).getString("system"))) {
                genreNames.put(genres.getJSONObject(i).getJSONObject("names").getString("en"));
            }
        }
        return item(b, base).put("msg", "bookdetails").put("desc", b.desc).put("chlist", chapters)
                .put("reviews", reviewsJson(b)).put("genres", genreNames);
    }

    /** Most helpful first (sum of votes), then newest. */
    private JSONArray reviewsJson(Book b) throws JSONException {
        List<Review> found = reviewsOf(b);
        final Map<String, Integer> score = new HashMap<>();
        for (Review rv : found) {
            int sum = 0;
            for (User u : users.values()) {
                sum += u.votes.containsKey(rv.id) ? u.votes.get(rv.id) : 0;
            }
            score.put(rv.id, sum);
        }
        found.sort((x, y) -> !score.get(x.id).equals(score.get(y.id)) ? score.get(y.id) - score.get(x.id)
                : Long.compare(y.date, x.date));
        JSONArray out = new JSONArray();
        for (Review rv : found) {
            out.put(new JSONObject().put("id", rv.id).put("stars", rv.stars).put("reviewer", rv.reviewer)
                    .put("date", rv.date).put("text", rv.text).put("title", rv.title)
                    .put("lvid", b.retail() ? (Object) b.sku : (Object) b.lvid));
        }
        return out;
    }

    private JSONObject listJson(UserList l, User caller) throws JSONException {
        JSONObject jo = new JSONObject().put("key", l.key);
        if (l.deleted) {
            return jo.put("deleted", true);
        }
        User owner = users.get(l.owner);
        if (owner != null && owner.name != null) {
            jo.put("owner", owner.name);
        }
        // the flags (starred, recent) are roles in the owner's own app only
        return jo.put("name", l.name).put("ver", l.ver).put("pub", l.pub)
                .put("flags", l.owner.equals(caller.id) ? l.flags : 0);
    }

    // ---- catalogue helpers ----

    /** The "languages" filter: codes, comma-separated; none means all. */
    private List<Book> inLanguages(Request r) {
        String wanted = r.params.get("languages");
        List<Book> result = new ArrayList<>();
        for (Book b : books.values()) {
            if (wanted == null || Arrays.asList(wanted.split(",")).contains(b.lang)) {
                result.add(b);
            }
        }
        return result;
    }

    /** By likeness to the given books, then by rating. */
    private List<Book> rank(List<Book> found, Collection<String> liked) {
        final Map<Book, Integer> score = new HashMap<>();
        for (Book b : found) {
            int s = 0;
            for (String key : liked) {
                if (books.containsKey(key)) {
                    s += similarity(books.get(key), b);
                }
            }
            score.put(b, s);
        }
        found.sort((a, b) -> !score.get(a).equals(score.get(b)) ? score.get(b) - score.get(a)
                : Double.compare(stars(b), stars(a)));
        return found;
    }

    private static int similarity(Book a, Book b) {
        int s = 0;
        for (String g : a.genres) {
            s += b.genres.contains(g) ? 1 : 0;
        }
        return s + (a.author.equals(b.author) ? 2 : 0) + (a.reader.equals(b.reader) ? 1 : 0);
    }

    /** The mean of the book's reviews, else the catalogue's rating. */
    private double stars(Book b) {
        List<Review> found = reviewsOf(b);
        double sum = 0;
        for (Review rv : found) {
            sum += rv.stars;
        }
        return found.isEmpty() ? b.stars : Math.round(sum / found.size() * 10) / 10.0;
    }

    private List<Review> reviewsOf(Book b) {
        List<Review> found = new ArrayList<>();
        for (Review rv : reviews) {
            if (rv.book.equals(b.key())) {
                found.add(rv);
            }
        }
        return found;
    }

    private Book freeBook(String lvid) {
        Book b = lvid == null ? null : books.get(lvid.trim());
        return b != null && !b.retail() ? b : null;
    }

    /** By DRM id or sku. */
    private Book retailBook(String key) {
        for (Book b : books.values()) {
            if (b.retail() && (b.drm.equals(key) || b.sku.equals(key))) {
                return b;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, Request r) {
        int offset = r.params.containsKey("offset") ? Integer.parseInt(r.params.get("offset")) : 0;
        int limit = r.params.containsKey("limit") ? Integer.parseInt(r.params.get("limit")) : 40;
        if (offset < 0 || limit < 0) {
            throw new IllegalArgumentException("Bad offset or limit");
        }
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit)));
    }

    private static String param(Request r, String name) {
        String value = r.params.get(name);
        if (value == null) {
            throw new IllegalArgumentException("Missing parameter " + name);
        }
        return value;
    }

    // ---- small helpers ----

    private static Reply json(JSONObject jo) {
        return new Reply(200, "application/json; charset=utf-8", jo.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok() throws JSONException {
        return json(new JSONObject().put("msg", "ok"));
    }

    private static Reply error(int status, String key, String message) {
        try {
            JSONObject jo = new JSONObject().put("msg", "error").put("message_key", message).put("error_key", key);
            return new Reply(status, "application/json; charset=utf-8", jo.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int seconds(String duration) {
        int s = 0;
        for (String part : duration.split(":")) {
            s = s * 60 + Integer.parseInt(part);
        }
        return s;
    }

    private static long day(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("Bad date " + date, e);
        }
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.getString(i));
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
