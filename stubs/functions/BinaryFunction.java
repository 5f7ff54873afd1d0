// Stand-in for kotlin.jvm.functions.Function2 (called functions.BinaryFunction; invoke(Object, Object)).
package functions;

public interface BinaryFunction extends app.functions.BinaryFunction {
}
