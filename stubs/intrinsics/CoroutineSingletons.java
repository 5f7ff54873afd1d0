// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (called intrinsics.CoroutineSingletons): the marker a suspending call returns when it did not finish.
package intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineSingletons {
    // The very marker kotlinx returns, so results pass between both sides unchanged.
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
