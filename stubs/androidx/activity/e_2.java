// Stand-in for androidx.activity.result.ActivityResultRegistry (called androidx.activity.e_2): launches requests from its activity and hands results to the registered callbacks.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.c_2;
import androidx.fragment.app.k0_2;

import java.util.HashMap;

public class e_2 {

    private final Activity activity;
    private final HashMap<String, Integer> requestCodes = new HashMap<>();
    private final HashMap<Integer, k0_2> contracts = new HashMap<>();
    private final HashMap<Integer, c_2> callbacks = new HashMap<>();

    public e_2(Activity activity) {
        this.activity = activity;
    }

    public ActivityResultLauncher register(String key, k0_2 contract, c_2 callback) {
        Integer code = requestCodes.get(key);
        if (code == null) {
            // Request codes stay in the low 16 bits, which startIntentSenderForResult requires.
            code = 0x10000 - 1 - requestCodes.size();
            requestCodes.put(key, code);
        }
        int requestCode = code;
        contracts.put(requestCode, contract);
        callbacks.put(requestCode, callback);
        return input -> {
            androidx.activity.result.i_2 request = (androidx.activity.result.i_2) input;
            try {
                activity.startIntentSenderForResult(request.intentSender, requestCode, null, request.flagsMask, request.flagsValues, 0);
            } catch (IntentSender.SendIntentException e) {
                a(requestCode, Activity.RESULT_CANCELED, null);
            }
        };
    }

    /** Returns false when the request code is not one of this registry's. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        c_2 callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.b(contracts.get(requestCode).parseResult(resultCode, data));
        return true;
    }
}
