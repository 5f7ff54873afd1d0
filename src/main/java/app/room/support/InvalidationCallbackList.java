package app.room.support;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        super();
        this.service = multiInstanceInvalidationService;
    }

    /**
     * The cookie must be the Integer the callback was registered with. It is removed from
     * service.clientNames, and a null cookie throws.
     */
    @Override
    public final void onCallbackDied(IInterface callback, Object cookie) {
        ((MultiInstanceCallback) callback).getClass();
        cookie.getClass();
        this.service.clientNames.remove((Integer) cookie);
    }
}
