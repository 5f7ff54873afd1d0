// Stand-in for androidx.work.Data, with its Builder.
package androidx.work;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key/value input handed to a worker. It is kept with the work, so, as in the work library,
 * more than 10240 bytes is refused.
 */
public class Data {

    public static final int MAX_DATA_BYTES = 10240;

    public static final Data EMPTY = new Data(Collections.emptyMap());

    public final Map values;

    public Data(Map values) {
        this.values = values;
    }

    /** Throws when the data would take more than MAX_DATA_BYTES once written out (keys and values as UTF-8 text). */
    public static void validate(Data data) {
        // Each value is counted as its String.valueOf text, not as the library encodes it.
        int size = 0;
        for (Object entry : data.values.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            size += String.valueOf(pair.getKey()).getBytes(StandardCharsets.UTF_8).length;
            size += String.valueOf(pair.getValue()).getBytes(StandardCharsets.UTF_8).length;
        }
        if (size > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Collects the values of a Data. */
    public static final class Builder {

        public final LinkedHashMap values;

        /**
         * expectedSize only sizes the map; the library's Builder has no such argument.
         */
        public Builder(int expectedSize) {
            this.values = new LinkedHashMap(expectedSize);
        }

        /** Value first, then its key (the library's put takes the key first). */
        public void put(Object value, String key) {
            values.put(key, value);
        }
    }
}
