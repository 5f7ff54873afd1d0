// Stand-in for the ArrayMap of Glide's default transition options by resource class (called collection.LookupMap), over java.util.HashMap.
package collection;

import java.util.HashMap;

public final class LookupMap extends HashMap<Object, Object> {
}
