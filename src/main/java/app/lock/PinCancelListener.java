/*
 * Cancel listener for the PIN dialog that runs onCancel only once. It sets the shared flag first,
 * so repeated cancels are ignored and checkEnteredPin ignores any further input.
 */
package app.lock;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref.BooleanRef;

import kotlin.jvm.functions.Function0;

public final class PinCancelListener implements DialogInterface.OnCancelListener {

    public final BooleanRef state;

    public final Function0 onCancel;

    public PinCancelListener(BooleanRef state, Function0 onCancel) {


        this.state = state;
        this.onCancel = onCancel;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        if (!this.state.element) {

            this.state.element = true;

            this.onCancel.invoke();

        }

    }
}
