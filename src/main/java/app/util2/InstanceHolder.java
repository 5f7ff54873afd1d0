/*
 * Keeps one lazily created ClientManager per process, built on first request and returned to every
 * later caller.
 */
package app.util2;

import android.content.Context;

import manager.ClientManager;

public final class InstanceHolder {

    public static final InstanceHolder INSTANCE;
    public ClientManager instance;

    static {
        InstanceHolder holder = new InstanceHolder();
        holder.instance = null;
        INSTANCE = holder;
    }

    /**
     * Locking on INSTANCE makes the check and creation atomic, so concurrent first calls build one
     * manager; contexts passed later are ignored.
     */
    public static ClientManager getInstance(Context context) {
        ClientManager clientManager;
        InstanceHolder holder = INSTANCE;
        synchronized (holder) {
            if (holder.instance == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    // Falls back to the given context when no application context is available.
                    applicationContext = context;
                }
                holder.instance = new ClientManager(applicationContext, 7);
            }
            clientManager = holder.instance;
        }
        return clientManager;
    }
}
