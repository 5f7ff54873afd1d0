// Stand-in for com.bumptech.glide.request.RequestOptions; the image-loading context only holds it.
package com.bumptech.glide.request;

public final class RequestOptions {
}
