/*
 * Uploads a backup file to a "Notas" folder on Drive using plain HttpURLConnection requests, and
 * finds or creates that folder first. uploadBackup checks the file name and builds a key from a
 * SHA-256 hash of the access token. When that key matches the shared cachedFolder pair, it reuses
 * the cached folder id; otherwise it searches with findBackupFolderId and creates the folder only
 * when the search finds nothing. It then sends the file as one multipart request or as a two-step
 * resumable session, and it calls deleteOldBackups on some uploads, based on a counter kept in
 * preferences. Every request is built by openConnection, and readResponse turns any non-2xx status
 * into an IOException.
 */
package app.drive;

import app.collections.CollectionFunctions;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.ByteStreamsKt;
import app.room.support.QueryResultMapper;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.Pair;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from the static folder cache; INSTANCE exists, but every method is static.
 */
public final class DriveClient {

    /**
     * Holds (token key, folder id) from the last lookup or creation. It is volatile, so a pair
     * written during one thread's upload is visible to another thread. A different token gives a
     * different key, which forces a new lookup.
     */
    public static volatile Pair cachedFolder;
    public static final DriveClient INSTANCE = new DriveClient();

    /**
     * The address of the Drive API: the system property "notas.drive.url" when it is set, else
     * Google's. Runs and tests set it to point the app at another Drive.
     */
    public static String baseUrl() {
        return System.getProperty("notas.drive.url", "https://www.googleapis.com/");
    }

    /**
     * The fileName must be "Notas-", eight digits, a dash, six digits and ".rnotas", for example
     * Notas-12345678-123456.rnotas; any other name throws IllegalArgumentException before any
     * network call. A non-2xx response throws IOException, and the cleanup counter below is then
     * not incremented.
     */
    public static void uploadBackup(Application application, String accessToken, File backup, String fileName) throws IOException, NoSuchAlgorithmException, JSONException {
        if (!fileName.matches("Notas-[0-9]{8}-[0-9]{6}\\.rnotas")) {
            Intrinsics.throwIllegalArgument("Failed requirement.");
            return;
        }

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hashedToken = digest.digest(accessToken.getBytes(Charsets.UTF_8));
        // The cached folder id is keyed by the first 12 bytes of the token hash
        Collection keyBytes = EmptyList.INSTANCE;
        // SHA-256 always gives 32 bytes, so this branch runs and copies bytes 0 to 11. The other
        // branches handle arrays of 12 or fewer bytes, and an empty array leaves EmptyList.
        if (12 < hashedToken.length) {
            ArrayList<Byte> list = new ArrayList<>(12);
            keyBytes = list;
            int taken = 0;
            for (byte b : hashedToken) {
                list.add(Byte.valueOf(b));
                if (++taken == 12) {
                    break;
                }
            }
        } else if (hashedToken.length == 1) {
            keyBytes = com.bumptech.glide.RoomUtils.singletonList(hashedToken[0]);
        } else if (hashedToken.length != 0) {
            ArrayList<Byte> list = new ArrayList<>(hashedToken.length);
            keyBytes = list;
            for (byte b : hashedToken) {
                list.add(Byte.valueOf(b));
            }
        }
        // Joins the chosen bytes with no separator, each passed through QueryResultMapper(10); the
        // result is compared with the first element of cachedFolder.
        String tokenKey = CollectionFunctions.joinToString(keyBytes, "", null, null, new QueryResultMapper(10), 30);

        String folderId = null;
        // Reads the volatile field once, so the key check and the folder id come from the same
        // pair.
        Pair cached = cachedFolder;
        if (cached != null) {
            if (Intrinsics.areEqual(cached.getFirst(), tokenKey)) {
                folderId = (String) cached.getSecond();
            }
        }
        // On a cache miss the folder is searched for on Drive, and it is created only when no file
        // in the search result has a non-blank id.
        if (folderId == null) {
            folderId = findBackupFolderId(accessToken);
            if (folderId == null) {
                // The Drive folder mime type makes the create call produce a folder instead of an
                // ordinary file.
                JSONObject folderJson = new JSONObject()
                        .put("name", "Notas")
                        .put("mimeType", "application/vnd.google-apps.folder");
                // fields=id,name trims the response; only "id" is read, and getString throws
                // JSONException if it is missing.
                HttpURLConnection cnFolder = openConnection(baseUrl() + "drive/v3/files?fields=id,name", "POST", accessToken);
                cnFolder.setDoOutput(true);
                cnFolder.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                JSONObject jsonObject;
                try {
                    OutputStream out = cnFolder.getOutputStream();
                    // If the write fails, closeFinally closes the stream and keeps the write's
                    // exception as the primary one; on success the stream is closed before the
                    // response is read.
                    try {
                        String jsonString = folderJson.toString();
                        byte[] jsonBytes = jsonString.getBytes(Charsets.UTF_8);
                        out.write(jsonBytes);
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(out, t);
                        throw t;
                    }
                    out.close();
                    // readResponse throws on a non-2xx code, so folderId is only taken from a
                    // successful create.
                    jsonObject = new JSONObject(readResponse(cnFolder));
                } finally {
                    // disconnect runs on both success and failure, which releases the connection.
                    cnFolder.disconnect();
                }
                folderId = jsonObject.getString("id");
            }
            // Cached after either a lookup or a creation, so the next upload with the same token
            // skips both requests.
            cachedFolder = new Pair(tokenKey, folderId);
        }

        // Files up to 5 MiB go in one multipart request, larger ones through a resumable session
        if (backup.length() <= 5242880L) {
            // The boundary is a fixed prefix plus a random UUID with its dashes removed, so it is
            // unlikely to appear inside the file bytes.
            String boundary = "RoseEncrypted" + StringsKt.replace(UUID.randomUUID().toString(), "-", "", false);
            // The first part is the JSON metadata with the file name and parent folder. The second
            // part's header introduces the raw bytes. Every header line ends in CRLF, as multipart
            // bodies require.
            String prefixStr = "--" + boundary + "\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n" + new JSONObject()
                    .put("name", fileName)
                    .put("mimeType", "application/octet-stream")
                    .put("parents", new org.json.JSONArray().put(folderId)) + "\r\n--" + boundary + "\r\nContent-Type: application/octet-stream\r\n\r\n";
            byte[] prefix = prefixStr.getBytes(Charsets.UTF_8);
            // The closing delimiter is CRLF, two dashes, the boundary, then two more dashes.
            String suffixStr = "\r\n--" + boundary + "--\r\n";
            byte[] suffix = suffixStr.getBytes(Charsets.US_ASCII);
            HttpURLConnection cn = openConnection(baseUrl() + "upload/drive/v3/files?uploadType=multipart&fields=id,name", "POST", accessToken);
            cn.setDoOutput(true);
            cn.setRequestProperty("Content-Type", "multipart/related; boundary=" + boundary);
            // Fixed-length streaming needs the exact body size. For example, a 1,000,000-byte file
            // with a 300-byte prefix and a 50-byte suffix gives 1,000,350. Writing more or fewer
            // bytes than this makes the output stream throw.
            long length = backup.length() + prefix.length + suffix.length;
            // Streams the body rather than buffering the whole file in memory.
            cn.setFixedLengthStreamingMode(length);
            try {
                OutputStream out = cn.getOutputStream();
                try {
                    out.write(prefix);
                    FileInputStream fileInputStream = new FileInputStream(backup);
                    try {
                        // Copies the file in 64 KiB chunks between the prefix and the suffix.
                        ByteStreamsKt.copyTo(fileInputStream, out, 65536);
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(fileInputStream, t);
                        throw t;
                    }
                    fileInputStream.close();
                    out.write(suffix);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(out, t);
                    throw t;
                }
                out.close();
                // The body is read only to check the status; the text it returns is discarded.
                readResponse(cn);
            } finally {
                cn.disconnect();
            }
        } else {
            // Resumable path, step one: only the metadata is sent, along with the type and size of
            // the content that will follow, to open a session.
            JSONObject metadata = new JSONObject()
                    .put("name", fileName)
                    .put("mimeType", "application/octet-stream")
                    .put("parents", new org.json.JSONArray().put(folderId));
            HttpURLConnection cn = openConnection(baseUrl() + "upload/drive/v3/files?uploadType=resumable&fields=id,name", "POST", accessToken);
            cn.setDoOutput(true);
            cn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            cn.setRequestProperty("X-Upload-Content-Type", "application/octet-stream");
            cn.setRequestProperty("X-Upload-Content-Length", String.valueOf(backup.length()));
            String uploadUrl;
            try {
                OutputStream out = cn.getOutputStream();
                try {
                    String jsonString = metadata.toString();
                    byte[] jsonBytes = jsonString.getBytes(Charsets.UTF_8);
                    out.write(jsonBytes);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(out, t);
                    throw t;
                }
                out.close();
                // The status is checked directly instead of through readResponse, because the
                // result needed here is the Location header, not the body.
                int responseCode = cn.getResponseCode();
                if (200 > responseCode || responseCode >= 300) {
                    throw new IOException("Drive session HTTP " + cn.getResponseCode());
                }
                // The Location header of a successful session request carries the URL that the
                // file bytes must be sent to.
                uploadUrl = cn.getHeaderField("Location");
                if (uploadUrl == null) {
                    throw new IllegalArgumentException("Missing Drive upload session");
                }
            } finally {
                cn.disconnect();
            }

            // The bearer token is only sent to a session URL on the Drive host
            if (uploadUrl.startsWith(baseUrl())) {
                // Step two: the whole file goes in one PUT to the session URL, with the same
                // bearer header and timeouts.
                HttpURLConnection uploadCn = openConnection(uploadUrl, "PUT", accessToken);
                uploadCn.setDoOutput(true);
                uploadCn.setRequestProperty("Content-Type", "application/octet-stream");
                // The declared length is exactly the file size, matching the
                // X-Upload-Content-Length sent in step one.
                uploadCn.setFixedLengthStreamingMode(backup.length());
                try {
                    FileInputStream fileInputStream = new FileInputStream(backup);
                    try {
                        OutputStream out = uploadCn.getOutputStream();
                        try {
                            ByteStreamsKt.copyTo(fileInputStream, out, 65536);
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(out, t);
                            throw t;
                        }
                        out.close();
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(fileInputStream, t);
                        throw t;
                    }
                    fileInputStream.close();
                    readResponse(uploadCn);
                } finally {
                    uploadCn.disconnect();
                }
            } else {
                // A session URL that does not start with baseUrl() aborts the upload before any
                // file bytes are sent; a folder created above remains cached.
                Intrinsics.throwIllegalArgument("Unexpected Drive upload endpoint");
                return;
            }
        }

        // Every fourth upload prunes older backups from the folder
        android.content.SharedPreferences prefs = application.getSharedPreferences("rose_drive_cleanup", Context.MODE_PRIVATE);
        // The counter has its own preferences file and counts only uploads that reached this
        // point; counts 4, 8 and 12 trigger pruning, while 5, 6 and 7 do not.
        int count = prefs.getInt("uploads", 0) + 1;
        // apply writes to disk asynchronously, but the in-memory value changes at once, so the
        // next call reads the new count.
        prefs.edit().putInt("uploads", count).apply();
        if (count % 4 == 0) {
            try {
                // Cleanup errors are swallowed, so a finished upload is not reported as failed
                // because pruning failed.
                deleteOldBackups(accessToken, folderId);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads one page of up to 100 non-trashed files in the folder, ordered by createdTime
     * descending, and deletes backups ranked after the seventh.
     */
    public static void deleteOldBackups(String accessToken, String folderId) throws IOException, JSONException {
        // The folder id is placed inside single quotes in the Drive query text, and the whole
        // query is then URL-encoded.
        String query = URLEncoder.encode("'" + folderId + "' in parents and trashed = false", "UTF-8");
        JSONObject response = getJson(baseUrl() + "drive/v3/files?fields=nextPageToken,files(id,name,createdTime)&pageSize=100&orderBy=createdTime%20desc&q=" + query, accessToken);
        org.json.JSONArray files = response.optJSONArray("files");
        if (files == null) return;

        // Newest first; the seven newest backups are kept
        int count = 0;
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            if (file == null) continue;
            String name = file.optString("name");
            // Only names with the backup prefix and suffix count toward the kept backups, so other
            // files in the folder are never deleted.
            if (!name.startsWith("Notas-") || !name.endsWith(".rnotas")) continue;
            count++;
            if (count <= 7) continue;
            String id = file.optString("id");
            if (StringsKt.isBlank(id)) continue;
            try {
                // Each delete has its own try, so one failed delete does not stop the rest; the id
                // is URL-encoded into the path.
                HttpURLConnection delete = openConnection(baseUrl() + "drive/v3/files/" + URLEncoder.encode(id, "UTF-8"), "DELETE", accessToken);
                try {
                    int code = delete.getResponseCode();
                    // A non-2xx code becomes an IOException, which the surrounding catch swallows.
                    if (200 > code || code >= 300) {
                        throw new IOException();
                    }
                } finally {
                    delete.disconnect();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the first non-blank id among up to 50 non-trashed folders named Notas. It returns
     * null when the response has no files array or when no entry has a usable id.
     */
    public static String findBackupFolderId(String accessToken) throws IOException, JSONException {
        String query = URLEncoder.encode("name = 'Notas' and mimeType = 'application/vnd.google-apps.folder' and trashed = false", "UTF-8");
        JSONObject response = getJson(baseUrl() + "drive/v3/files?spaces=drive&pageSize=50&fields=nextPageToken,files(id,name)&q=" + query, accessToken);
        org.json.JSONArray files = response.optJSONArray("files");
        if (files == null) return null;
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            // A missing id comes back from optString as a blank string, and the check below skips
            // it.
            String id = file != null ? file.optString("id") : null;
            if (id != null && !StringsKt.isBlank(id)) return id;
        }
        return null;
    }

    /**
     * Sends a GET and parses the body as one JSON object; non-2xx codes throw IOException, and the
     * connection is always disconnected.
     */
    public static JSONObject getJson(String url, String accessToken) throws IOException, JSONException {
        HttpURLConnection cn = openConnection(url, "GET", accessToken);
        try {
            return new JSONObject(readResponse(cn));
        } finally {
            cn.disconnect();
        }
    }

    /**
     * Configures the connection without opening it; the request goes out when a caller opens the
     * output stream or asks for the response code. The timeouts are 20 s to connect and 80 s per
     * read. Redirects are not followed, so a 3xx reaches readResponse as a non-2xx code and
     * throws.
     */
    public static HttpURLConnection openConnection(String url, String method, String accessToken) throws IOException {
        HttpURLConnection cn = (HttpURLConnection) new URL(url).openConnection();
        cn.setRequestMethod(method);
        cn.setConnectTimeout(20000);
        cn.setReadTimeout(80000);
        cn.setUseCaches(false);
        cn.setInstanceFollowRedirects(false);
        cn.setRequestProperty("Authorization", "Bearer " + accessToken);
        cn.setRequestProperty("Accept", "application/json");
        return cn;
    }

    /**
     * For 2xx codes it returns the whole body decoded as UTF-8. Any other code throws an
     * IOException carrying the code, without reading the error body.
     */
    public static String readResponse(HttpURLConnection cn) throws IOException {
        int code = cn.getResponseCode();
        if (200 <= code && code < 300) {
            InputStream in = cn.getInputStream();
            Charset charset = Charsets.UTF_8;

            InputStreamReader reader = new InputStreamReader(in, charset);
            BufferedReader buffered = new BufferedReader(reader, 8192);
            String readText;
            try {
                readText = com.bumptech.glide.RoomUtils.readText(buffered);
            } catch (Throwable t) {
                CloseableKt.closeFinally(buffered, t);
                throw t;
            }
            buffered.close();
            return readText;
        }
        throw new IOException("Google Drive HTTP " + code);
    }
}
