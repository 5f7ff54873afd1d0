// Stand-in for kotlin.jvm.functions.Function2 (called n6.p_2; invoke is g).
package n6;

public interface p_2 extends app.functions.BinaryFunction {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return g(first, second);
    }
}
