// Stand-in for kotlin.Function (called z5.a_2): the common type of all function objects.
package z5;

public interface a_2 extends kotlin.Function {
}
