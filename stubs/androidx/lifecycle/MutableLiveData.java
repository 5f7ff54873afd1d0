// Stand-in for androidx.lifecycle.MutableLiveData: a LiveData whose value anyone may set.
package androidx.lifecycle;

public class MutableLiveData extends LiveData {

    public MutableLiveData() {
        super();
    }

    public MutableLiveData(Object value) {
        super(value);
    }
}
