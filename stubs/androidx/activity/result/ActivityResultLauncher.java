// Stand-in for androidx.activity.result.ActivityResultLauncher (launch is a).
package androidx.activity.result;

public interface ActivityResultLauncher {

    void a(Object input);
}
