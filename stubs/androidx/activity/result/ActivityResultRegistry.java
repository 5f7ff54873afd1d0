// Stand-in for androidx.activity.result.ActivityResultRegistry: launches requests from its activity and hands results to the registered callbacks.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashMap;

public class ActivityResultRegistry {

    private final Activity activity;
    private final HashMap<String, Integer> requestCodes = new HashMap<>();
    private final HashMap<Integer, ActivityResultContracts.StartIntentSenderForResult> contracts = new HashMap<>();
    private final HashMap<Integer, ActivityResultCallback> callbacks = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public ActivityResultLauncher register(String key, ActivityResultContracts.StartIntentSenderForResult contract, ActivityResultCallback callback) {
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
            IntentSenderRequest request = (IntentSenderRequest) input;
            try {
                activity.startIntentSenderForResult(request.intentSender, requestCode, null, request.flagsMask, request.flagsValues, 0);
            } catch (IntentSender.SendIntentException e) {
                // The library posts the cancel result with an intent carrying the send exception.
                // This stub delivers it at once with null data.
                dispatchResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        };
    }

    /** Returns false when the request code is not one of this registry's. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(contracts.get(requestCode).parseResult(resultCode, data));
        return true;
    }
}
