// Stand-in for Google Drive (REST API v3 at www.googleapis.com): a local server on 127.0.0.1 keeping the files in a folder, with the calls DriveClient and DriveBackupDownloader make.
package googleapis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DriveServer {

    /** The bearer tokens it accepts; a request with any other gets HTTP 401. */
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final HttpServer server;
    private final File folder;
    /** Metadata (id, name, mimeType, parents, createdTime, size) by id, oldest first; the content is the file named by the id. */
    private final Map<String, JSONObject> files = new LinkedHashMap<>();
    /** Resumable uploads waiting for their content, by upload id. */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private long lastCreated;
    private int nextId;

    public DriveServer(File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to give the app, e.g. http://127.0.0.1:40123/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The names of the files it holds, oldest first. */
    public synchronized List<String> names() {
        List<String> names = new ArrayList<>();
        for (JSONObject file : files.values()) {
            names.add(file.optString("name"));
        }
        return names;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))) {
                respond(exchange, 401, "{\"error\":{\"code\":401}}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String id = path.startsWith("/drive/v3/files/") ? path.substring("/drive/v3/files/".length()) : null;
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                respond(exchange, 200, list(query).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                respond(exchange, 200, create(new JSONObject(new String(body, StandardCharsets.UTF_8)), new byte[0]));
            } else if (path.equals("/upload/drive/v3/files") && "multipart".equals(query.get("uploadType"))) {
                String boundary = "--" + exchange.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "");
                String text = new String(body, StandardCharsets.ISO_8859_1);
                int metaStart = text.indexOf("\r\n\r\n") + 4;
                int metaEnd = text.indexOf("\r\n" + boundary, metaStart);
                int dataStart = text.indexOf("\r\n\r\n", metaEnd) + 4;
                int dataEnd = text.lastIndexOf("\r\n" + boundary + "--");
                JSONObject metadata = new JSONObject(new String(body, metaStart, metaEnd - metaStart, StandardCharsets.UTF_8));
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                respond(exchange, 200, create(metadata, data));
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
                String upload = "u" + nextId++;
                sessions.put(upload, new JSONObject(new String(body, StandardCharsets.UTF_8)));
                exchange.getResponseHeaders().set("Location", url() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + upload);
                respond(exchange, 200, new byte[0]);
            } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT") && sessions.containsKey(query.get("upload_id"))) {
                // The whole content must come in this one PUT; Drive's chunked uploads with
                // Content-Range, answered with 308, are not handled.
                respond(exchange, 200, create(sessions.remove(query.get("upload_id")), body));
            } else if (id != null && files.containsKey(id) && method.equals("DELETE")) {
                files.remove(id);
                new File(folder, id).delete();
                respond(exchange, 204, null);
            } else if (id != null && files.containsKey(id) && method.equals("GET") && "media".equals(query.get("alt"))) {
                respond(exchange, 200, Files.readAllBytes(new File(folder, id).toPath()));
            } else {
                // This includes a GET for a file without alt=media, which Drive answers with the
                // file's metadata.
                respond(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            respond(exchange, 500, "{}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Files matching the query's name, mimeType and parent terms, oldest first or as orderBy asks. */
    private JSONObject list(Map<String, String> query) throws Exception {
        String q = query.getOrDefault("q", "");
        // Only these three terms are read; any other term, and any "or" or "not", is ignored, so
        // the terms found act as if joined by "and".
        String name = match(q, "name = '([^']*)'");
        String mimeType = match(q, "mimeType = '([^']*)'");
        String parent = match(q, "'([^']*)' in parents");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject file : files.values()) {
            if ((name == null || name.equals(file.optString("name")))
                    && (mimeType == null || mimeType.equals(file.optString("mimeType")))
                    && (parent == null || parent.equals(file.optJSONArray("parents").optString(0)))) {
                found.add(file);
            }
        }
        // Any other orderBy is ignored, as are pageSize and pageToken: all matches come in one
        // page with every field, where Drive pages results and gives only its default fields
        // unless fields asks for more.
        if ("createdTime desc".equals(query.get("orderBy"))) {
            Collections.reverse(found);
        }
        return new JSONObject().put("files", new JSONArray(found));
    }

    private byte[] create(JSONObject metadata, byte[] content) throws Exception {
        String id = "f" + nextId++;
        Files.write(new File(folder, id).toPath(), content);
        // Creation times are kept distinct and increasing, so createdTime orders the files.
        lastCreated = Math.max(System.currentTimeMillis(), lastCreated + 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A file given no parents gets an empty list here, while Drive places it in the root
        // folder.
        JSONObject file = new JSONObject().put("id", id).put("name", metadata.optString("name"))
                .put("mimeType", metadata.optString("mimeType", "application/octet-stream"))
                .put("parents", metadata.optJSONArray("parents") == null ? new JSONArray() : metadata.getJSONArray("parents"))
                .put("createdTime", format.format(new Date(lastCreated))).put("size", String.valueOf(content.length));
        files.put(id, file);
        return file.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String match(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
