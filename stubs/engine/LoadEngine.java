// Stand-in for Glide's Engine (called engine.LoadEngine); the image-loading context only holds it.
package engine;

public final class LoadEngine {
}
