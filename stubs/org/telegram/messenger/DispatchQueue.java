// Stand-in for the host messenger framework's DispatchQueue: a named background thread running posted runnables in order.
package org.telegram.messenger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DispatchQueue {

    private final ScheduledExecutorService executor;

    public DispatchQueue(String name) {
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    public void postRunnable(Runnable runnable, long delay) {
        executor.schedule(() -> {
            // Throwables are caught and logged here; Telegram's Looper-based queue does not catch
            // them.
            try {
                runnable.run();
            } catch (Throwable e) {
                FileLog.e(e);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
