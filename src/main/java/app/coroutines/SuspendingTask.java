/*
 * A suspend method of one argument that receives the continuation to resume it through and returns
 * its result or the suspension marker.
 */
package app.coroutines;

/**
 * A suspend method of one argument: ContinuationImpl calls it again with itself when the method
 * resumes.
 */
public interface SuspendingTask {
    Object invoke(Object argument, ContinuationImpl continuation);
}
