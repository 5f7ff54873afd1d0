// Stand-in for kotlin.jvm.internal.Lambda (called o6.i_2): base class of a lambda of the given arity.
package o6;

public abstract class i_2 extends kotlin.jvm.internal.Lambda implements g_2 {
    public i_2(int arity) {
        super(arity);
    }
}
