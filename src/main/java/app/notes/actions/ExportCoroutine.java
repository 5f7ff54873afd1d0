package app.notes.actions;

import app.drive.RemoteBackup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that restores a Google Drive backup with its password (kind 2).
 */
public final class ExportCoroutine implements Function2 {
    public final androidx.fragment.app.u_2 fragment;
    public final char[] password;
    public final RemoteBackup backup;
    public final int kind;

    public ExportCoroutine(androidx.fragment.app.u_2 fragment, char[] password, RemoteBackup backup, Continuation completion, int kind) {
        this.fragment = fragment;
        this.password = password;
        this.backup = backup;
        this.kind = kind;
    }

    // The download and import are DriveBackupDownloader (app/backup/DriveBackupDownloader.kt) and
    // the model's importBackup, which are not in the build yet.
    @Override
    public Object invoke(Object scope, Object continuation) {
        throw new UnsupportedOperationException("Restoring Google Drive backup " + backup.name + " is not available yet");
    }
}
