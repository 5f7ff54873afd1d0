package app.listeners;

import android.content.Context;

/**
 * Runs after a successful biometric check (kind 1): turns on biometric unlock for key, stored as
 * "bio:" + key like the app PIN's flag.
 */
public final class TaggedAction implements n6.a_2 {
    public final int kind;
    public final Context context;
    public final String key;

    public TaggedAction(int kind, Context context, String key) {
        this.kind = kind;
        this.context = context;
        this.key = key;
    }

    @Override
    public Object a() {
        context.getSharedPreferences("notas_biometric_access", 0).edit().putBoolean("bio:".concat(key), true).apply();
        return z5.k_2.a;
    }
}
