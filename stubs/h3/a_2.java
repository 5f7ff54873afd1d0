// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationResult (called h3.a_2; the consent pending intent is j, the access token f).
package h3;

import android.app.PendingIntent;

public final class a_2 {

    public final PendingIntent j;
    public final String f;

    public a_2(PendingIntent consent, String accessToken) {
        this.j = consent;
        this.f = accessToken;
    }
}
