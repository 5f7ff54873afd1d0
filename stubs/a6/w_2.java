// Stand-in for kotlin.collections.EmptySet (called a6.w_2; the instance is e).
package a6;

import java.util.Set;

public final class w_2 {
    public static final Set e = kotlin.collections.SetsKt.emptySet();
}
