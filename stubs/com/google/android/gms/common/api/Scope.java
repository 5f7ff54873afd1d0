// Stand-in for com.google.android.gms.common.api.Scope: the local sign-in grants every scope, so nothing is kept.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope(String uri, int version) {
    }
}
