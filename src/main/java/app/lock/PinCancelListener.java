package app.lock;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref.BooleanRef;

import app.functions.Callback;

public final class PinCancelListener implements DialogInterface.OnCancelListener {

    public final BooleanRef state;

    public final Callback onCancel;

    public PinCancelListener(BooleanRef state, Callback onCancel) {


        this.state = state;
        this.onCancel = onCancel;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        // The handled flag is shared with the dialog, so cancel runs the callback at most once and
        // never after a PIN was accepted.
        if (!this.state.element) {

            this.state.element = true;

            this.onCancel.invoke();

        }

    }
}
