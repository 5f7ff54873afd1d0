// Stand-in for the Play Services signed-in account (called app.account.AccountLookup): the access token the sign-in granted, made once and then kept.
package app.account;

import android.content.Context;

import java.util.UUID;

/**
 * The account signed in for Drive, kept as the access token the sign-in granted it. The token is
 * made once and then stays the same, so a Drive stand-in can accept the token find returns.
 */
public final class AccountLookup {

    private static final String PREFS = "signed_in_account";

    /** The signed-in account's access token, or null when none has signed in. */
    public static String find(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("access_token", null);
    }

    /** Signs the account in when needed and returns its access token. */
    public static synchronized String signIn(Context context) {
        String token = find(context);
        if (token == null) {
            // A random UUID kept in preferences and never refreshed, while real access tokens
            // expire.
            token = UUID.randomUUID().toString();
            context.getSharedPreferences(PREFS, 0).edit().putString("access_token", token).commit();
        }
        return token;
    }
}
