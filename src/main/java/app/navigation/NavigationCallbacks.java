package app.navigation;

/** Callbacks of the navigation drawer's layout. */
public interface NavigationCallbacks {
}
