// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationClient: a local sign-in, no network. getAuthorizationResultFromIntent is static here.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.account.AccountLookup;

import com.google.android.gms.tasks.Task;

import options.ClientOptions;

public final class AuthorizationClient {

    /** The action of the consent screen's intent; its result intent carries the token as EXTRA_TOKEN. */
    public static final String ACTION_CONSENT = "app.account.action.CONSENT";

    public static final String EXTRA_TOKEN = "access_token";

    /** Set by a test that wants authorization to ask for consent; false by default. */
    public static volatile boolean consentRequired;

    private final Context context;

    public AuthorizationClient(Context context, ClientOptions options) {
        this.context = context;
    }

    /**
     * Signs the account in and completes at once: with its access token, or, when consent is
     * required, with a pending intent for the consent screen instead.
     */
    public Task authorize(AuthorizationRequest request) {
        // The request and its scopes are ignored and this never fails, while the library's
        // authorize can fail.
        String token = AccountLookup.signIn(context);
        Task task = new Task();
        if (consentRequired) {
            Intent consent = new Intent(ACTION_CONSENT).setPackage(context.getPackageName())
                    .putExtra(EXTRA_TOKEN, token);
            task.setResult(new AuthorizationResult(PendingIntent.getActivity(context, 0, consent, PendingIntent.FLAG_IMMUTABLE), null));
        } else {
            task.setResult(new AuthorizationResult(null, token));
        }
        return task;
    }

    /** Reads the AuthorizationResult out of the consent screen's result intent. */
    public static AuthorizationResult getAuthorizationResultFromIntent(Intent data) {
        // Never throws: an intent without the extra gives a null token, where the library throws
        // ApiException.
        return new AuthorizationResult(null, data.getStringExtra(EXTRA_TOKEN));
    }
}
