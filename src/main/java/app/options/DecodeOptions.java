package app.options;

/** Options an image decode is asked with. */
public final class DecodeOptions {
}
