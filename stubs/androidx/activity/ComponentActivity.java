// Stand-in for androidx.activity.ComponentActivity: lifecycle owner, activity-scoped view model store, default model factory and activity result registry.
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class ComponentActivity extends Activity implements LifecycleOwner {

    private final Lifecycle lifecycle = new Lifecycle();
    private final ActivityResultRegistry resultRegistry = new ActivityResultRegistry(this);
    private ViewModelStore viewModelStore;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public ActivityResultRegistry getActivityResultRegistry() {
        return resultRegistry;
    }

    /** The store outlives a configuration change, such as recreate(). */
    public ViewModelStore getViewModelStore() {
        // Unlike the library, which throws IllegalStateException when called before the activity
        // is attached, this stub returns a store.
        if (viewModelStore == null) {
            Object last = getLastNonConfigurationInstance();
            viewModelStore = last instanceof ViewModelStore ? (ViewModelStore) last : new ViewModelStore();
        }
        return viewModelStore;
    }

    /** Makes models through their (Application) constructor when they have one, else through the no-argument one. */
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        Application application = getApplication();
        // Unlike the library's default factory, this one offers no SavedStateHandle. A model that
        // needs one fails here with RuntimeException.
        return modelClass -> {
            try {
                try {
                    return modelClass.getConstructor(Application.class).newInstance(application);
                } catch (NoSuchMethodException e) {
                    return modelClass.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        };
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A store kept over a configuration change can only be read until the activity resumes.
        getViewModelStore();
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        if (viewModelStore != null && !isChangingConfigurations()) {
            viewModelStore.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
