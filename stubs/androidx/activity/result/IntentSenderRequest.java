// Stand-in for androidx.activity.result.IntentSenderRequest.
package androidx.activity.result;

import android.content.IntentSender;

/**
 * Unlike the library class, this one has no builder and no fill-in intent, so launches send none.
 */
public final class IntentSenderRequest {

    public final IntentSender intentSender;
    public final int flagsMask;
    public final int flagsValues;

    public IntentSenderRequest(IntentSender intentSender, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }
}
