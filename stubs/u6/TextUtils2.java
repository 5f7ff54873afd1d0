// Stand-in for kotlin.text.StringsKt (called u6.TextUtils2; the same functions as app.text.StringsKt).
package u6;

public final class TextUtils2 extends app.text.StringsKt {
}
