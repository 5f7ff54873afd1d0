// Stand-in for the library's throw helpers (called androidx.fragment.app.z_2); every one of them throws.
package androidx.fragment.app;

import kotlin.NoWhenBranchMatchedException;

public final class z_2 {

    private z_2() {
    }

    /** IllegalArgumentException */
    public static void g(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void b(String message) {
        g(message);
    }

    /** message is prefix + value */
    public static void A(String value, String prefix) {
        g(prefix + value);
    }

    /** message is the four parts followed by the character */
    public static void j(String first, String second, String third, String fourth, int character) {
        g(first + second + third + fourth + (char) character);
    }

    /** IllegalStateException */
    public static void w(String message) {
        throw new IllegalStateException(message);
    }

    /** message is prefix + value + suffix */
    public static void o(Object value, String suffix, String prefix) {
        w(prefix + value + suffix);
    }

    /** NullPointerException */
    public static void q(String message) {
        throw new NullPointerException(message);
    }

    /** A when without a matching branch. */
    public static void n() {
        throw new NoWhenBranchMatchedException();
    }
}
