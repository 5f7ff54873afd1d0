// Stand-in for androidx.work.PeriodicWorkRequest (called app.request.PeriodicRequest).
package app.request;

import app.holder.RequestSpec;

/** Work registered to repeat every interval. */
public final class PeriodicRequest extends WorkRequest {

    PeriodicRequest(RequestSpec spec) {
        super(spec);
    }
}
