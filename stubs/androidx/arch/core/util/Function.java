// Stand-in for androidx.arch.core.util.Function.
package androidx.arch.core.util;

/**
 * Not generic in this stub, unlike the real interface with input and output types.
 */
public interface Function {

    Object apply(Object input);
}
