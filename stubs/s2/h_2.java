// Stand-in for the library class s2.h_2 that app/util/AppUtils.java imports; none of its members are used.
package s2;

public final class h_2 {
}
