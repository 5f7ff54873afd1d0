// Stand-in for the Play Services client manager that app.util2.InstanceHolder keeps once per process (called manager.ClientManager): it holds the application context it is made for.
package manager;

import android.content.Context;

public final class ClientManager {
    public final Context context;

    // kind is the variant number of the compiled class; the only caller passes 7.
    public ClientManager(Context context, int kind) {
        this.context = context;
    }
}
