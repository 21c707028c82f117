/*
 * Tracks whether the app is in the foreground by counting running activities and tells registered
 * listeners when that state flips. Callers must pair each activityStarted with an activityStopped:
 * the count dropping to zero stamps the time, and the first start after that clears the stamp. A
 * single-thread scheduled executor runs run() periodically; it declares the app backgrounded once
 * the zero-activity period reaches the threshold. When the monitor is built, it starts out as
 * foreground with no stamp, so it cannot go to background before some activity has stopped. State
 * changes take stateLock before countLock, and listener callbacks receive a copy of the listener
 * list.
 */
package com.networkbench.agent.impl.background;

import com.networkbench.agent.impl.harvest.HarvestState;
import com.networkbench.agent.impl.i.AgentLogger;
import com.networkbench.agent.impl.i.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AppStateMonitor implements Runnable {
    private static AppStateMonitor instance;
    private static final AgentLogger log = LogManager.getLogger();
    private long activeCount = 0;
    private long lastZeroTime = 0;
    private final Object countLock = new Object();
    private final ArrayList<AppStateListener> listeners = new ArrayList<>();
    private boolean isForeground = true;
    private final Object stateLock = new Object();
    /**
     * Milliseconds with no running activity before the app counts as backgrounded.
     */
    private final int backgroundThresholdMs;

    AppStateMonitor(int delay, int interval, TimeUnit unit, int backgroundThresholdMs) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "[NBSAgent] App State Monitor");
            }
        });
        this.backgroundThresholdMs = backgroundThresholdMs;
        executor.scheduleAtFixedRate(this, delay, interval, unit);
    }

    /**
     * With these defaults the first check comes 5 s after construction and repeats every 5 s;
     * after the last activity stops at time t, background is reported at the first tick at or
     * after t+30000 ms, so up to about 35 s later.
     */
    private AppStateMonitor() {
        this(5, 5, TimeUnit.SECONDS, 30000);
    }

    /**
     * Creates the default monitor, and with it its scheduler, on the first call; later calls
     * return the same object.
     */
    public static AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
        }
        return instance;
    }

    public void addListener(AppStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void run() {
        // Holding stateLock keeps an activityStarted from interleaving between the duration check
        // and the isForeground update.
        synchronized (stateLock) {
            // Switch to background once no activity has been running for the threshold.
            if (getBackgroundDuration() >= backgroundThresholdMs && isForeground) {
                notifyBackground();
                isForeground = false;
            }
        }
    }

    public void activityStopped(String name) {
        synchronized (stateLock) {
            synchronized (countLock) {
                activeCount -= 1;
                // Only the transition to zero records the time; further stops at a positive count
                // leave the stamp unchanged.
                if (activeCount == 0) {
                    NBSEventTrace.onLastActivityStopped();
                    lastZeroTime = System.currentTimeMillis();
                }
            }
        }
    }

    public void activityStarted(String name) {
        HarvestState.currentActivityName = name;
        synchronized (stateLock) {
            synchronized (countLock) {
                activeCount += 1;
                // Clearing the stamp makes getBackgroundDuration return 0, so the next run() tick
                // cannot report background while an activity is running.
                if (activeCount == 1) {
                    lastZeroTime = 0;
                    NBSEventTrace.onFirstActivityStarted();
                }
            }
            // Foreground is restored here rather than in run(), so listeners hear about it
            // immediately on the first start after a background.
            if (!isForeground) {
                notifyForeground();
                isForeground = true;
            }
        }
    }

    private void notifyBackground() {
        ArrayList<AppStateListener> snapshot;
        synchronized (listeners) {
            // Callbacks iterate a copy, so a listener may add or remove listeners without
            // disturbing this loop.
            snapshot = new ArrayList<>(listeners);
        }
        AppStateEvent event = new AppStateEvent(this);
        for (AppStateListener listener : snapshot) {
            listener.applicationBackgrounded(event);
        }
    }

    private void notifyForeground() {
        ArrayList<AppStateListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        AppStateEvent event = new AppStateEvent(this);
        for (AppStateListener listener : snapshot) {
            listener.applicationForegrounded(event);
        }
    }

    private long getBackgroundDuration() {
        synchronized (stateLock) {
            synchronized (countLock) {
                // A zero stamp means an activity is running or none has stopped yet, reported as
                // no background time.
                if (lastZeroTime == 0) {
                    return 0;
                }
                return System.currentTimeMillis() - lastZeroTime;
            }
        }
    }
}
