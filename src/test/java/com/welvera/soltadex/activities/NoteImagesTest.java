/*
 * Covers a note's images and the removal of attachment files: picking images from the sheet,
 * adding a finger drawing, deleting an image in the viewer, and deleting notes forever or emptying
 * the trash. Stored images are expected encrypted under SecureMedia in the files directory, so
 * stored decrypts them before decoding. Activities don't pass results to each other here, so each
 * test takes the started request and hands the other activity's result back with receiveResult.
 * AttachmentDeleteService does the file deletion; runDeleteService starts it from the queued
 * intent and waits until it stops itself. The last test forces a race between two delete requests.
 */
package com.welvera.soltadex.activities;

import static com.welvera.soltadex.activities.TakeNoteTest.find;
import static com.welvera.soltadex.activities.TakeNoteTest.leave;
import static com.welvera.soltadex.activities.TakeNoteTest.notes;
import static com.welvera.soltadex.activities.TakeNoteTest.open;
import static com.welvera.soltadex.activities.TakeNoteTest.sheet;
import static com.welvera.soltadex.activities.TakeNoteTest.tap;
import static com.welvera.soltadex.activities.TakeNoteTest.waitFor;
import static com.welvera.soltadex.activities.ViewImageTest.insertNote;
import static com.welvera.soltadex.activities.ViewImageTest.storeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;
import app.soltadex.room.Folder;
import app.soltadex.room.Image;
import app.soltadex.room.SpanRepresentation;
import app.util.AppUtils;

import com.rocla.notas.R;
import com.welvera.soltadex.AttachmentDeleteService;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode gives real pixels, so image sizes and colours can be checked after
 * encoding, encryption and decoding.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteImagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    // A file another app offers, as the picker hands it over.
    private Uri offered(String name, byte[] bytes) throws Exception {
        // Writes the bytes into the cache directory and wraps the file in a content Uri from the
        // FileProvider, so the note reads it the way it would read another app's file.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return FileProvider.getUriForFile(app, "com.rocla.notas.provider", file);
    }

    private Bitmap stored(Image image) throws Exception {
        // Fails unless the file under SecureMedia/Images is encrypted, then decodes the decrypted
        // stream.
        File file = new File(app.getFilesDir(), "SecureMedia/Images/" + image.name);
        assertTrue(SecureMediaFiles.isEncrypted(file));
        try (InputStream plain = SecureMediaFiles.openDecrypted(app, file)) {
            return BitmapFactory.decodeStream(plain);
        }
    }

    private static Drawable shownInNote(TakeNote note) {
        // The first image row's drawable, null until the note has loaded and shown it.
        return ((ImageView) note.binding.imageList.getChildAt(0).findViewById(R.id.Image)).getDrawable();
    }

    /** Runs the service that was asked to start and waits until it is done. */
    private AttachmentDeleteService runDeleteService() {
        // Takes the next queued service intent, which removes it from the queue, so each call
        // expects its own start request.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AttachmentDeleteService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        ServiceController<AttachmentDeleteService> service = Robolectric.buildService(AttachmentDeleteService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        return service.get();
    }

    @Test
    public void picksImagesDownscaledEncryptedShownAndColouringTheNote() throws Exception {
        // With "From the images" chosen as the colour option, the note takes its colour from the
        // picked image.
        TakeNote note = open(TakeNote.class, 0L);
        sheet(note, R.string.change_color);
        tap("From the images");
        sheet(note, R.string.add_images);
        ShadowActivity.IntentForResult pick = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(30, pick.requestCode);
        Intent picked = new Intent();
        // The picker returns two items: a 3000 by 1500 red PNG and a text file, which is not an
        // image.
        picked.setClipData(ClipData.newRawUri(null, offered("big.png", ViewImageTest.png(3000, 1500, Color.RED))));
        picked.getClipData().addItem(new ClipData.Item(offered("notes.txt", "no image".getBytes())));

        shadowOf(note).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        // Only the PNG becomes an image of the note, and the note is stored though it had no text.
        waitFor(() -> notes().size() == 1 && notes().get(0).images.size() == 1);
        Bitmap image = stored((Image) notes().get(0).images.get(0));
        // The stored copy is scaled down by 0.8, from 3000 to 2400 wide and 1500 to 1200 high, so
        // the 2:1 ratio is kept.
        assertEquals(2400, image.getWidth());
        assertEquals(1200, image.getHeight());
        // The file that could not be read as an image is named in a dialog.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "notes.txt"));
        waitFor(() -> shownInNote(note) != null);
        // The note's background now takes the red of the image.
        assertEquals(Color.RED, ((ColorDrawable) note.binding.container.getBackground()).getColor());
    }

    @Test
    public void drawingFromTheSheetIsAddedAsAnImage() throws Exception {
        // The drawing is started for the same request code, 30, as the image picker.
        TakeNote note = open(TakeNote.class, TakeNoteTest.insert("Sketch"));
        sheet(note, R.string.draw_with_finger);
        ShadowActivity.IntentForResult draw = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(30, draw.requestCode);
        DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class, draw.intent).setup().get();
        // Same stroke at y 50 as in DrawingActivityTest; the pixels must survive being stored
        // encrypted.
        DrawingActivityTest.stroke(drawing.findViewById(R.id.Canvas), 50);
        drawing.findViewById(R.id.Save).performClick();

        shadowOf(note).receiveResult(draw.intent, shadowOf(drawing).getResultCode(), shadowOf(drawing).getResultIntent());

        waitFor(() -> notes().get(0).images.size() == 1);
        Bitmap image = stored((Image) notes().get(0).images.get(0));
        assertEquals(Color.BLACK, image.getPixel(100, 50));
        assertEquals(Color.WHITE, image.getPixel(100, 150));
    }

    @Test
    public void deletingAnImageInTheViewerTakesItAndItsTextOutOfTheNote() throws Exception {
        storeImage(app, "red.png", Color.RED);
        Image red = new Image("red.png", "image/png");
        // The span covers characters 6 to 13, exactly "[photo]" after the 6 characters of "Look:
        // ", and names red.png.
        SpanRepresentation imageText = new SpanRepresentation(false, false, false, false, false, 6, 13, null, false, "red.png");
        long id = insertNote(SoltadexDatabase.provider.getDatabase(app), Folder.NOTES, "Look: [photo]", List.of(imageText), List.of(red), List.of());
        TakeNote note = open(TakeNote.class, id);
        waitFor(() -> shownInNote(note) != null);
        note.binding.imageList.getChildAt(0).performClick();
        ShadowActivity.IntentForResult view = shadowOf(note).getNextStartedActivityForResult();
        // The viewer is started for request code 31.
        assertEquals(31, view.requestCode);
        ViewImage viewer = Robolectric.buildActivity(ViewImage.class, view.intent).setup().get();
        // The title "1 / 1" means the viewer has loaded its single image.
        waitFor(() -> "1 / 1".contentEquals(viewer.binding.toolbar.getTitle()));

        viewer.binding.toolbar.getMenu().performIdentifierAction(R.id.Delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posts, so the viewer is finishing before its result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        shadowOf(note).receiveResult(view.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());

        // The image's text goes from the editor at once, before anything is saved.
        assertEquals("Look: ", note.binding.bodyInput.getText().toString());
        // Leaving stores the note and starts the delete service for the dropped file.
        leave(note);
        waitFor(() -> notes().get(0).images.isEmpty() && notes().get(0).body.equals("Look: "));
        runDeleteService();
        assertFalse(new File(app.getFilesDir(), "SecureMedia/Images/red.png").exists());
    }

    @Test
    public void deletingForeverAndEmptyingTheTrashDeleteTheFilesWithProgress() throws Exception {
        storeImage(app, "a.png", Color.RED);
        storeImage(app, "b.png", Color.BLUE);
        // Audio files sit under SecureMedia/Audios; one byte is enough for a file that only has to
        // be deleted.
        File audio = new File(app.getFilesDir(), "SecureMedia/Audios/rec.m4a");
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{1});
        SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(app);
        // Both notes are in the trash; the first holds image a and the recording, the second holds
        // image b.
        long first = insertNote(database, Folder.DELETED, "", List.of(), List.of(new Image("a.png", "image/png")), List.of(new Audio("rec.m4a", 1L, 1L)));
        insertNote(database, Folder.DELETED, "", List.of(), List.of(new Image("b.png", "image/png")), List.of());

        TakeNote deleted = open(TakeNote.class, first);
        sheet(deleted, R.string.delete_forever);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the first note forever leaves one note, and its files go to the delete service.
        waitFor(() -> notes().size() == 1);
        runDeleteService();
        assertFalse(new File(app.getFilesDir(), "SecureMedia/Images/a.png").exists());
        assertFalse(audio.exists());
        // Image b belongs to the note still in the trash and must stay.
        assertTrue(new File(app.getFilesDir(), "SecureMedia/Images/b.png").exists());
        // The service posts its progress as notification 1, titled deleting_images.
        Notification progress = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.deleting_images), progress.extras.getString(Notification.EXTRA_TITLE));

        // The DAO call runs on its own thread, and join makes sure it has finished before the
        // check.
        Thread emptying = new Thread(database.getBaseNoteDao()::emptyTrash);
        emptying.start();
        emptying.join();
        assertTrue(notes().isEmpty());
        runDeleteService();
        assertFalse(new File(app.getFilesDir(), "SecureMedia/Images/b.png").exists());
    }

    @Test
    public void aSecondDeleteRequestArrivingAsTheFirstBatchEndsIsDeletedToo() throws Exception {
        storeImage(app, "a.png", Color.RED);
        storeImage(app, "b.png", Color.BLUE);
        File a = new File(app.getFilesDir(), "SecureMedia/Images/a.png");
        File b = new File(app.getFilesDir(), "SecureMedia/Images/b.png");
        // Two separate start requests are queued before the service has run either.
        AppUtils.startAttachmentDeleteService(app, new ArrayList<>(List.of(new Image("a.png", "image/png"))));
        AppUtils.startAttachmentDeleteService(app, new ArrayList<>(List.of(new Image("b.png", "image/png"))));
        // The first batch looks its folder up under the app context's files lock and hands its end
        // to the main thread under the queue's lock. Holding both, the main thread hands the batch
        // over and lets it run only once it waits for it; the second request comes behind its end.
        Context context = app;
        // Unwraps the wrappers down to the base context, the object whose class declares the field
        // read by reflection.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Field sync = context.getClass().getDeclaredField("mFilesDirLock");
        sync.setAccessible(true);
        ServiceController<AttachmentDeleteService> service;
        // Order matters: the queue lock is taken before the files lock, and the files lock is let
        // go before the queue lock.
        synchronized (Looper.getMainLooper().getQueue()) {
            synchronized (sync.get(context)) {
                service = Robolectric.buildService(AttachmentDeleteService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
                ShadowLooper.idleMainLooper();
            }
            // Polls for up to 1000 times 10 ms, about 10 seconds, until the first batch has
            // deleted a while its end still cannot be handed over.
            for (int i = 0; i < 1000 && a.exists(); i++) {
                Thread.sleep(10);
            }
        }
        // With the queue lock released, waits up to about 10 seconds for the first batch's end to
        // reach the main looper, so the looper stops being idle.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The second request is delivered with start id 2 while that end is still pending.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

        // The service must delete b too and only then stop itself.
        waitFor(() -> !b.exists() && shadowOf(service.get()).isStoppedBySelf());
        assertFalse(a.exists());
    }
}
