package app.core;

/**
 * The "no value" result of a function. There is one instance, shared with z5.k_2.a.
 */
public interface Unit {
    Unit INSTANCE = z5.k_2.a;
}
