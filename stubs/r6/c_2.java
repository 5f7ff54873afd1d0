// Stand-in for kotlin.ranges.IntProgression / IntRange (called r6.c_2; first is e, last is f, step is g).
package r6;

import java.util.Iterator;

public class c_2 implements Iterable {
    public final int e;
    public final int f;
    public final int g;

    public c_2(int first, int last, int step) {
        this.e = first;
        this.f = last;
        this.g = step;
    }

    @Override
    public Iterator iterator() {
        return new ranges.IndexRangeIterator(e, f, g);
    }
}
