/*
 * Holds one static, process-wide map, shared by every caller, from a file key to a sampled card
 * colour.
 */
package app.color;

import java.util.HashMap;
import java.util.Map;

/**
 * Card colours sampled from note images, by "path|length|lastModified", so a replaced file is
 * sampled again.
 */
public final class SmartColor {
    public static final Map cache = new HashMap();
}
