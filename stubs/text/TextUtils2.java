// Stand-in for kotlin.text.StringsKt (called text.TextUtils2; the same functions as app.text.TextUtils2).
package text;

public final class TextUtils2 extends app.text.TextUtils2 {
}
