// Stand-in for androidx.recyclerview.widget.RecyclerView.OnScrollListener (called b1.k1_2; onScrolled is b).
package b1;

import androidx.recyclerview.widget.RecyclerView;

public abstract class k1_2 {

    /** After the list scrolled by dx, dy, and after each layout with 0, 0. */
    public void b(RecyclerView recyclerView, int dx, int dy) {
    }
}
