package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class MutableCollectionsKt extends CollectionFunctions {
    public static void appendAll(ArrayList arrayList, Iterable iterable) {
        // A Collection is added in one addAll call; any other Iterable is copied element by
        // element.
        if (iterable instanceof Collection) {
            arrayList.addAll((Collection) iterable);
            return;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
    }
}
