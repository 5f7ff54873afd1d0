/*
 * Declares two suspend-style transaction entry points, each completed through a continuation
 * argument.
 */
package app.room.support;

import kotlin.jvm.functions.Function2;
import app.suspend.SuspendLambdaBase;

public interface TransactionRunner extends TransactionBase {
    Object runInTransaction(SuspendLambdaBase continuation);
    Object runTransaction(TransactionMode mode, Function2 block, SuspendLambdaBase continuation);
}
