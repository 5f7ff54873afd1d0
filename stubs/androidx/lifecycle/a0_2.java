// Stand-in for androidx.lifecycle.MutableLiveData (called a0_2).
package androidx.lifecycle;

public class a0_2 extends x_2 {

    public a0_2() {
        super();
    }

    public a0_2(Object value) {
        super(value);
    }

    public void postValue(Object value) {
        i(value);
    }
}
