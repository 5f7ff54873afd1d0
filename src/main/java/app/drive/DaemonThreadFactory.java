/*
 * Makes named daemon threads, so scheduled upload tasks never keep the process from exiting.
 */
package app.drive;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

    @Override 
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "Notas-Drive-immediate");
        thread.setDaemon(true);
        return thread;
    }
}
