// Stand-in for com.google.android.gms.common.api.ApiException (called l3.d_2; its status is e). The local sign-in never throws it.
package l3;

import com.google.android.gms.common.api.Status;

public final class d_2 extends Exception {

    public final Status e;

    public d_2(Status status) {
        super(status.e + ": ");
        this.e = status;
    }
}
