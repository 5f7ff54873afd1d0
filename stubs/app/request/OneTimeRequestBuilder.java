// Stand-in for androidx.work.OneTimeWorkRequest.Builder (called app.request.OneTimeRequestBuilder).
package app.request;

public final class OneTimeRequestBuilder extends RequestBuilder {

    public OneTimeRequestBuilder(Class workerClass) {
        super(workerClass);
    }

    @Override
    public WorkRequest build() {
        return new OneTimeRequest(spec);
    }
}
