// Stand-in for androidx.activity.result.ActivityResultCallback (called c_2; onActivityResult is b).
package androidx.activity.result;

public interface c_2 {

    void b(Object result);
}
