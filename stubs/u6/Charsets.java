// Stand-in for kotlin.text.Charsets (called u6.Charsets; the same fields as app.text.Charsets).
package u6;

public final class Charsets extends app.text.Charsets {
}
