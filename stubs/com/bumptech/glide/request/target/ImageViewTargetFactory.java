// Stand-in for com.bumptech.glide.request.target.ImageViewTargetFactory; the image-loading context only holds it.
package com.bumptech.glide.request.target;

public final class ImageViewTargetFactory {
}
