// Stand-in for kotlin.jvm.internal.FunctionBase (called o6.g_2): the type of a compiled lambda.
package o6;

public interface g_2 {
}
