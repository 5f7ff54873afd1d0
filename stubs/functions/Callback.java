// Stand-in for kotlin.jvm.functions.Function0 (called functions.Callback; invoke()).
package functions;

public interface Callback extends app.functions.Callback {
}
