// Stand-in for androidx.lifecycle.ViewModelProvider: finds a model in the store or has the factory make it.
package androidx.lifecycle;

public class ViewModelProvider {

    // Makes a model of the given class when the store has none.
    public interface Factory {

        Object create(Class<?> modelClass);
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public Object get(Class<?> modelClass) {
        // Library get rejects local and anonymous classes; here their key ends in null.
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
