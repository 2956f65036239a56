package com.ralvadex.wordsearch.wordgame.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every interval on the main thread, from start until stop. The value passed is
 * the running time in milliseconds over all the periods it ran.
 */
public class TickTimer {
    public interface Listener {
        void onTick(long elapsedMillis);
    }

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private long elapsed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += interval;
            handler.postDelayed(this, interval);
            listener.onTick(elapsed);
        }
    };

    public TickTimer(long interval) {
        this.interval = interval;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starting a running timer restarts its current interval rather than adding a second tick.
     */
    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
