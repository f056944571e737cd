/*
 * Stand-in for the app's backend (partyapp.example, login.example, app-server.example,
 * partybuild.example, ...). It is NOT a rebuilt backend: it answers from files and records what the
 * app sent, nothing more.
 *
 * How the app reaches it: the app's OkHttp client honours -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>, so every request arrives here in proxy absolute form and
 * getRequestURI() reads like http://partyapp.example/mobile/uc/loginPost. The host is recorded but
 * does not matter: the path (without its leading slash, query stripped) decides the answer.
 *
 * Answers:
 * - POST mobile/uc/loginPost (fields uid, password): checked against <dataDir>/users.json, a JSON
 *   array of user objects, each the app's User fields plus "password". Match:
 *   {"status":1,"desc":"登录成功","data":{"token":<new random token>,"userInfo":<the user without
 *   its password, as a JSON string>}}; otherwise {"status":0,"desc":<why>}.
 * - GET stub/requests (any host): the recorded requests as a JSON array.
 * - Any other path: the body of <dataDir>/<path>.page<pageIndex>.json for a paged request, else of
 *   <dataDir>/<path>.json, when that file exists (several data folders: the first that has it);
 *   else a POST answers
 *   {"status":1,"desc":"操作成功"} and a GET {"status":0,"desc":"暂无数据"}.
 *
 * Every request except stub/requests is kept as {method, host, path, fields}. fields holds query
 * parameters, url-encoded form fields (UTF-8), a JSON body parsed whole under the key "json"
 * (objects as maps, whole numbers as Long), and multipart parts: a text part as name -> value, a
 * file part as name -> {"filename", "size", "contentType"}. A name seen twice holds a list. Any
 * other body goes under "body" as text.
 *
 * Standalone: java ... StubServer <port> <dataDir> (prints the port, keeps running). Tests:
 * StubServer.start(0, dataDir...), port(), requests(), clearRequests(), stop().
 */
package cn.brilelix.partybuild.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<File> dataDirs = new ArrayList<>();
    private final List<Map<String, Object>> requests = new ArrayList<>();

    private StubServer(int port, File... dataDirs) throws IOException {
        for (File dir : dataDirs) {
            this.dataDirs.add(dir.getCanonicalFile());
        }
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** The first data folder holding a file answers; later folders fill in the rest. */
    public static StubServer start(int port, File... dataDirs) throws IOException {
        StubServer s = new StubServer(port, dataDirs);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StubServer <port> <dataDir>");
            System.exit(2);
        }
        StubServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the requests kept so far, oldest first. */
    public List<Map<String, Object>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod().toUpperCase();
            String host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "" : h.replaceAll(":\\d+$", "");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            String rawPath = uri.getRawPath() == null ? "" : uri.getRawPath();
            String path = decode(rawPath.replace("+", "%2B")).replaceAll("^/+", "");
            if (uri.getRawQuery() != null) {
                parseForm(uri.getRawQuery(), fields);
            }
            byte[] body = readAll(ex.getRequestBody());
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, fields);

            if (method.equals("GET") && path.equals("stub/requests")) {
                send(ex, GSON.toJson(requests()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("method", method);
            rec.put("host", host);
            rec.put("path", path);
            rec.put("fields", fields);
            synchronized (requests) {
                requests.add(rec);
            }

            if (method.equals("POST") && path.equals("mobile/uc/loginPost")) {
                send(ex, login(fields).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = path.isEmpty() ? null : find(path + ".page" + fields.get("pageIndex") + ".json");
            if (file == null && !path.isEmpty()) {
                file = find(path + ".json");
            }
            if (file != null) {
                send(ex, Files.readAllBytes(file.toPath()));
            } else if (method.equals("POST")) {
                send(ex, status(1, "操作成功").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, status(0, "暂无数据").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, status(0, "stub error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The file at that relative path in the first data folder that has it, never outside them. */
    private File find(String relative) throws IOException {
        for (File dir : dataDirs) {
            File file = new File(dir, relative).getCanonicalFile();
            if (file.getPath().startsWith(dir.getPath() + File.separator) && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private String login(Map<String, Object> fields) throws IOException {
        Object uid = fields.get("uid");
        Object password = fields.get("password");
        if (!(uid instanceof String) || !(password instanceof String)
                || ((String) uid).isEmpty() || ((String) password).isEmpty()) {
            return status(0, "用户名和密码不能为空");
        }
        File usersFile = find("users.json");
        if (usersFile == null) {
            return status(0, "用户名或密码错误");
        }
        JsonArray users = JsonParser.parseString(
                new String(Files.readAllBytes(usersFile.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("uid") && uid.equals(user.get("uid").getAsString())
                    && user.has("password") && password.equals(user.get("password").getAsString())) {
                JsonObject info = user.deepCopy();
                info.remove("password");
                JsonObject data = new JsonObject();
                data.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                data.addProperty("userInfo", GSON.toJson(info));
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 1);
                answer.addProperty("desc", "登录成功");
                answer.add("data", data);
                return GSON.toJson(answer);
            }
        }
        return status(0, "用户名或密码错误");
    }

    private static String status(int status, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("desc", desc);
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseBody(String contentType, byte[] body, Map<String, Object> fields) {
        if (body.length == 0) {
            return;
        }
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        } else if (ct.startsWith("application/json")) {
            String text = new String(body, StandardCharsets.UTF_8);
            try {
                add(fields, "json", GSON.fromJson(text, Object.class));
            } catch (RuntimeException e) {
                add(fields, "json", text);
            }
        } else if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) {
                parseMultipart(body, m.group(1), fields);
            }
        } else {
            add(fields, "body", new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> fields) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlfDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return;
            }
            int hEnd = indexOf(body, headEnd, pos);
            if (hEnd < 0) {
                return;
            }
            String headers = new String(body, pos, hEnd - pos, StandardCharsets.UTF_8);
            int start = hEnd + headEnd.length;
            int end = indexOf(body, crlfDelim, start);
            if (end < 0) {
                return;
            }
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    Matcher n = NAME.matcher(value);
                    name = n.find() ? n.group(1) : null;
                    Matcher f = FILENAME.matcher(value);
                    filename = f.find() ? f.group(1) : null;
                } else if (key.equals("content-type")) {
                    partType = value;
                }
            }
            if (name != null) {
                if (filename != null) {
                    Map<String, Object> file = new LinkedHashMap<>();
                    file.put("filename", filename);
                    file.put("size", end - start);
                    if (partType != null) {
                        file.put("contentType", partType);
                    }
                    add(fields, name, file);
                } else {
                    add(fields, name, new String(body, start, end - start, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static void parseForm(String raw, Map<String, Object> fields) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(fields, decode(k), decode(v));
        }
    }

    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> fields, String key, Object value) {
        Object old = fields.get(key);
        if (old == null && !fields.containsKey(key)) {
            fields.put(key, value);
        } else if (old instanceof MultiValue) {
            ((MultiValue) old).add(value);
        } else {
            MultiValue list = new MultiValue();
            list.add(old);
            list.add(value);
            fields.put(key, list);
        }
    }

    /** Marks a list built from a repeated field name, so a JSON list value is not mistaken for one. */
    private static final class MultiValue extends ArrayList<Object> {
        private static final long serialVersionUID = 1L;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
