// Stand-in for kotlin.ranges.IntRange (called ranges.IndexRange; same type as r6.c_2).
package ranges;

public class IndexRange extends r6.c_2 {
    public IndexRange(int first, int last, int step) {
        super(first, last, step);
    }
}
