// Stand-in for kotlinx.coroutines.JobImpl (called coroutines.JobImpl): a new job with no parent, as Job() makes it.
package coroutines;

import kotlinx.coroutines.JobKt;

public final class JobImpl extends KotlinContext {
    public JobImpl() {
        super(JobKt.Job(null));
    }
}
