// Stand-in for a compiled string template (called format.Strings.format): the text followed by the number.
package format;

public final class Strings {
    public static String format(String text, int value) {
        return text + value;
    }
}
