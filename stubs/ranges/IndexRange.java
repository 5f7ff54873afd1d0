// Stand-in for kotlin.ranges.IntRange (called ranges.IndexRange; EMPTY is IntRange.EMPTY): its iterator is an IndexRangeIterator, whose fields callers step through.
package ranges;

import java.util.Iterator;

public class IndexRange implements Iterable {
    public static final IndexRange EMPTY = new IndexRange(1, 0, 1);

    private final int first;
    private final int last;
    private final int step;

    /**
     * Kotlin's IntProgression rejects step 0 and aligns last to the step; this stub does neither.
     */
    public IndexRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator iterator() {
        return new IndexRangeIterator(first, last, step);
    }
}
