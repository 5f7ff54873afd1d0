package app.listeners;

import java.util.Arrays;

import app.soltadex.room.NotebookFolderData;
import app.util.AppUtils;
import concurrency.CoroutineScope2;
import app.coroutine.Continuation;
import functions.BinaryFunction;
import kotlin.Unit;
import suspending.SuspendLambdaBase;

/**
 * Suspend lambda that checks a password against the stored hash. All three kinds do the same, and
 * the kind is only carried into create().
 */
public final class PasswordCheckCoroutine extends SuspendLambdaBase implements BinaryFunction {
    public final char[] password;
    public final NotebookFolderData noteStore;
    public final int kind;

    public PasswordCheckCoroutine(char[] password, NotebookFolderData noteStore, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.password = password;
        this.noteStore = noteStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        CoroutineScope2 coroutineScope = (CoroutineScope2) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                // Each call builds a fresh instance bound to the continuation and starts it with
                // Unit.
                return ((PasswordCheckCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PasswordCheckCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PasswordCheckCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        NotebookFolderData noteStore;
        switch (this.kind) {
            case 0:
                noteStore = this.noteStore;
                // The new instance shares the same char array, not a copy. Wiping it after one run
                // leaves zeros in every instance built from it.
                return new PasswordCheckCoroutine(this.password, noteStore, continuation, 0);
            case 1:
                noteStore = this.noteStore;
                return new PasswordCheckCoroutine(this.password, noteStore, continuation, 1);
            default:
                noteStore = this.noteStore;
                return new PasswordCheckCoroutine(this.password, noteStore, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        char[] password = this.password;
        // The password is wiped once it has been checked
        switch (kind) {
            case 0:
                AppUtils.propagateExecutionError(obj);
                // The finally wipes the password whether the check returns or throws. After a run
                // the array holds only zeros, so callers must not reuse it.
                try {
                    return Boolean.valueOf(com.bumptech.glide.RoomUtils.checkNotebookPassword(this.noteStore.passwordHash, password));
                } finally {
                    Arrays.fill(password, 0, password.length, (char) 0);
                }
            case 1:
                AppUtils.propagateExecutionError(obj);
                try {
                    return Boolean.valueOf(com.bumptech.glide.RoomUtils.checkNotebookPassword(this.noteStore.passwordHash, password));
                } finally {
                    Arrays.fill(password, 0, password.length, (char) 0);
                }
            default:
                AppUtils.propagateExecutionError(obj);
                try {
                    return Boolean.valueOf(com.bumptech.glide.RoomUtils.checkNotebookPassword(this.noteStore.passwordHash, password));
                } finally {
                    Arrays.fill(password, 0, password.length, (char) 0);
                }
        }
    }
}
