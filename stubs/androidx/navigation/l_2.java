// Stand-in for androidx.navigation.NavDestination (called l_2; its id is g).
package androidx.navigation;

public class l_2 {

    public final int g;

    public l_2(int id) {
        this.g = id;
    }
}
