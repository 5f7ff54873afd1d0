// Stand-in for kotlinx.coroutines.BuildersKt (called w6.z_2; launch is m).
package w6;

import app.coroutine.CoroutineContextNode;

import coroutines.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class z_2 {
    public static Job m(CoroutineScope scope, CoroutineContextNode context, Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block, int mask) {
        return CoroutineUtils.launch(scope, context, block, mask);
    }
}
