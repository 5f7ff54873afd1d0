// Stand-in for androidx.navigation.NavDestination.
package androidx.navigation;

public class NavDestination {

    private final int id;

    /**
     * Made from an id here; the library's is made from a navigator.
     */
    public NavDestination(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
