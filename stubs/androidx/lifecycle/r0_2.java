// Stand-in for androidx.lifecycle.ViewModelProvider.Factory (called r0_2).
package androidx.lifecycle;

public interface r0_2 {

    Object create(Class<?> modelClass);
}
