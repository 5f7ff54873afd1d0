// Stand-in for kotlin.text.Charsets (called u6.a_2; UTF_8 is a, US_ASCII is b).
package u6;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = app.text.Charsets.UTF_8;
    public static final Charset b = app.text.Charsets.US_ASCII;
}
