package app.preferences;

/**
 * A LiveData that starts with a value, so reading it never gives null.
 */
public class ValueLiveData extends androidx.lifecycle.MutableLiveData {

    public ValueLiveData(Object value) {
        super(value);
    }
}
