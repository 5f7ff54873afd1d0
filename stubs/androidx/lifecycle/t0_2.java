// Stand-in for androidx.lifecycle.ViewModelStore (called t0_2).
package androidx.lifecycle;

import java.util.HashMap;

public class t0_2 {

    private final HashMap<String, Object> models = new HashMap<>();

    public Object get(String key) {
        return models.get(key);
    }

    public void put(String key, Object model) {
        models.put(key, model);
    }

    public void clear() {
        models.clear();
    }
}
