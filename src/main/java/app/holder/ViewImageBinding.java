/*
 * Built only by inflate, which creates the layout without a parent and stores its LinearLayout
 * root, its Material toolbar and its list. Unlike ColorPickerBinding, this binding sets no layout
 * manager, so the caller must give mainListView one before the list shows anything.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.rocla.notas.R;

/**
 * Views of activity_view_image: the toolbar and the list of image pages.
 */
public final class ViewImageBinding {

    public final LinearLayout root;
    /**
     * This is a MaterialToolbar, unlike the platform Toolbar used by the other bindings, so the
     * layout's view must be of that class.
     */
    public final MaterialToolbar toolbar;
    public final RecyclerView mainListView;

    private ViewImageBinding(LinearLayout root, MaterialToolbar toolbar, RecyclerView mainListView) {
        this.root = root;
        this.toolbar = toolbar;
        this.mainListView = mainListView;
    }

    public static ViewImageBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_view_image, null, false);
        return new ViewImageBinding((LinearLayout) root, root.findViewById(R.id.Toolbar), root.findViewById(R.id.MainListView));
    }
}
