package app.collections;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Returns the shared EmptyList.INSTANCE for no arguments; otherwise the list is fixed-size and backed
 * by the array.
 */
public abstract class CollectionsKt extends com.bumptech.glide.RoomUtils {
    public static List listOf(Object... elements) {
        if (elements.length <= 0) {
            return EmptyList.INSTANCE;
        }
        return Arrays.asList(elements);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
