// Stand-in for kotlinx.coroutines.internal.Symbol (called runtime.Symbol): a named sentinel object.
package runtime;

public final class Symbol {
    public final String name;

    // kind is the variant number of the compiled class; every caller passes 0.
    public Symbol(String name, int kind) {
        this.name = name;
    }
}
