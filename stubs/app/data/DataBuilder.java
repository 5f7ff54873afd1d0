// Stand-in for androidx.work.Data.Builder (called app.data.DataBuilder).
package app.data;

import java.util.LinkedHashMap;

/** Collects the values of an app.request.InputData. */
public final class DataBuilder {

    public final LinkedHashMap values;

    public DataBuilder(int expectedSize) {
        this.values = new LinkedHashMap(expectedSize);
    }

    /** Value first, then its key. */
    public void put(Object value, String key) {
        values.put(key, value);
    }
}
