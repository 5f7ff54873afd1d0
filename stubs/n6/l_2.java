// Stand-in for kotlin.jvm.functions.Function1 (called n6.l_2; invoke is h).
package n6;

public interface l_2 extends app.functional.Consumer {
    Object h(Object value);

    // Lets Kotlin code and the Consumer types call it as a Function1.
    @Override
    default Object invoke(Object value) {
        return h(value);
    }
}
