/*
 * Drives the app-wide PIN lock through the real main activity under Robolectric. It covers setting
 * and removing the PIN from settings, relocking after the chosen delay, unlocking with a
 * fingerprint, and blocking entry after repeated wrong PINs. The static helpers enter, title,
 * enrol and authenticate are shared with other test classes, and each acts on whatever dialog or
 * biometric prompt is latest. State lives in two shared-preference files and in the static
 * PinStore.unlocked flag, which is why the After method clears that flag and the database
 * singleton.
 */
package com.welvera.soltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.lock.PinStore;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AppPinTest {
    final SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
    /**
     * The access file holds the app PIN under PinStore.APP_KEY and the relock delay; the
     * biometrics file holds per-PIN flags such as "bio:pin:app".
     */
    final SharedPreferences access = app.getSharedPreferences("notas_access_control", 0);
    final SharedPreferences biometrics = app.getSharedPreferences("notas_biometric_access", 0);

    @After
    public void reset() {
        // Nulling the static singleton makes the next test open a new database instead of reusing
        // this one.
        SoltadexDatabase.instance = null;
        // The flag is static, so without this a test that unlocked the app would leave the next
        // one starting unlocked.
        PinStore.unlocked = false;
    }

    @Test
    public void theAppPinIsSetInSettingsAskedForAfterTheDelayAndRemoved() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = SettingsTest.openSettings(controller.get());
        TextView pinRow = activity.findViewById(R.id.AppPin);
        // The first tap opens the set-PIN dialog; the PIN is typed twice, as new and as
        // confirmation, each submitted with the positive button.
        pinRow.performClick();
        enter("1234", true);
        enter("1234", true);
        assertTrue(access.contains(PinStore.APP_KEY));
        // Once a PIN exists the same row offers to disable it, which the last part of this test
        // relies on.
        assertEquals(app.getString(R.string.disable_app_pin), pinRow.getText().toString());

        // Option 1 of the lock-delay choice is expected to store 10 seconds.
        SettingsTest.choose(activity, R.id.LockDelay, 1);
        assertEquals(10, access.getInt(PinStore.APP_RELOCK_KEY, 0));
        controller.pause().stop();
        // Advancing by exactly the stored delay while stopped is enough for the restart to lock;
        // AppStartTest shows that 9 seconds is not.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        controller.restart().resume();
        // Coming back locked shows the lock view and opens the enter-PIN dialog with no tap
        // needed.
        assertEquals(View.VISIBLE, activity.binding.lockView.getVisibility());
        assertEquals(app.getString(R.string.enter_pin), title());
        // press is false because the unlock dialog checks the PIN as it is typed, with no button.
        enter("1234", false);
        assertEquals(View.GONE, activity.binding.lockView.getVisibility());

        // A second tap asks for the current PIN, checked as typed, and then deletes the key from
        // access.
        pinRow.performClick();
        enter("1234", false);
        assertFalse(access.contains(PinStore.APP_KEY));
        assertEquals(app.getString(R.string.enable_app_pin), pinRow.getText().toString());
    }

    @Test
    public void biometricUnlockOfTheAppIsTurnedOnAndOffAndWithoutAFingerprintThePinIsAsked() {
        // A fingerprint is enrolled and a stored PIN is already unlocked, so settings opens with
        // no lock in the way.
        enrol(true);
        PinStore.storePin(app, PinStore.APP_KEY, "1234");
        PinStore.unlocked = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = SettingsTest.openSettings(controller.get());
        TextView row = activity.findViewById(R.id.AppBiometric);
        // Turning biometrics on asks for the PIN first and saves the flag only after the biometric
        // prompt is passed.
        row.performClick();
        enter("1234", false);
        authenticate();
        assertTrue(biometrics.getBoolean("bio:pin:app", false));
        assertEquals(app.getString(R.string.disable_app_biometric), row.getText().toString());

        // Clearing the flag makes the resume lock, and with biometrics on the lock offers the
        // prompt that authenticate passes.
        PinStore.unlocked = false;
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.binding.lockView.getVisibility());
        authenticate();
        assertEquals(View.GONE, activity.binding.lockView.getVisibility());

        // Turning it off needs only the prompt, and it removes the key rather than storing false.
        row.performClick();
        authenticate();
        assertFalse(biometrics.contains("bio:pin:app"));

        // The flag is forced back on while no fingerprint is enrolled, so the lock must fall back
        // to the PIN dialog.
        biometrics.edit().putBoolean("bio:pin:app", true).commit();
        enrol(false);
        PinStore.unlocked = false;
        controller.pause().resume();
        assertEquals(app.getString(R.string.enter_pin), title());
    }

    @Test
    public void aMismatchAndWrongPinsAreRefusedFiveBlockEntryForAMinuteAndTheLockViewAsksAgain() throws Exception {
        MainActivity settings = SettingsTest.openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        settings.findViewById(R.id.AppPin).performClick();
        enter("1234", true);
        // A confirmation that differs from the first PIN is refused: the dialog stays open with
        // invalid_pin and nothing is stored.
        assertEquals(app.getString(R.string.invalid_pin), enter("4321", true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(access.contains(PinStore.APP_KEY));

        // With a PIN stored, a new activity starts locked; the negative button dismisses the PIN
        // dialog, and a tap on the lock view opens it again.
        PinStore.storePin(app, PinStore.APP_KEY, "1234");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsTest.press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.binding.lockView.performClick();
        assertEquals(app.getString(R.string.enter_pin), title());
        // Five wrong PINs each show the error; after them even the right PIN is refused until 60
        // seconds have passed.
        for (int i = 0; i < 5; i++) {
            assertEquals(app.getString(R.string.invalid_pin), enter("0000", false));
        }
        assertEquals(app.getString(R.string.invalid_pin), enter("1234", false));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        enter("1234", false);
        assertEquals(View.GONE, activity.binding.lockView.getVisibility());
    }

    /**
     * Types the PIN in the latest dialog (press: the dialogs that submit with their button) and
     * waits for the check; returns the error shown, if any.
     */
    public static String enter(String pin, boolean press) {
        // Idling first lets a dialog posted by the preceding click actually show before it is
        // looked up.
        SettingsTest.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> fields = new ArrayList<>();
        // The PIN goes into the first EditText found under the dialog's decor view.
        SettingsTest.collect(dialog.getWindow().getDecorView(), EditText.class, fields);
        EditText field = (EditText) fields.get(0);
        // Clearing an old error means an error seen after the wait belongs to this entry; the
        // five-wrong-PIN loop depends on this.
        field.setError(null);
        field.setText(pin);
        if (press) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        try {
            // The check may finish later, so the wait ends on either outcome: the dialog closing
            // means accepted, an error means refused, and a null return means accepted.
            SettingsTest.waitFor(() -> !dialog.isShowing() || field.getError() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return field.getError() == null ? null : field.getError().toString();
    }

    public static String title() {
        SettingsTest.idle();
        // Idles first so the title read is that of the dialog the last action opened, e.g.
        // enter_pin for the unlock dialog.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    public static void enrol(boolean fingerprint) {
        // The shadow decides whether enrolled fingerprints are reported, which the second test
        // uses to move the lock between the prompt and the PIN dialog.
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).setHasEnrolledFingerprints(fingerprint);
    }

    /** The user passes the biometric prompt that shows. */
    public static void authenticate() {
        // Idling before lets the prompt show, so there is a session to pass; idling after runs
        // what the app posts on success.
        SettingsTest.idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        SettingsTest.idle();
    }
}
