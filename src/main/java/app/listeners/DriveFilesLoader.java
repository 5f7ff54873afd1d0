/*
 * Two helpers that must run off the main thread. invoke asks the authorization client for the
 * Drive file scope, using the settings screen's context, waits for the answer and returns the
 * granted access token, turning every unusable grant into the same IOException. load runs the
 * linkable-notes query in one database transaction and drops the note being edited, returning id
 * and title pairs in the query's order.
 */
package app.listeners;

import app.notes.dao.NoteLink;
import app.room.support.QueryResultMapper;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Scope;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.fragments.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

/**
 * load: the notes a text note can link to (LinkNoteDialogCoroutine). Kind 2: the access token that
 * authorization grants for the app's Drive files, for downloading a backup. Run off the main
 * thread: it waits for the authorization. A grant that still needs consent, or gives no token,
 * fails as Drive's HTTP 401 does.
 */
public final class DriveFilesLoader {
    /**
     * Supplies the context the authorization client is built from; requireContext throws if the
     * screen is detached.
     */
    public final Settings settings;
    public final int kind;

    public DriveFilesLoader(Settings settings, Continuation completion, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    public String invoke() throws IOException {
        AuthorizationRequest request = new AuthorizationRequest(com.bumptech.glide.RoomUtils.singletonList(new Scope("https://www.googleapis.com/auth/drive.file", 1)),
                null, false, false, null, null, null, false, null, false, 0);
        AuthorizationResult result = (AuthorizationResult) com.bumptech.glide.RoomUtils.await(app.util2.AppUtils.getAuthorizationClient(settings.requireContext()).authorize(request));
        // A pending intent means consent is still needed, so even a grant that carries a token is
        // refused; callers cannot tell which of the three conditions failed.
        if (result.getPendingIntent() != null || result.getAccessToken() == null || result.getAccessToken().isEmpty()) {
            throw new IOException("Google Drive HTTP 401");
        }
        return result.getAccessToken();
    }

    /**
     * The notes a text note can link to: those of the Notes folder but itself, as (id, title), newest
     * first. Reads the database, so not on the main thread.
     */
    public static List<Pair<Long, String>> load(TakeNote note) {
        List notes = (List) com.bumptech.glide.RoomUtils.runInTransaction(note.getModel().dao.db, new QueryResultMapper(21));
        ArrayList<Pair<Long, String>> targets = new ArrayList<>();
        for (Object item : notes) {
            NoteLink link = (NoteLink) item;
            // Compared by id, so a note never offers a link to itself.
            if (link.id != note.getModel().id) {
                targets.add(new Pair<>(link.id, link.title));
            }
        }
        return targets;
    }
}
