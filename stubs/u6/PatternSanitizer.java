// Stand-in for kotlin.text.Regex (called u6.PatternSanitizer; the compiled pattern is pattern).
package u6;

import java.util.regex.Pattern;

public final class PatternSanitizer {
    public final Pattern pattern;

    public PatternSanitizer(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
