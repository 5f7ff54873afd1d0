// Stand-in for com.google.android.gms.tasks.OnFailureListener (called c4.c_2; onFailure is t).
package c4;

public interface c_2 {

    void t(Exception exception);
}
