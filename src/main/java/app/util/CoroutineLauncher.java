/*
 * Launches a view model's background work: launch starts a CoroutineLauncher in the model's scope,
 * the copy runs block on Dispatchers.IO through withContext, and it is resumed through
 * KotlinContinuation.of on the scope's main dispatcher to pass the block's result to callback.
 * scopeOf keeps one ContextScope per model object.
 */
package app.util;

import java.util.WeakHashMap;

import app.coroutine.Continuation;
import app.suspend.KotlinContinuation;
import app.suspend.SuspendLambdaBase;

import coroutines.CoroutineUtils;
import coroutines.KotlinContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import scopes.ContextScope;

/**
 * Runs work of a view model: the block runs on the IO dispatcher, and its result is handed to the
 * callback on the main looper, in the view model's scope.
 */
public final class CoroutineLauncher extends SuspendLambdaBase {
    /**
     * Weak keys, so a model's entry leaves the map once the model object is no longer referenced
     * elsewhere.
     */
    private static final WeakHashMap<Object, ContextScope> scopes = new WeakHashMap<>();

    public final SuspendLambdaBase block;
    public final Function1 callback;
    // the step reached: 1 once the block has been started
    public int label;

    public CoroutineLauncher(SuspendLambdaBase block, Function1 callback, Continuation completion) {
        super(2, completion);
        this.block = block;
        this.callback = callback;
    }

    public static void launch(Object model, SuspendLambdaBase block, Function1 callback) {
        // The instance handed on has a null completion; create makes copies bound to a real one.
        CoroutineUtils.launch(scopeOf(model), null, new CoroutineLauncher(block, callback, null), 3);
    }

    /**
     * The model's viewModelScope: one per model, on the main looper (at once when already
     * there); a child that fails does not cancel the others.
     */
    public static ContextScope scopeOf(Object model) {
        ContextScope scope = scopes.get(model);
        if (scope == null) {
            scope = new ContextScope(new KotlinContext(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate())));
            scopes.put(model, scope);
        }
        return scope;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new CoroutineLauncher(block, callback, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Runs before any step: on the first call with Unit, and again on resumption with the
        // block's result.
        AppUtils.propagateExecutionError(result);
        if (label == 0) {
            // Set before the wait so resumption skips restarting the block and goes straight to
            // the callback.
            label = 1;
            result = BuildersKt.withContext(Dispatchers.getIO(), block.block(), KotlinContinuation.of(this));
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        // Reached either at once, when withContext returned without suspending, or on
        // resumeWith(v) after the block finished, with label 1 and result v.
        callback.invoke(result);
        return Unit.INSTANCE;
    }
}
