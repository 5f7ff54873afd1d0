// Stand-in for kotlin.collections.builders.ListBuilder (called b6.c_2): the list filled inside buildList.
package b6;

import java.util.ArrayList;

public final class c_2 extends ArrayList {
}
