/*
 * A suspend lambda that builds a notebook folder row and inserts it through the DAO of the app
 * database. When a password is given, it first derives a salted password hash. The insert's result
 * is the task's result.
 */
package app.room.support;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import app.coroutine.Continuation;
import app.lock.PinStore;
import app.soltadex.room.NotebookFolderData;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.room.SoltadexDatabase;

/**
 * Creates a notebook named name (kind 1, the only one), locked with password unless that is null.
 * The password is kept as "base64(salt):base64(key)", the PBKDF2 form com.bumptech.glide.RoomUtils.checkNotebookPassword
 * checks; an open notebook keeps "".
 */
public final class NotebookCreateTask extends SuspendLambdaBase {
    public final MainActivity activity;
    public final String name;
    public final String password;
    public final int kind;

    public NotebookCreateTask(MainActivity activity, String name, String password, Continuation completion, int kind) {
        super(2, completion);
        this.activity = activity;
        this.name = name;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        // The copy carries every field, kind included.
        return new NotebookCreateTask(activity, name, password, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.propagateExecutionError(result);
        String hash = "";
        // Only null skips hashing; an empty password still gets a salt and a key.
        if (password != null) {
            // Each notebook gets its own 16 random bytes, which encode to 24 Base64 characters;
            // NO_WRAP adds no line breaks.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] key = PinStore.derivePbkdf2Key(password, salt);
            hash = Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
            // Clears the derived key bytes once they are encoded, so that array no longer holds
            // them.
            Arrays.fill(key, (byte) 0);
        }
        NotebookFolderData folder = new NotebookFolderData(0L, name, hash, System.currentTimeMillis(), "");
        return SoltadexDatabase.provider.getDatabase(activity.getApplication()).getNoteDao().insert(folder);
    }
}
