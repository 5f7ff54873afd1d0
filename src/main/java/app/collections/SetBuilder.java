package app.collections;

/**
 * A set of Integers being built (buildSet); com.bumptech.glide.StorageUtils.buildSet makes it read-only.
 */
public final class SetBuilder extends builders.BuildableSet {
}
