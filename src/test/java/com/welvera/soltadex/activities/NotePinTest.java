/*
 * Drives the note editor under Robolectric to check per-note PIN locks and biometric unlock from
 * start to finish. A note is locked, reopened through openLocked, unlocked with the PIN or a
 * simulated fingerprint, and then unlocked for good. Every step reuses TakeNoteTest's helpers,
 * which share one static controller, so each opened screen is closed with TakeNoteTest.leave
 * before the next one is built. Biometric state is read back from the preferences file held in
 * biometrics, where a note's flag key is bio: followed by PinStore.noteKey of its id.
 */
package com.welvera.soltadex.activities;

import static com.welvera.soltadex.AppPinTest.authenticate;
import static com.welvera.soltadex.AppPinTest.enter;
import static com.welvera.soltadex.AppPinTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import app.lock.PinStore;

import com.rocla.notas.R;
import com.welvera.soltadex.AppPinTest;
import com.welvera.soltadex.room.SoltadexDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotePinTest {
    /**
     * Opened in private mode (0). A note's flag is true while biometric unlock is on for it, and
     * it is removed rather than set to false when unlock is turned off.
     */
    final SharedPreferences biometrics = RuntimeEnvironment.getApplication().getSharedPreferences("notas_biometric_access", 0);

    @After
    public void closeDatabase() {
        // Drops the static database singleton after each test, because static fields outlive the
        // test while Robolectric builds the application anew.
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aNoteLockedFromItsSheetAsksForThePinWhenOpenedUntilTheLockIsRemoved() {
        TakeNote note = TakeNoteTest.open(TakeNote.class, 0L);
        // The title is set first because locking an empty note only shows a toast, as
        // TakeNoteTest's later-work test checks.
        note.binding.title.setText("Diary");
        TakeNoteTest.sheet(note, R.string.lock_note);
        // The same PIN is entered twice before the lock is kept.
        enter("2468", true);
        enter("2468", true);
        // The note is stored by a background save, so the test polls until it exists before
        // reading its id.
        TakeNoteTest.waitFor(() -> !TakeNoteTest.notes().isEmpty());
        long id = TakeNoteTest.notes().get(0).id;
        TakeNoteTest.waitFor(() -> PinStore.hasNote(note, id));
        TakeNoteTest.leave(note);

        TakeNote locked = openLocked(id);
        assertEquals(locked.getString(R.string.enter_pin), title());
        // While the note is locked, the editor shows no title until the PIN is given.
        assertEquals("", locked.binding.title.getText().toString());
        enter("2468", false);
        shows(locked);

        TakeNoteTest.sheet(locked, R.string.remove_note_pin);
        enter("2468", false);
        assertFalse(PinStore.hasNote(locked, id));
        TakeNoteTest.leave(locked);
        // open waits for the loading view, so getting through it shows that the note now opens
        // without a PIN dialog.
        TakeNoteTest.open(TakeNote.class, id);
    }

    @Test
    public void noteBiometricsAreTurnedOnAndOffFromTheSheetAndWithoutAFingerprintThePinIsAsked() {
        AppPinTest.enrol(true);
        long id = TakeNoteTest.insert("Diary");
        PinStore.storePin(RuntimeEnvironment.getApplication(), PinStore.noteKey(id), "2468");
        String flag = "bio:" + PinStore.noteKey(id);
        TakeNote note = openLocked(id);
        enter("2468", false);
        shows(note);
        TakeNoteTest.sheet(note, R.string.enable_note_biometric);
        enter("2468", false);
        // Turning biometrics on takes the PIN first and then a successful fingerprint.
        authenticate();
        assertTrue(biometrics.getBoolean(flag, false));
        TakeNoteTest.leave(note);

        TakeNote again = openLocked(id);
        // With the flag set, a fingerprint alone unlocks the note.
        authenticate();
        shows(again);
        TakeNoteTest.sheet(again, R.string.disable_note_biometric);
        authenticate();
        assertFalse(biometrics.contains(flag));
        TakeNoteTest.leave(again);

        // commit writes the flag synchronously, so it is in place before the note opens.
        biometrics.edit().putBoolean(flag, true).commit();
        AppPinTest.enrol(false);
        TakeNote third = openLocked(id);
        // With no fingerprint enrolled, the PIN dialog appears despite the flag, and its negative
        // button closes the editor.
        assertEquals(third.getString(R.string.enter_pin), title());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TakeNoteTest.waitFor(third::isFinishing);
    }

    /**
     * Polls until the title reads Diary, which happens only once the note is unlocked and loaded.
     */
    static void shows(TakeNote note) {
        TakeNoteTest.waitFor(() -> "Diary".equals(note.binding.title.getText().toString()));
    }

    /** Opens the note as the notes list does; a locked one waits for its PIN. */
    static TakeNote openLocked(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeNote.class).putExtra("SelectedBaseNote", id);
        // Unlike TakeNoteTest.open, it does not wait for the note to load, since a locked note
        // stops at the PIN dialog. It still sets the shared controller so that leave can close
        // this screen.
        TakeNoteTest.controller = Robolectric.buildActivity(TakeNote.class, intent).setup();
        return (TakeNote) TakeNoteTest.controller.get();
    }
}
