package com.bumptech.glide;

/**
 * The transition options an image load uses when none is set for its resource class
 * (GlideContext.DEFAULT_TRANSITION_OPTIONS): none, so the image shows at once.
 */
public final class GenericTransitionOptions {
}
