package app.room.support;

import app.functions.BinaryFunction;
import app.suspend.SuspendLambdaBase;

public interface TransactionRunner extends TransactionBase {
    Object runInTransaction(SuspendLambdaBase continuation);
    /**
     * Both calls take a continuation, so the caller may suspend until the transaction block
     * completes.
     */
    Object runTransaction(TransactionMode mode, BinaryFunction block, SuspendLambdaBase continuation);
}
