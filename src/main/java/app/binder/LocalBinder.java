/*
 * Wraps a service in a binder, so a client bound from the same process reaches the service object
 * itself.
 */
package app.binder;

import android.app.Service;
import android.os.Binder;

/**
 * The binder of a service in this process: whoever binds reads the service straight off it.
 */
public final class LocalBinder extends Binder {
    public final Service service;

    public LocalBinder(Service service) {
        this.service = service;
    }
}
