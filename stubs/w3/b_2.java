// Stand-in for reading an AuthorizationResult out of the consent screen's result intent (called w3.b_2; getAuthorizationResultFromIntent is d).
package w3;

import android.content.Intent;

public final class b_2 {

    public static final String EXTRA_TOKEN = "access_token";

    public static h3.a_2 d(Intent data) {
        return new h3.a_2(null, data.getStringExtra(EXTRA_TOKEN));
    }
}
