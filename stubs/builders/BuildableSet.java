// Stand-in for kotlin.collections.builders.SetBuilder (called builders.BuildableSet): a set filled by add and then built read-only.
package builders;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public class BuildableSet extends AbstractSet {
    public static final BuildableSet EMPTY = built(new BuildableSet());

    public final BuildableMap backing = new BuildableMap();

    private static BuildableSet built(BuildableSet set) {
        set.backing.readOnly = true;
        return set;
    }

    @Override
    public boolean add(Object element) {
        return backing.addKey(element);
    }

    @Override
    public boolean contains(Object element) {
        return backing.entries.containsKey(element);
    }

    @Override
    public Iterator iterator() {
        return Collections.unmodifiableSet(backing.entries.keySet()).iterator();
    }

    @Override
    public int size() {
        return backing.size;
    }
}
