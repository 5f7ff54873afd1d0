// Stand-in for androidx.room.MultiInstanceInvalidationService: the names of its clients by id, which its callback list forgets when a client dies.
package androidx.room;

import java.util.HashMap;

/**
 * A plain class here, not an android.app.Service like the library's.
 */
public class MultiInstanceInvalidationService {
    public final HashMap<Integer, String> clientNames = new HashMap<>();
}
