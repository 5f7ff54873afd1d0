package app.livedata;

/**
 * A live value that can be set: MutableLiveData under the name the note screen uses.
 */
public class LiveValue extends androidx.lifecycle.MutableLiveData {

    public LiveValue(Object value) {
        super(value);
    }
}
