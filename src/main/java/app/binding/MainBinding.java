/*
 * Inflates the main screen once and keeps references to its views, so the activity looks up each
 * one only a single time. The root view is itself the drawer. The other views are found beneath it
 * by id and handed to the private constructor in one call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import com.rocla.notas.R;

/**
 * Views of activity_main: the drawer at the root with its list of destinations, the toolbar with
 * its title, the container the current screen's fragment goes in, the view shown instead while the
 * app is locked, and the two add buttons.
 */
public final class MainBinding {

    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final TextView title;
    public final FrameLayout fragmentContainer;
    public final View lockView;
    public final View addButton;
    public final View fab;
    public final LinearLayout navigationView;

    private MainBinding(DrawerLayout drawerLayout, LinearLayout navigationView, Toolbar toolbar, TextView title, FrameLayout fragmentContainer, View lockView, View addButton, View fab) {
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
        this.title = title;
        this.fragmentContainer = fragmentContainer;
        this.lockView = lockView;
        this.addButton = addButton;
        this.fab = fab;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // There is no parent here, so the root is not attached to anything; the caller makes it
        // the activity's content.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The cast requires the layout's root to be a DrawerLayout, or it throws
        // ClassCastException. An id not found in the layout leaves its field null.
        return new MainBinding((DrawerLayout) root, root.findViewById(R.id.NavigationView), root.findViewById(R.id.Toolbar), root.findViewById(R.id.ToolbarTitle),
                root.findViewById(R.id.FragmentContainer), root.findViewById(R.id.LockView), root.findViewById(R.id.AddButton),
                root.findViewById(R.id.Fab));
    }
}
