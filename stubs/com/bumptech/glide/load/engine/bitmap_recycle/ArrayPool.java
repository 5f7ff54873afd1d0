// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool; the image-loading context only holds it.
package com.bumptech.glide.load.engine.bitmap_recycle;

public final class ArrayPool {
}
