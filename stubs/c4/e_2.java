// Stand-in for com.google.android.gms.tasks.OnSuccessListener (called c4.e_2; onSuccess is u).
package c4;

public interface e_2 {

    void u(Object result);
}
