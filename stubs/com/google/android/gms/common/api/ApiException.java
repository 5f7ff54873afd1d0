// Stand-in for com.google.android.gms.common.api.ApiException. The local sign-in never throws it.
package com.google.android.gms.common.api;

public final class ApiException extends Exception {

    protected final Status mStatus;

    public ApiException(Status status) {
        // The message ends at the colon; the library also appends the status message.
        super(status.getStatusCode() + ": ");
        this.mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
