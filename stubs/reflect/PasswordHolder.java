// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (called reflect.PasswordHolder; same type as o6.k_2).
package reflect;

public final class PasswordHolder extends o6.k_2 {
}
