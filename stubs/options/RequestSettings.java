// Stand-in for Glide's RequestOptions (called options.RequestSettings); the image-loading context only holds it.
package options;

public final class RequestSettings {
}
