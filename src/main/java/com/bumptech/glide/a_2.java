package com.bumptech.glide;

/**
 * The transition options an image load uses when none is set for its resource class (f_2.k):
 * none, so the image shows at once.
 */
public final class a_2 {
}
