/*
 * Adapts clearFolderWallpaper to a two-argument function. invoke ignores the scope, passes the
 * activity, folder and given continuation through, and returns whatever the suspend call returns,
 * which may be Kotlin's suspension marker.
 */
package app.listeners;

import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that removes a notebook's wallpaper: clearFolderWallpaper of
 * ClearWallpaperCoroutine.kt, in a form a launch takes.
 */
public final class ClearWallpaperCoroutine implements Function2 {
    public final MainActivity activity;
    public final NotebookFolderData folder;
    public final int kind;

    public ClearWallpaperCoroutine(MainActivity activity, NotebookFolderData folder, Continuation completion, int kind) {
        this.activity = activity;
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Returning the result unchanged lets the caller's coroutine resume once clearing
        // finishes.
        return ClearWallpaperCoroutineKt.clearFolderWallpaper(activity, folder, (Continuation) continuation);
    }
}
