/*
 * Builds and drives the four-digit PIN dialog, and provides AES-GCM field encryption under a key
 * held in the Android keystore. showPinDialog lays out the dialog and attaches cancel and show
 * listeners that route entered PINs into checkEnteredPin. That method validates the format and
 * then either decides synchronously through onPin or launches an asynchronous verification
 * coroutine. Each dialog gets two BooleanRefs shared by all its handlers: one marks it finished,
 * the other marks a verification in progress. encrypt and decrypt share one lazily created, cached
 * secret key.
 */
package app.lock;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.rocla.notas.R;

import app.holder.SqlBuilder;

import androidx.appcompat.app.AlertDialog;

import app.listeners.TaggedClickListener;

import app.listeners.UnlockCoroutine;

import app.notes.actions.ActionHandler;

import app.handlers.TaggedCallback;

import androidx.appcompat.app.AlertController;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;

import kotlin.text.Charsets;

import kotlin.text.StringsKt;

import coroutines.CoroutineUtils;

import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.jvm.internal.Intrinsics;

public final class PinSecurity {
    public static final PinSecurity INSTANCE = new PinSecurity();
    /**
     * Volatile so that the double-checked lock in getOrCreateKey publishes a fully created key to
     * other threads.
     */
    public static volatile SecretKey cachedKey;

    /**
     * autoSubmit with a non-null ActionHandler checks the PIN at four digits; otherwise the
     * positive button submits. onCancel runs on cancel, and onPin receives the PIN in
     * checkEnteredPin.
     */
    public static void showPinDialog(ComponentActivity activity, int titleRes, boolean autoSubmit, Function0 onCancel, ActionHandler verifier, Function1 onPin) {
        // Every size below is a dp value multiplied by density. For example, at density 2.75, 20
        // dp becomes 55 px and 14 dp becomes (int) 38.5 = 38 px.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int tenDp = (int) (10 * density);
        int fourteenDp = (int) (14 * density);
        linearLayout.setPadding((int) (20 * density), tenDp, (int) (density * 20), fourteenDp);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.notas_lock);
        // The same colour value tints this icon, outlines the field and colours the positive
        // button.
        imageView.setImageTintList(ColorStateList.valueOf(-932773));
        imageView.setPadding(tenDp, tenDp, tenDp, tenDp);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams((int) (58 * density), (int) (58 * density)));
        TextView textView = new TextView(activity);
        textView.setText(R.string.four_digit_pin);
        textView.setTextSize(13.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(com.bumptech.glide.RoomUtils.themeColor(activity, R.attr.colorOnSurface, -1118482));
        textView.setPadding(0, (int) (8 * density), 0, (int) (15 * density));
        linearLayout.addView(textView);
        EditText editText = new EditText(activity);
        editText.setInputType(18);
        // The length filter caps the field at four characters, so four is the longest text the
        // watcher can ever see.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(27.0f);
        editText.setLetterSpacing(0.5f);
        editText.setMinHeight((int) (65 * density));
        editText.setPadding(fourteenDp, tenDp, fourteenDp, tenDp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(com.bumptech.glide.RoomUtils.themeColor(activity, R.attr.colorSurface, -1));
        gradientDrawable.setCornerRadius((int) (17 * density));
        gradientDrawable.setStroke((int) (1 * density), -932773);
        editText.setBackground(gradientDrawable);
        linearLayout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (65 * density)));

        // Marks the dialog as finished, on acceptance or cancel. Every handler checks it first, so
        // only one outcome takes effect.
        final BooleanRef state = new BooleanRef();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleRes);
        builder.P.mView = linearLayout;
        // The null listener is deliberate: the real click handling is attached in onShow.
        builder.setPositiveButton(R.string.continue_, null);
        builder.setNegativeButton(R.string.cancel, new TaggedClickListener(10, state, onCancel));
        AlertDialog dialog = builder.create();

        // Cancelling through back or an outside touch goes through PinCancelListener, which
        // honours the same state flag.
        dialog.setOnCancelListener(new PinCancelListener(state, onCancel));
        // Set before an asynchronous verifier runs, so checkEnteredPin ignores any further input
        // while it is busy.
        final BooleanRef lockState = new BooleanRef();
        dialog.setOnShowListener(new PinDialogShowListener(dialog, autoSubmit, verifier, editText, state, lockState, activity, onPin));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();
        // The button view exists only after show(), so its colour is applied here.
        TextView positiveButton = dialog.controller.mButtonPositive;
        if (positiveButton != null) {
            positiveButton.setTextColor(-932773);
        }
        // The keyboard mode is requested before show and again after focusing the field.
        editText.requestFocus();
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            shownWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shared entry point for the text watcher and the button handler. It returns silently once the
     * dialog is finished or a verification is running. Anything that is not exactly four digits
     * gets the four_digit_pin error; for example, "12a4" passes the length check but fails at
     * index 2.
     */
    public static final void checkEnteredPin(BooleanRef state, BooleanRef lockState, EditText editText, ComponentActivity activity, Function1 verifier, Function1 onPin, AlertDialog dialogHost, String pin) {
        if (state.element || lockState.element) {
            return;
        }

        if (pin.length() != 4) {
            editText.setError(activity.getString(R.string.four_digit_pin));
            return;
        }
        for (int i = 0; i < pin.length(); i++) {
            if (!Character.isDigit(pin.charAt(i))) {
                editText.setError(activity.getString(R.string.four_digit_pin));
                return;
            }
        }
        // Without a verifier, onPin decides synchronously: true accepts the PIN and dismisses
        // the dialog, false clears the field and shows an error.
        if (verifier == null) {
            Boolean accepted = (Boolean) onPin.invoke(pin);
            if (accepted.booleanValue()) {
                // Setting state before dismissing turns any later input or cancel handler into a
                // no-op.
                state.element = true;
                Editable text = editText.getText();
                if (text != null) {
                    // The entered PIN is wiped from the field whether it is accepted or rejected.
                    text.clear();
                }
                dialogHost.dismiss();
                return;
            }
            Editable text = editText.getText();
            if (text != null) {
                text.clear();
            }
            String error = activity.getString(R.string.invalid_pin);

            editText.setError(error);
            return;
        }
        // Marks a verification as in flight and disables the field, so no second PIN is submitted
        // while the coroutine runs.
        lockState.element = true;
        editText.setEnabled(false);

        // The verifier runs asynchronously in the activity's lifecycle scope
        CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, new UnlockCoroutine(state, dialogHost, lockState, editText, onPin, pin, activity, verifier, null), 3);
    }

    /**
     * Opens the dialog titled create_pin without auto-submit or a verifier, so the PIN goes
     * through the button and the synchronous onPin branch of checkEnteredPin. The PIN reaches an
     * ActionHandler built from the activity and onCreated, and its Boolean result decides whether
     * the dialog closes.
     */
    public static void promptCreatePin(ComponentActivity activity, final Function1 onCreated) {
        showPinDialog(activity, R.string.create_pin, false, new TaggedCallback(4), null, new ActionHandler(17, activity, onCreated));
    }

    /**
     * Uses double-checked lazy initialisation: an unlocked read of cachedKey first, then, under
     * the monitor, a keystore lookup by alias. A 256-bit AES key for GCM without padding is
     * generated only when no SecretKey is stored. The key persists in the keystore; the cache only
     * avoids repeated lookups.
     */
    public SecretKey getOrCreateKey() {
        try {
            SecretKey secretKey;
            SecretKey result = cachedKey;
            if (result == null) {
                synchronized (this) {
                    secretKey = cachedKey;
                    if (secretKey == null) {
                        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                        // The AndroidKeyStore must be loaded with load(null) before it can be
                        // queried.
                        keyStore.load(null);
                        Key key = keyStore.getKey("rocla.notas.native.fields.v1", null);
                        // An entry under the alias that is not a SecretKey is treated as absent,
                        // and a new key is generated.
                        SecretKey storedKey = key instanceof SecretKey ? (SecretKey) key : null;
                        if (storedKey == null) {
                            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                            keyGenerator.init(new KeyGenParameterSpec.Builder("rocla.notas.native.fields.v1", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
                            storedKey = keyGenerator.generateKey();
                        }
                        secretKey = storedKey;
                        cachedKey = secretKey;
                    }
                }
                result = secretKey;
            }
            result.getClass();
            return result;
        } catch (Throwable th) {
            // Checked keystore exceptions are rethrown unwrapped.
            throw rethrow(th);
        }
    }

    /**
     * Values without the prefix are returned unchanged, so unencrypted values pass straight
     * through. Prefixed values must decode to the IV followed by ciphertext and tag, and must be
     * decrypted with the same associatedData that encrypt used.
     */
    public String decrypt(String value, String associatedData) {
        try {
            value.getClass();
            if (!value.startsWith("RSE1:")) {
                return value;
            }
            byte[] decoded = Base64.decode(StringsKt.removePrefix(value, "RSE1:"), Base64.NO_WRAP);
            decoded.getClass();
            // 12-byte IV followed by at least a 16-byte GCM tag
            if (decoded.length < 28) {
                Intrinsics.throwIllegalArgument("Incomplete encrypted field");
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey key = getOrCreateKey();
            int length = decoded.length;
            SqlBuilder.checkBounds(12, length);
            byte[] iv = Arrays.copyOfRange(decoded, 0, 12);
            iv.getClass();
            // The 128-bit tag length must match the tag that encrypt produced.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] bytes = associatedData.getBytes(Charsets.UTF_8);
            bytes.getClass();
            // A different associatedData than the one used to encrypt makes doFinal fail
            // authentication.
            cipher.updateAAD(bytes);
            // Decrypts everything after the IV, which is ciphertext plus tag. For example, a
            // 5-byte plaintext yields 12 + 5 + 16 = 33 decoded bytes, of which 21 are passed here.
            byte[] plain = cipher.doFinal(decoded, 12, decoded.length - 12);
            plain.getClass();
            return new String(plain, Charsets.UTF_8);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Empty strings are returned as they are, and already-prefixed values are rejected so a field
     * is never wrapped twice. The cipher picks a fresh IV on each call; it is read back with getIV
     * and stored in front of the ciphertext.
     */
    public String encrypt(String value, String associatedData) {
        try {
            value.getClass();
            if (value.length() == 0) {
                return value;
            }
            if (value.startsWith("RSE1:")) {
                Intrinsics.throwIllegalArgument("Refusing double-encryption: ".concat(associatedData));
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
            byte[] bytes = associatedData.getBytes(Charsets.UTF_8);
            bytes.getClass();
            cipher.updateAAD(bytes);
            byte[] plainBytes = value.getBytes(Charsets.UTF_8);
            plainBytes.getClass();
            byte[] cipherText = cipher.doFinal(plainBytes);
            byte[] iv = cipher.getIV();
            iv.getClass();
            cipherText.getClass();
            // Stored as the prefix followed by base64(iv || ciphertext)
            byte[] combined = Arrays.copyOf(iv, iv.length + cipherText.length);
            System.arraycopy(cipherText, 0, combined, iv.length, cipherText.length);
            return "RSE1:" + Base64.encodeToString(combined, Base64.NO_WRAP);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The RuntimeException return type
     * lets callers write throw rethrow(th) so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
