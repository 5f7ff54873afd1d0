/*
 * Checks a typed password against a notebook folder's stored hash inside a coroutine and returns
 * the result as a Boolean. Kinds 0, 1 and 2 all take the same path. invoke builds a fresh instance
 * through create with the given continuation and calls invokeSuspend on it, which runs
 * RoomUtils.checkNotebookPassword and then zero-fills the char array. The array reference passes
 * unchanged into the instance that create builds, so the array handed to the constructor is the
 * one wiped, and a second run would see only zeros.
 */
package app.listeners;

import java.util.Arrays;

import app.soltadex.room.NotebookFolderData;
import app.util.AppUtils;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.suspend.SuspendLambdaBase;

public final class PasswordCheckCoroutine extends SuspendLambdaBase implements Function2 {
    /**
     * The array is zero-filled at the end of invokeSuspend, so it must not be reused after the
     * check.
     */
    public final char[] password;
    public final NotebookFolderData folder;
    public final int kind;

    public PasswordCheckCoroutine(char[] password, NotebookFolderData folder, Continuation completion, int kind) {
        // Arity 2 matches Function2's invoke(scope, continuation).
        super(2, completion);
        this.kind = kind;
        this.password = password;
        this.folder = folder;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                return ((PasswordCheckCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PasswordCheckCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PasswordCheckCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        NotebookFolderData folder;
        switch (this.kind) {
            case 0:
                folder = this.folder;
                // The new instance keeps the same kind, password array and folder, so it takes the
                // same branch.
                return new PasswordCheckCoroutine(this.password, folder, continuation, 0);
            case 1:
                folder = this.folder;
                return new PasswordCheckCoroutine(this.password, folder, continuation, 1);
            default:
                folder = this.folder;
                return new PasswordCheckCoroutine(this.password, folder, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        char[] password = this.password;
        // The password is wiped once it has been checked
        switch (kind) {
            case 0:
                AppUtils.propagateExecutionError(result);
                try {
                    return Boolean.valueOf(com.bumptech.glide.RoomUtils.checkNotebookPassword(this.folder.passwordHash, password));
                } finally {
                    // finally zeroes the array whether the hash check returns or throws. For
                    // example, {'a','b'} ends as two zero chars.
                    Arrays.fill(password, 0, password.length, (char) 0);
                }
            case 1:
                AppUtils.propagateExecutionError(result);
                try {
                    return Boolean.valueOf(com.bumptech.glide.RoomUtils.checkNotebookPassword(this.folder.passwordHash, password));
                } finally {
                    Arrays.fill(password, 0, password.length, (char) 0);
                }
            default:
                AppUtils.propagateExecutionError(result);
                try {
                    return Boolean.valueOf(com.bumptech.glide.RoomUtils.checkNotebookPassword(this.folder.passwordHash, password));
                } finally {
                    Arrays.fill(password, 0, password.length, (char) 0);
                }
        }
    }
}
