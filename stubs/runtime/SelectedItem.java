// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (called runtime.SelectedItem; same type as o6.n_2).
package runtime;

public final class SelectedItem extends o6.n_2 {
}
