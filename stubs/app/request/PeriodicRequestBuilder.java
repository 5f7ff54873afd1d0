// Stand-in for androidx.work.PeriodicWorkRequest.Builder (called app.request.PeriodicRequestBuilder).
package app.request;

public final class PeriodicRequestBuilder extends RequestBuilder {

    public PeriodicRequestBuilder(Class workerClass) {
        super(workerClass);
    }

    @Override
    public WorkRequest build() {
        return new PeriodicRequest(spec);
    }
}
