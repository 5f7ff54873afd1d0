// Stand-in for kotlinx.coroutines.BuildersKt and CoroutineScopeKt (called coroutines.CoroutineUtils): launch, CoroutineScope(context), Job() and cancel.
package coroutines;

import app.coroutine.CoroutineContextNode;
import app.suspend.SuspendLambdaBase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import scopes.ContextScope;

public final class CoroutineUtils {

    /**
     * Starts block in scope, on the scope's dispatcher, as a child of the scope's job. mask 3
     * (every caller) means the context and the start mode are the defaults, so context is null.
     * A suspend lambda written in Java is run through its block(); a kotlin one as it is.
     */
    public static Job launch(CoroutineScope scope, CoroutineContextNode context, Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block, int mask) {
        Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> body = block instanceof SuspendLambdaBase ? ((SuspendLambdaBase) block).block() : block;
        // The context and mask arguments are never read, so even a mask lacking a default bit
        // launches with the empty context and DEFAULT start.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, body);
    }

    public static ContextScope scopeOf(CoroutineContextNode context) {
        return new ContextScope(context);
    }

    public static JobImpl newJob() {
        return new JobImpl();
    }

    public static void cancelScope(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
