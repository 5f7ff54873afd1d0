// Stand-in for kotlin.collections.Iterator (called collections.Iterator).
package collections;

public interface Iterator extends java.util.Iterator {
}
