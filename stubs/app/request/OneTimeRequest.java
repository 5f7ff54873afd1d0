// Stand-in for androidx.work.OneTimeWorkRequest (called app.request.OneTimeRequest).
package app.request;

import app.holder.RequestSpec;

/** Work that runs once, after its initial delay. */
public final class OneTimeRequest extends WorkRequest {

    OneTimeRequest(RequestSpec spec) {
        super(spec);
    }
}
