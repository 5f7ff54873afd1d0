// Stand-in for the compiled libraries' shared throw helpers: each builds its message and throws.
package androidx.fragment.app;

import kotlin.NoWhenBranchMatchedException;

public final class ThrowHelpers {

    private ThrowHelpers() {
    }

    /** IllegalArgumentException; message is prefix + value */
    public static void throwIllegalArgument(String value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    /** IllegalArgumentException; message is the four parts followed by the character */
    public static void throwIllegalArgument(String first, String second, String third, String fourth, int character) {
        throw new IllegalArgumentException(first + second + third + fourth + (char) character);
    }

    /** IllegalStateException; message is prefix + value + suffix */
    public static void throwIllegalState(Object value, String suffix, String prefix) {
        throw new IllegalStateException(prefix + value + suffix);
    }

    /** A when without a matching branch. */
    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
