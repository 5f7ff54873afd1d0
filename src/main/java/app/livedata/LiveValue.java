package app.livedata;

/**
 * A live value that can be set: MutableLiveData under the name the note screen uses.
 */
public class LiveValue extends androidx.lifecycle.a0_2 {

    public LiveValue(Object value) {
        super(value);
    }
}
