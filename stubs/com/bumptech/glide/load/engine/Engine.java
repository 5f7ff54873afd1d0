// Stand-in for com.bumptech.glide.load.engine.Engine; the image-loading context only holds it.
package com.bumptech.glide.load.engine;

public final class Engine {
}
