/*
 * invoke only returns Unit.INSTANCE, the value a Kotlin function with no result must give, so an
 * instance fits any Function0 parameter.
 */
package app.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback with nothing to do, such as when a biometric or PIN prompt is dismissed; kind is
 * not read.
 */
public class TaggedCallback implements Function0 {
    public final int kind;

    public TaggedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
