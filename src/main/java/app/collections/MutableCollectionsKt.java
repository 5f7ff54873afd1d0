/*
 * Appends elements to a list, using one bulk addAll when the source is a Collection and otherwise
 * iterating one element at a time.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class MutableCollectionsKt extends CollectionFunctions {
    public static void appendAll(ArrayList list, Iterable elements) {
        if (elements instanceof Collection) {
            list.addAll((Collection) elements);
            return;
        }
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            list.add(it.next());
        }
    }
}
