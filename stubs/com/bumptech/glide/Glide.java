// Stand-in for com.bumptech.glide.Glide, for its RequestOptionsFactory; the image-loading context only holds one.
package com.bumptech.glide;

public final class Glide {

    public interface RequestOptionsFactory {
    }
}
