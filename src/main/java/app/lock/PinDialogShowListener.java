/*
 * Wires the PIN dialog's submission path once the dialog is shown. In verify mode with a verifier,
 * a text watcher submits at four digits and the positive button is hidden; otherwise a
 * PasswordDialogHandler handles button clicks. Both paths receive the same field, activity,
 * callbacks and the two shared flags, so cancel, acceptance and in-flight verification all see one
 * state.
 */
package app.lock;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import app.listeners.PasswordDialogHandler;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class PinDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public final Function1 pinCallback;

    public final boolean verifyMode;
    public final Function1 verifier;
    public final EditText pinField;

    /**
     * Set once the dialog's outcome is settled, whether cancelled or PIN accepted; the cancel
     * listeners share it.
     */
    public final BooleanRef attemptState;

    /**
     * Set before an asynchronous verifier runs, so checkEnteredPin ignores input while it is busy.
     */
    public final BooleanRef lockState;

    public final ComponentActivity context;

    public PinDialogShowListener(AlertDialog dialog, boolean verifyMode, Function1 verifier, EditText pinField, BooleanRef attemptState, BooleanRef lockState, ComponentActivity context, Function1 pinCallback) {
        this.dialog = dialog;
        this.verifyMode = verifyMode;
        this.verifier = verifier;
        this.pinField = pinField;
        this.attemptState = attemptState;
        this.lockState = lockState;
        this.context = context;
        this.pinCallback = pinCallback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        // The controller's button exists only after the dialog has been created, which is why this
        // wiring happens in onShow and not at construction.
        View positiveButton = dialog.controller.mButtonPositive;
        // In verify mode the PIN is checked as soon as four digits are typed
        if (this.verifyMode && this.verifier != null) {
            // Button is View.GONE: with auto-submit there is nothing to confirm. Without a verifier,
            // the button path is used even in verify mode.
            positiveButton.setVisibility(View.GONE);
            this.pinField.addTextChangedListener(new PinTextWatcher(this.pinField, this.context, dialog, this.verifier, this.pinCallback, this.attemptState, this.lockState));
        } else {
            // Attaching the listener directly to the button view replaces the dialog's default
            // handler, so a click no longer dismisses the dialog automatically.
            positiveButton.setOnClickListener(new PasswordDialogHandler(this.pinField, this.context, dialog, this.verifier, this.pinCallback, this.attemptState, this.lockState));
        }
    }
}
