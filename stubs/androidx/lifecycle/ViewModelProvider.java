// Stand-in for androidx.lifecycle.ViewModelProvider: finds a model in the store or has the factory make it.
package androidx.lifecycle;

public class ViewModelProvider {

    private final ViewModelStore store;
    private final r0_2 factory;

    public ViewModelProvider(ViewModelStore store, r0_2 factory) {
        this.store = store;
        this.factory = factory;
    }

    public Object get(Class<?> modelClass) {
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        Object model = store.get(key);
        if (modelClass.isInstance(model)) {
            return model;
        }
        model = factory.create(modelClass);
        store.put(key, model);
        return model;
    }
}
