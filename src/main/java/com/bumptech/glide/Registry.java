/*
 * An empty final class whose private constructor means no instance can ever be made.
 */
package com.bumptech.glide;

/**
 * The registry of an image-loading context (GlideContext.getRegistry); nothing calls it.
 */
public final class Registry {
    private Registry() {
    }
}
