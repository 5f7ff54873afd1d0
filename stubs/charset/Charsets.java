// Stand-in for kotlin.text.Charsets (called charset.Charsets; the same fields as app.text.Charsets).
package charset;

public final class Charsets extends app.text.Charsets {
}
