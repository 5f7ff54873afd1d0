package app.collections;

/**
 * A set of Integers being built (buildSet); com.bumptech.glide.e_2.e makes it read-only.
 */
public final class SetBuilder extends builders.BuildableSet {
}
