package app.text;

import kotlin.text.StringsKt;

/**
 * Decimal number parsing that gives null instead of throwing.
 */
public class NumberParsing {
    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    // The text as an Int, or null when it is not one.
    public static Number parse(String text) {
        return toIntOrNull(text);
    }
}
