// Stand-in for androidx.arch.core.util.Function (called n.a_2).
package n;

public interface a_2 {

    Object apply(Object input);
}
