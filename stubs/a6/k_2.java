// Stand-in for kotlin.collections.ArraysKt (called a6.k_2; fill with zero chars is h0, indexOf is i0).
package a6;

public final class k_2 {
    // Overwrites every char of the array with '\u0000'.
    public static void h0(char[] array) {
        kotlin.collections.ArraysKt.fill(array, '\u0000', 0, array.length);
    }

    public static int i0(Object[] array, Object value) {
        return collections.ArrayUtils.indexOf(array, value);
    }
}
