// Stand-in for kotlin.jvm.functions.Function0 (called n6.a_2; invoke is a).
package n6;

public interface a_2 extends functions.Callback {
    Object a();

    // Lets Kotlin code and the Callback types call it as a Function0.
    @Override
    default Object invoke() {
        return a();
    }
}
