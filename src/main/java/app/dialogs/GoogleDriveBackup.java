/*
 * Lists backups through Drive v3 REST calls made with DriveClient, using the account token that
 * AccountLookup.find returns. It first resolves the backup folder's id, then asks for that
 * folder's files sorted by creation time with the newest first. Only the files whose names match
 * the backup pattern are kept, each as a RemoteBackup.
 */
package app.dialogs;

import android.content.Context;

import app.account.AccountLookup;
import app.drive.DriveClient;
import app.drive.RemoteBackup;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The encrypted backups in the Drive "Notas" folder, newest first, for the restore list.
 */
public final class GoogleDriveBackup {

    public static List<RemoteBackup> listBackups(Context context) throws IOException, JSONException {
        String accessToken = AccountLookup.find(context);
        // A missing token is reported as an IOException with an HTTP 401 message, before any
        // request is made.
        if (accessToken == null) {
            throw new IOException("Google Drive HTTP 401");
        }
        List<RemoteBackup> backups = new ArrayList<>();
        String folderId = DriveClient.findBackupFolderId(accessToken);
        // When findBackupFolderId finds no folder, the empty list is returned rather than an
        // error.
        if (folderId == null) {
            return backups;
        }
        // The folder id is quoted into Drive's query syntax, and the whole query is URL-encoded
        // because it contains spaces, quotes and '='.
        String query = URLEncoder.encode("'" + folderId + "' in parents and trashed = false", "UTF-8");
        // Asks for at most 100 files and only their id, name, createdTime and size. The order from
        // the server is kept as is.
        JSONArray files = DriveClient.getJson(DriveClient.baseUrl() + "drive/v3/files?fields=files(id,name,createdTime,size)&pageSize=100&orderBy=createdTime%20desc&q=" + query, accessToken).optJSONArray("files");
        // A reply without a "files" array gives null, which ends the loop at once and leaves the
        // list empty.
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            String name = file.optString("name");
            // Other files in the folder are skipped. For example, "Notas-a.rnotas" is kept, while
            // "Notas-a.zip" and "a.rnotas" are not.
            if (name.startsWith("Notas-") && name.endsWith(".rnotas")) {
                backups.add(new RemoteBackup(file.optString("id"), name, file.optString("createdTime"), file.optLong("size")));
            }
        }
        return backups;
    }
}
