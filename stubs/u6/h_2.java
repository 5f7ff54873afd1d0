// Stand-in for kotlin.text.StringsKt (called u6.h_2; isBlank is V, split is Z, trim is c0, contains P, indexOf S, lastIndexOf W).
package u6;

import java.util.List;

import kotlin.text.StringsKt;

public final class h_2 {
    public static boolean V(CharSequence text) {
        return app.text.StringsKt.isBlank(text);
    }

    // Splits at any of the delimiters, keeping empty parts.
    public static List Z(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    // The text without leading and trailing whitespace.
    public static CharSequence c0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean P(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    // The first index of other from startIndex on, or with last the last one at or before it; -1 if none.
    public static int S(CharSequence text, String other, int startIndex, int endIndex, boolean ignoreCase, boolean last) {
        return last ? StringsKt.lastIndexOf(text, other, startIndex, ignoreCase) : StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    // The last index of other, case-sensitive (mask 2: from the end); -1 if none.
    public static int W(CharSequence text, String other, int mask) {
        return StringsKt.lastIndexOf(text, other, text.length() - 1, false);
    }
}
