// Stand-in for a one-argument function object of kotlin.collections (called a6.a_2; invoke is h, as in n6.l_2).
package a6;

public interface a_2 extends n6.l_2 {
}
