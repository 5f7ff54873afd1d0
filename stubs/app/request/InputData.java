// Stand-in for androidx.work.Data (called app.request.InputData).
package app.request;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The key/value input handed to a worker. It is kept with the work, so, as in the work library,
 * more than 10240 bytes is refused.
 */
public class InputData {

    public static final int MAX_BYTES = 10240;

    public final Map values;

    public InputData(Map values) {
        this.values = values;
    }

    /** Throws when the data would take more than MAX_BYTES once written out (keys and values as UTF-8 text). */
    public static void validate(InputData data) {
        int size = 0;
        for (Object entry : data.values.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            size += String.valueOf(pair.getKey()).getBytes(StandardCharsets.UTF_8).length;
            size += String.valueOf(pair.getValue()).getBytes(StandardCharsets.UTF_8).length;
        }
        if (size > MAX_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_BYTES + " bytes when serialized");
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
