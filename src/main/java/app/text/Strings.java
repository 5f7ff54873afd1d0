package app.text;

/**
 * Kotlin's String.replace.
 */
public class Strings {
    // Every occurrence of oldValue replaced by newValue, case-sensitively.
    public static String replace(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }
}
