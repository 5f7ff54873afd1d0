// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationResult: the consent screen's pending intent, or the access token.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

/**
 * Lacks hasResolution, the granted scopes and the server auth code of the library's result.
 */
public final class AuthorizationResult {

    private final PendingIntent pendingIntent;
    private final String accessToken;

    public AuthorizationResult(PendingIntent consent, String accessToken) {
        this.pendingIntent = consent;
        this.accessToken = accessToken;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
