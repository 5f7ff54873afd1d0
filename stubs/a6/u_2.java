// Stand-in for kotlin.collections.EmptyList (called a6.u_2; the instance is e, the same as app.collections.EmptyList.EMPTY).
package a6;

import java.util.List;

public final class u_2 {
    public static final List e = app.collections.EmptyList.EMPTY;
}
