// Stand-in for Glide's ArrayPool (called storage.BytePool); the image-loading context only holds it.
package storage;

public final class BytePool {
}
