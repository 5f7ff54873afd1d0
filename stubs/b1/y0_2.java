// Stand-in for androidx.recyclerview.widget.RecyclerView.AdapterDataObservable (notifyChanged is a, notifyItemRangeChanged is c).
package b1;

import android.database.DataSetObservable;

public final class y0_2 extends DataSetObservable {

    public final void a() {
        notifyChanged();
    }

    // The list binds all its rows again on any change, so a changed range counts as a whole change.
    public final void c(int positionStart, int itemCount, Object payload) {
        notifyChanged();
    }
}
