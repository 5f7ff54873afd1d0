package app.text;

import java.nio.charset.Charset;

/**
 * The character sets the app encodes with (Kotlin's Charsets).
 */
public class Charsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
    public static final Charset US_ASCII = kotlin.text.Charsets.US_ASCII;
}
