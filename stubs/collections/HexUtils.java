// Stand-in for kotlin.collections.ArraysKt.joinToString on a byte array with no separator (called collections.HexUtils.joinToHex).
package collections;

import kotlin.jvm.functions.Function1;

public final class HexUtils {
    // Each byte goes through transform and the results are joined with nothing between them.
    public static String joinToHex(byte[] bytes, Function1 transform) {
        return kotlin.collections.ArraysKt.joinToString(bytes, "", "", "", -1, "...", transform);
    }
}
