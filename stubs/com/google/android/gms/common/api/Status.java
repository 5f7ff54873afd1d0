// Stand-in for com.google.android.gms.common.api.Status (the status code is e).
package com.google.android.gms.common.api;

public final class Status {

    public final int e;

    public Status(int statusCode) {
        this.e = statusCode;
    }
}
