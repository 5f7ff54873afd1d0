// Stand-in for kotlin.Unit (called z5.k_2; the instance is a).
package z5;

public final class k_2 implements app.core.Unit {
    public static final k_2 a = new k_2();

    private k_2() {
    }
}
