// Stand-in for kotlin.jvm.functions.Function1 (called functions.Consumer; invoke(Object)).
package functions;

public interface Consumer extends app.functions.Consumer {
}
