// Stand-in for kotlin.text.StringsKt (called u6.h_2; isBlank is V, split is Z, trim is c0).
package u6;

import java.util.List;

import kotlin.text.StringsKt;

public final class h_2 {
    public static boolean V(CharSequence text) {
        return app.text.TextUtils2.isBlank(text);
    }

    // Splits at any of the delimiters, keeping empty parts.
    public static List Z(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    // The text without leading and trailing whitespace.
    public static CharSequence c0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
