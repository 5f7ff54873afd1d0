// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationClient (called service.ServiceClient; authorize is c): a local sign-in, no network.
package service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.account.AccountLookup;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;

import options.ClientOptions;

public final class ServiceClient {

    /** The action of the consent screen's intent; its result intent carries the token as w3.b_2.EXTRA_TOKEN. */
    public static final String ACTION_CONSENT = "app.account.action.CONSENT";

    /** Set by a test that wants authorization to ask for consent; false by default. */
    public static volatile boolean consentRequired;

    private final Context context;

    public ServiceClient(Context context, ClientOptions options) {
        this.context = context;
    }

    /**
     * Signs the account in and completes at once: with its access token, or, when consent is
     * required, with a pending intent for the consent screen instead.
     */
    public c4.l_2 c(AuthorizationRequest request) {
        String token = AccountLookup.signIn(context);
        c4.l_2 task = new c4.l_2();
        if (consentRequired) {
            Intent consent = new Intent(ACTION_CONSENT).setPackage(context.getPackageName())
                    .putExtra(w3.b_2.EXTRA_TOKEN, token);
            task.setResult(new h3.a_2(PendingIntent.getActivity(context, 0, consent, PendingIntent.FLAG_IMMUTABLE), null));
        } else {
            task.setResult(new h3.a_2(null, token));
        }
        return task;
    }
}
