// Stand-in for the dictionary's site (no such server can be had here): one small HTTP server on
// 127.0.0.1 that does the work the app asks of it. It builds the sample dict.db from
// stubs/site/sample-data.tsv (each article stored as a descrblob in the form ScrambledTextDecoder
// reads), serves its zip and size info (honouring Range), keeps the sample users and their logins,
// answers the auth check, keeps votes per article and user, answers the unread counts, and serves
// the login, signup and other site pages, whose alert() messages the app parses.
// Run: java -cp <classes>:<sqlite-jdbc> site.SiteServer [port] [bytesPerSecond]
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SiteServer {
    static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    /** A site user: the sample file's columns. */
    static class User {
        String name, password, email, hash;
        int status, karma;
        boolean sandboxAdd, vote;
        Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
    }

    final Map<String, User> users = new HashMap<String, User>();
    /** Votes by article site id, then by user name. */
    final Map<String, Map<String, Integer>> votes = new HashMap<String, Map<String, Integer>>();
    final byte[] zip;
    final long dbSize;
    /** Download speed limit for the archive, 0 for none. */
    final int bytesPerSecond;
    HttpServer server;

    public SiteServer(File sampleData, int bytesPerSecond) throws Exception {
        this.bytesPerSecond = bytesPerSecond;
        File db = File.createTempFile("dict", ".db");
        db.delete();
        List<String> lines = Files.readAllLines(sampleData.toPath(), StandardCharsets.UTF_8);
        buildDictionary(lines, db);
        dbSize = db.length();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry("dict.db"));
        out.write(Files.readAllBytes(db.toPath()));
        out.closeEntry();
        out.close();
        zip = bytes.toByteArray();
        db.delete();
    }

    /** The folder of the sample data beside this file, from the project root. */
    public static File defaultSampleData() {
        return new File("stubs/site/sample-data.tsv");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int speed = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        new SiteServer(defaultSampleData(), speed).start(port);
        System.out.println("Site stand-in listening on 127.0.0.1:" + port);
    }

    // ---- the dictionary ----

    static String normalize(String text) {
        return Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{L}\\p{N}]", "");
    }

    void buildDictionary(List<String> lines, File db) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath())) {
            Statement st = c.createStatement();
            st.execute("CREATE TABLE android_metadata (locale TEXT)");
            st.execute("INSERT INTO android_metadata VALUES ('en_US')");
            st.execute("CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, word TEXT, caseword TEXT, descrblob BLOB, direction INTEGER, parentid INTEGER, siteid TEXT, ordernum INTEGER)");
            st.execute("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT)");
            st.execute("CREATE TABLE wordsindex (wordid INTEGER, articleid INTEGER)");
            st.execute("CREATE TABLE structure (_id INTEGER PRIMARY KEY, parentid INTEGER, casename TEXT, name TEXT, id INTEGER, siteid TEXT, ordernum INTEGER)");
            st.execute("CREATE TABLE structwords (_id INTEGER PRIMARY KEY, word TEXT)");
            st.execute("CREATE TABLE structwordsindex (wordid INTEGER, structid INTEGER)");
            st.execute("CREATE INDEX dictionary_word ON dictionary(word)");
            st.execute("CREATE INDEX words_word ON words(word)");
            st.execute("CREATE INDEX structwords_word ON structwords(word)");
            Map<String, Integer> wordIds = new HashMap<String, Integer>();
            Map<String, Integer> structWordIds = new HashMap<String, Integer>();
            for (String line : lines) {
                if (line.startsWith("#") || line.trim().isEmpty()) continue;
                String[] f = line.split("\t");
                if (f[0].equals("S")) {
                    int id = Integer.parseInt(f[1]);
                    insert(c, "INSERT INTO structure VALUES (?, ?, ?, ?, ?, ?, ?)", id, Integer.parseInt(f[2]), f[3], normalize(f[3]), id, "s" + id, Integer.parseInt(f[4]));
                    index(c, f[3], id, "structwords", "structwordsindex", structWordIds);
                } else if (f[0].equals("W")) {
                    int id = Integer.parseInt(f[1]);
                    insert(c, "INSERT INTO dictionary VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, normalize(f[4]), f[4], encode(f[6].getBytes(StandardCharsets.UTF_8)),
                            Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[5], 0);
                    index(c, f[4], id, "words", "wordsindex", wordIds);
                } else if (f[0].equals("U")) {
                    User u = new User();
                    u.name = f[1];
                    u.password = f[2];
                    u.email = f[3];
                    u.status = Integer.parseInt(f[4]);
                    u.karma = Integer.parseInt(f[5]);
                    u.sandboxAdd = f[6].equals("1");
                    u.vote = f[7].equals("1");
                    String[] counters = {"projectcomments", "user", "myreplies", "sandbox"};
                    for (int i = 0; i < counters.length; i++) u.unread.put(counters[i], Integer.parseInt(f[8 + i]));
                    addUser(u);
                } else if (f[0].equals("V")) {
                    votes.computeIfAbsent(f[1], k -> new HashMap<String, Integer>()).put(f[2], Integer.parseInt(f[3]));
                }
            }
        }
    }

    private void index(Connection c, String text, int target, String wordTable, String indexTable, Map<String, Integer> ids) throws Exception {
        for (String token : text.split(" ")) {
            String word = normalize(token);
            if (word.isEmpty()) continue;
            Integer wordId = ids.get(word);
            if (wordId == null) {
                wordId = ids.size() + 1;
                ids.put(word, wordId);
                insert(c, "INSERT INTO " + wordTable + " VALUES (?, ?)", wordId, word);
            }
            insert(c, "INSERT INTO " + indexTable + " VALUES (?, ?)", wordId, target);
        }
    }

    private static void insert(Connection c, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.executeUpdate();
        }
    }

    private static Object table(Object decoder, String name) throws Exception {
        Field f = decoder.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(decoder);
    }

    /**
     * Writes text in the blob form ScrambledTextDecoder reads, with its own tables: every 1000
     * bytes of text get 24 filler bytes to make a block, then each step of the decoder is undone in
     * reverse order. A zero byte ends the blob, which the decoder drops.
     */
    public static byte[] encode(byte[] text) throws Exception {
        Object decoder = Class.forName("land.dict.dictionary.free.ScrambledTextDecoder").getDeclaredConstructor().newInstance();
        byte[] keyA = (byte[]) table(decoder, "xorKeyA");
        byte[] keyB = (byte[]) table(decoder, "xorKeyB");
        int[] shuffle = (int[]) table(decoder, "shuffleOrder");
        int blocks = Math.max(1, (text.length + 999) / 1000);
        int length = text.length + blocks * 24;
        byte[] data = new byte[length];
        for (int b = 0, t = 0; b < blocks; b++) {
            int payload = Math.min(1000, text.length - t);
            System.arraycopy(text, t, data, b * 1024, payload);
            for (int i = payload; i < payload + 24; i++) data[b * 1024 + i] = ' ';
            t += payload;
        }
        for (int i = 1; i <= length; i++) data[i - 1] = (byte) (data[i - 1] ^ keyB[i % 1024]);
        int[] indices = new int[1024];
        for (int k = 0; k < length; k += 1024) {
            int lenBlock = Math.min(1024, length - k);
            int count = 0;
            for (int o = 0; o < 1024; o++) if (shuffle[o] < lenBlock) indices[count++] = shuffle[o];
            for (int o = 0; o < lenBlock; o++) {
                byte tmp = data[o + k];
                data[o + k] = data[indices[o] + k];
                data[indices[o] + k] = tmp;
            }
        }
        for (int i = 1; i <= length; i++) data[i - 1] = (byte) (data[i - 1] ^ keyA[i % 1024]);
        byte[] blob = new byte[length + 1];
        System.arraycopy(data, 0, blob, 0, length);
        return blob;
    }

    // ---- users ----

    synchronized void addUser(User u) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        StringBuilder hex = new StringBuilder();
        for (byte b : sha.digest((u.name + ":" + u.password).getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        u.hash = hex.substring(0, 16);
        users.put(u.name, u);
    }

    synchronized User user(Map<String, String> q) {
        User u = users.get(q.getOrDefault("username", ""));
        return u != null && u.hash.equals(q.get("hash")) ? u : null;
    }

    // ---- HTTP ----

    static Map<String, String> form(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equals("POST")) {
                try (InputStream in = ex.getRequestBody()) {
                    q.putAll(form(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            if (path.equals("/dict.zip")) {
                sendZip(ex);
            } else if (path.equals("/api")) {
                send(ex, 200, "text/xml", XML + "<result>" + api(q) + "</result>");
            } else if (path.equals("/login") || path.equals("/signup")) {
                send(ex, 200, "text/html", authPage(path.substring(1), ex.getRequestMethod().equals("POST"), q));
            } else if (path.equals("/page")) {
                String name = q.getOrDefault("name", "");
                send(ex, 200, "text/html", "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                        + "<a href=\"/page?name=comments&amp;mobile=1\">comments</a></body></html>");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    synchronized String api(Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        if (action.equals("dictinfo")) {
            return "<code>1</code><filecount>1</filecount><archivesize>" + zip.length + "</archivesize><dbsize>" + dbSize + "</dbsize><extrasize>0</extrasize>";
        }
        User u = user(q);
        if (u == null) {
            return "<code>0</code><message>Unknown user or wrong hash</message>";
        }
        if (action.equals("checkauth")) {
            return "<code>1</code><status>" + u.status + "</status><karma>" + u.karma + "</karma><permissions><sandboxadd>"
                    + (u.sandboxAdd ? 1 : 0) + "</sandboxadd><vote>" + (u.vote ? 1 : 0) + "</vote></permissions>";
        }
        if (action.equals("getvote") || action.equals("vote")) {
            Map<String, Integer> articleVotes = votes.computeIfAbsent(q.getOrDefault("id", ""), k -> new HashMap<String, Integer>());
            if (action.equals("vote")) {
                int value = Integer.parseInt(q.getOrDefault("vote", "0"));
                if (!u.vote) return "<code>0</code><message>You may not vote yet</message>";
                if (value != 1 && value != -1) return "<code>0</code><message>A vote is +1 or -1</message>";
                if (articleVotes.getOrDefault(u.name, 0) == value) return "<code>0</code><message>You have already voted so</message>";
                articleVotes.put(u.name, articleVotes.getOrDefault(u.name, 0) + value);
                return "<code>1</code>";
            }
            int karma = 0;
            for (int v : articleVotes.values()) karma += v;
            return "<code>1</code><karma>" + karma + "</karma>" + (articleVotes.containsKey(u.name) ? "<vote><votevalue>" + articleVotes.get(u.name) + "</votevalue></vote>" : "");
        }
        if (action.equals("unread")) {
            StringBuilder list = new StringBuilder("<code>1</code><listofcommentsread>");
            for (Map.Entry<String, Integer> e : u.unread.entrySet()) {
                list.append("<commentsread><id>").append(e.getKey()).append("</id><quantity>").append(e.getValue()).append("</quantity></commentsread>");
            }
            return list.append("</listofcommentsread>").toString();
        }
        return "<code>0</code><message>Unknown action</message>";
    }

    /** The form, or after a post the page whose alert tells the app the outcome. */
    String authPage(String kind, boolean posted, Map<String, String> q) throws Exception {
        String message = null;
        if (posted) {
            String name = q.getOrDefault("username", "").toLowerCase();
            User u;
            synchronized (this) {
                u = users.get(name);
                if (kind.equals("signup")) {
                    if (u != null || !name.matches("[a-z0-9]+") || q.getOrDefault("password", "").isEmpty()) {
                        message = "action=error&message=Choose another user name";
                    } else {
                        u = new User();
                        u.name = name;
                        u.password = q.get("password");
                        u.email = q.getOrDefault("email", "");
                        u.status = 0;
                        for (String counter : new String[]{"projectcomments", "user", "myreplies", "sandbox"}) u.unread.put(counter, 0);
                        addUser(u);
                        message = "action=signedup&message=Account created&username=" + u.name + "&email=" + u.email + "&hash=" + u.hash + "&status=" + u.status;
                    }
                } else if (u == null || !u.password.equals(q.get("password"))) {
                    message = "action=error&message=Wrong user name or password";
                } else {
                    message = "action=loggedin&username=" + u.name + "&email=" + u.email + "&hash=" + u.hash + "&status=" + u.status;
                }
            }
        }
        return "<html><body>" + (message == null ? "" : "<script>alert('" + message + "');</script>")
                + "<form method=\"post\" action=\"/" + kind + "\"><input name=\"username\"><input name=\"password\" type=\"password\">"
                + (kind.equals("signup") ? "<input name=\"email\">" : "") + "<input type=\"submit\" value=\"" + kind + "\"></form>"
                + "<a href=\"javascript:alert('action=workoffline')\">offline</a></body></html>";
    }

    void sendZip(HttpExchange ex) throws IOException {
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        if (from > zip.length) {
            send(ex, 416, "text/plain", "bad range");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
        ex.sendResponseHeaders(range != null ? 206 : 200, zip.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i < zip.length; i += 256) {
                out.write(zip, i, Math.min(256, zip.length - i));
                out.flush();
                if (bytesPerSecond > 0) Thread.sleep(256 * 1000L / bytesPerSecond);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // The app stopped reading: a cancelled download.
        }
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
