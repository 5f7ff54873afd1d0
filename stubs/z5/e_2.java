// Stand-in for kotlin.Pair (called z5.e_2; first is e, second is f).
package z5;

public class e_2 {
    public final Object e;
    public final Object f;

    public e_2(Object first, Object second) {
        this.e = first;
        this.f = second;
    }
}
