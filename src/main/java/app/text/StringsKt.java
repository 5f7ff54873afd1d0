package app.text;

/**
 * Kotlin's string extension functions, as the app calls them.
 */
public class StringsKt {
    // True when the text is empty or only whitespace.
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    // The text without leading and trailing whitespace.
    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // The text without prefix when it starts with it, otherwise the text unchanged.
    public static String removePrefix(String text, CharSequence prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    // The first count characters, or the whole text when it is shorter.
    public static String take(String text, int count) {
        return kotlin.text.StringsKt.take(text, count);
    }

    /**
     * The first index of c, or -1; mask bit 2 leaves startIndex at its default 0. The match is
     * case-sensitive.
     */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        return kotlin.text.StringsKt.indexOf(text, c, startIndex, false);
    }
}
