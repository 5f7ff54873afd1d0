// The app's lambda class of several variants (collections.Mapper): variant 6 turns a preference key into "key=value" from the given map.
package collections;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class Mapper implements Function1 {
    public final Object values;

    // Only variant 6, with the map of all preferences, is used.
    public Mapper(int kind, Object values) {
        this.values = values;
    }

    @Override
    public Object invoke(Object key) {
        // Concatenation turns a missing key into "key=null"; e.g. key "theme" with map value
        // "dark" gives "theme=dark". A values object that is not a Map throws ClassCastException
        // here.
        return key + "=" + ((Map) values).get(key);
    }
}
