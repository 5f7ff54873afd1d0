// Stand-in for androidx.lifecycle.ViewModelStore: the models of an owner, by key.
package androidx.lifecycle;

import java.util.HashMap;

public class ViewModelStore {

    private final HashMap<String, Object> models = new HashMap<>();

    public Object get(String key) {
        return models.get(key);
    }

    public void put(String key, Object model) {
        models.put(key, model);
    }

    public void clear() {
        // Library clear calls each model's onCleared.
        models.clear();
    }
}
