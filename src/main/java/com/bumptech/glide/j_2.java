package com.bumptech.glide;

/**
 * Named by an import in app.util.AppUtils; nothing calls it.
 */
public final class j_2 {
    private j_2() {
    }
}
