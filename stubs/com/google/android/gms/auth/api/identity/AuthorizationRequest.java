// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationRequest: the local sign-in reads none of it.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Bundle;

import java.util.List;

public final class AuthorizationRequest {

    /**
     * Drops every argument; the library's request keeps each for its getters.
     */
    public AuthorizationRequest(List requestedScopes, String serverClientId, boolean serverAuthCodeRequested,
            boolean idTokenRequested, Account account, String hostedDomain, String sessionId,
            boolean forceCodeForRefreshToken, Bundle resourceParameters, boolean optional, int flags) {
    }
}
