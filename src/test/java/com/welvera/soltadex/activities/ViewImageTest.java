/*
 * Robolectric tests of the ViewImage screen against the real database and encrypted media.
 * storeImage writes a solid-colour PNG through SecureMediaFiles into SecureMedia/Images and
 * returns the plain bytes, and insertNote saves a note listing those files. The test then opens
 * ViewImage on a position and polls with await until the background decoding reaches the views.
 * The first test checks paging, the "n / count" title, and that Share and SaveCopy hand out the
 * decrypted bytes. The second checks the message shown for a file that does not exist. Other test
 * classes can reuse storeImage, png, insertNote, await and shown.
 */
package com.welvera.soltadex.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.lock.SecureMediaFiles;
import app.notes.actions.ActionHandler;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.Image;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives Bitmap real pixels, so eraseColor, PNG compression and getPixel return the
 * actual colours the assertions compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(app);

    @After
    public void closeDatabase() {
        // Runs after every test. Robolectric gives each test a new Application, but static fields
        // stay across tests, so the static instance is cleared here.
        SoltadexDatabase.instance = null;
    }

    /** A solid PNG of the colour, as the note keeps it: encrypted in SecureMedia/Images. */
    public static byte[] storeImage(Application app, String name, int color) throws Exception {
        // 40 by 30 is large enough for the reads at pixel (5, 5) below.
        byte[] png = png(40, 30, color);
        File folder = new File(app.getFilesDir(), "SecureMedia/Images");
        folder.mkdirs();
        // The plain PNG is returned so a test can check that shared or saved copies equal it,
        // which shows they were decrypted.
        SecureMediaFiles.encryptTo(app, new ByteArrayInputStream(png), new File(folder, name));
        return png;
    }

    static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel. PNG is lossless, so the quality of 100 does not matter and decoding
        // gives back exactly this colour.
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    static long insertNote(SoltadexDatabase database, List images) {
        // Defaults to the NOTES folder, body "photos", and no spans or audios.
        return insertNote(database, Folder.NOTES, "photos", Collections.emptyList(), images, Collections.emptyList());
    }

    static long insertNote(SoltadexDatabase database, Folder folder, String body, List spans, List images, List audios) {
        BaseNote note = new BaseNote(0L, NoteType.NOTE, folder, NoteColor.DEFAULT, "Trip", false, 1L, Collections.emptyList(),
                body, spans, Collections.emptyList(), images, audios, null, 0L, "");
        // The cast expects the transaction to yield a boxed Long. The tests use it as the note id
        // passed to open.
        return (Long) com.bumptech.glide.RoomUtils.runInTransaction(database, new ActionHandler(7, database.getBaseNoteDao(), note));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Tries at most 500 times with 20 ms between tries, about 10 seconds in all. Idling the
        // main looper each time runs the UI work posted by background threads.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition is still false after the last try, this assertion fails the test
        // instead of letting it hang.
        assertTrue(done.getAsBoolean());
    }

    private ViewImage open(long noteId, int position) {
        // As the note screen opens it for an image tapped in its list.
        Intent intent = new Intent(app, ViewImage.class).putExtra("POSITION", position).putExtra("SelectedBaseNote", noteId);
        // setup() drives the activity through create, start and resume, so the views exist when it
        // returns.
        return Robolectric.buildActivity(ViewImage.class, intent).setup().get();
    }

    static Bitmap shown(ViewImage viewer, int page) {
        // Indexes the list's current child views, not adapter positions.
        View row = viewer.binding.mainListView.getChildAt(page);
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) row.findViewById(R.id.Image)).getDrawable();
        // Null when the page has no drawable, as for a missing file.
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void pagesThroughTheDecryptedImagesAndSharesOrSavesThePlainImage() throws Exception {
        // Red becomes page 0 and blue page 1 in the note's image list.
        storeImage(app, "red.png", Color.RED);
        byte[] bluePng = storeImage(app, "blue.png", Color.BLUE);
        // ISO-8859-1 maps each byte to one character. A plain PNG header contains the letters PNG,
        // so their absence shows the file on disk is not the plain image.
        assertFalse(new String(Files.readAllBytes(new File(app.getFilesDir(), "SecureMedia/Images/blue.png").toPath()), "ISO-8859-1").contains("PNG"));
        long id = insertNote(database, Arrays.asList(new Image("red.png", "image/png"), new Image("blue.png", "image/png")));

        ViewImage viewer = open(id, 1);
        // The title is 1-based, so position 1 of two images reads "2 / 2". The bitmap check waits
        // for the decoding to finish.
        await(() -> "2 / 2".contentEquals(viewer.binding.toolbar.getTitle()) && shown(viewer, 1) != null);
        assertEquals(Color.BLUE, shown(viewer, 1).getPixel(5, 5));
        assertEquals(Color.RED, shown(viewer, 0).getPixel(5, 5));
        // No await follows, so the title must update as soon as the list scrolls.
        viewer.binding.mainListView.scrollTo(0, 0);
        assertEquals("1 / 2", viewer.binding.toolbar.getTitle().toString());
        // Scrolling by one list width moves exactly one page, back to blue.
        viewer.binding.mainListView.scrollBy(viewer.binding.mainListView.getWidth(), 0);
        assertEquals("2 / 2", viewer.binding.toolbar.getTitle().toString());

        viewer.binding.toolbar.getMenu().performIdentifierAction(R.id.Share, 0);
        // The started intent wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        try (InputStream shared = app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // The shared stream must equal the plain PNG, not the encrypted file.
            assertArrayEquals(bluePng, shared.readAllBytes());
        }

        viewer.binding.toolbar.getMenu().performIdentifierAction(R.id.SaveCopy, 0);
        Intent create = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File copy = new File(app.getCacheDir(), "copy.png");
        // Plays the document picker answering with a file in the cache folder.
        shadowOf(viewer).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        // Waits for the copy to reach the full PNG length, because it is written after the result
        // arrives.
        await(() -> copy.length() == bluePng.length);
        assertArrayEquals(bluePng, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aMissingFileShowsItsMessage() throws Exception {
        // No file was stored under this name, so loading it must fail.
        long id = insertNote(database, Collections.singletonList(new Image("gone.png", "image/png")));
        ViewImage viewer = open(id, 0);
        // Waits for the single page to be laid out with its Message view shown.
        await(() -> viewer.binding.mainListView.getChildCount() == 1
                && viewer.binding.mainListView.getChildAt(0).findViewById(R.id.Message).getVisibility() == View.VISIBLE);
        assertEquals(null, shown(viewer, 0));
    }
}
