/*
 * A thread that repeats one unit of work until stopped. Each pass calls doOnce, hands any
 * Exception to doOnOnceError, and always runs doOnOnceFinally.
 */
package com.obberel.mianshipailei.util.thread;

/**
 * 反复做一件事的线程
 */

public abstract class LooperThread extends Thread {
    public abstract void doOnce() throws Exception;

    public abstract void doOnOnceError(Exception e);

    public abstract void doOnOnceFinally();

    /**
     * volatile so the loop sees an over() call made from another thread. The loop ends after the
     * current pass, not in the middle of a call.
     */
    private volatile boolean running = true;

    @Override
    public void run() {
        while (running) {
            try {
                doOnce();
            } catch (Exception e) {
                doOnOnceError(e);
            } finally {
                doOnOnceFinally();
            }
        }
    }

    public void over() {
        running = false;
    }

    @Override
    public synchronized void start() {
        // Reset here, so an over() issued before start() is discarded and the loop still runs.
        running = true;
        super.start();
    }
}
