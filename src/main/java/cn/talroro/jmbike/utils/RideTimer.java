package cn.talroro.jmbike.utils;

import android.os.SystemClock;

/**
 * The ride clock: started when the lock opens, stopped when the home screen goes away.
 */
public class RideTimer {

    private static RideTimer instance;

    /** Elapsed-realtime of the start, 0 while stopped. */
    private long startedAt;

    private RideTimer() {
    }

    public static RideTimer getInstance() {
        if (instance == null) {
            instance = new RideTimer();
        }
        return instance;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        startedAt = 0;
    }
}
