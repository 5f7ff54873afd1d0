// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (called refs.PasswordHolder; same type as app.refs.BooleanRef).
package refs;

public final class PasswordHolder extends app.refs.BooleanRef {
}
