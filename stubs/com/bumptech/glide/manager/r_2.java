// Stand-in for the listener queue of com.google.android.gms.tasks.Task (called com.bumptech.glide.manager.r_2; add is g).
package com.bumptech.glide.manager;

import java.util.ArrayDeque;

public final class r_2 {

    private final ArrayDeque<c4.h_2> queue = new ArrayDeque<>();

    public synchronized void g(c4.h_2 entry) {
        queue.add(entry);
    }

    public synchronized c4.h_2 poll() {
        return queue.poll();
    }
}
