// Stand-in for kotlin.collections.CollectionsKt.throwIndexOverflow (called a6.n_2.J).
package a6;

public final class n_2 {
    public static void J() {
        app.collections.CollectionsKt.throwIndexOverflow();
    }
}
