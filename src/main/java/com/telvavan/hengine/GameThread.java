/*
 * Runs the native game loop on its own thread at a fixed frame interval, giving each update the
 * elapsed milliseconds and a buffer of input taken from the InputManager. The loop holds lock
 * except while waiting in the paused state. setState uses that lock both to wake the waiting loop
 * and, on pause, to block the caller until the loop has parked.
 */
package com.telvavan.hengine;

class GameThread extends Thread {

    public InputManager inputManager;
    public InputBuffer inputBuffer = new InputBuffer();

    public Object lock = new Object();
    // the thread starts out in the running state and is started by the first resume
    private volatile int state = GAMETHREAD_RUNNING;

    public boolean running = false;
    public int frameIntervalNanos = 32000000;

    static public final int GAMETHREAD_RUNNING = 1;
    static public final int GAMETHREAD_PAUSED = 2;
    static public final int GAMETHREAD_CANCELED = 3;

    public GameThread(InputManager inputManager, int frameIntervalMs) {
        super();
        setName("Game");
        this.inputManager = inputManager;
        // 32 ms gives a 32 000 000 ns frame.
        frameIntervalNanos = (1000*1000) * frameIntervalMs;
    }

    public void setState(int state) {
        boolean doLock = (state == GAMETHREAD_PAUSED
                && this.state == GAMETHREAD_RUNNING);

        if (state == GameThread.GAMETHREAD_RUNNING) {
            if (this.state == GameThread.GAMETHREAD_PAUSED) {
                synchronized (lock) {
                    lock.notify();
                    this.state = state;
                }
            }
            else if (this.state == GameThread.GAMETHREAD_RUNNING) {
                // A RUNNING request while already RUNNING calls start(), which is how the first
                // resume launches the thread.
                start();
            }
        } else if (state == GameThread.GAMETHREAD_CANCELED
                && this.state == GameThread.GAMETHREAD_PAUSED) {
            synchronized (lock) {
                lock.notify();
                this.state = state;
            }
        }

        this.state = state;

    // The empty block can be entered only while lock is free, which inside the loop happens only
    // in wait(), so a pause returns after nativeGamePause has run.
    if (doLock) {
        synchronized (lock) {
        }
    }
    }

    @Override
    public void run() {
        long frameDelta = frameIntervalNanos;
        synchronized (lock) {
            NativeLibrary.nativeGameInit();
        }
        running = true;
        System.gc();

        long lastTime = System.nanoTime();
        long delta;
        synchronized (lock) {
            while (state != GAMETHREAD_CANCELED) {
                if (state == GAMETHREAD_PAUSED) {
                    long pauseStart = System.nanoTime();
                    try {
                        NativeLibrary.nativeGamePause();
                        lock.wait();
                        if (state != GAMETHREAD_CANCELED) {
                            NativeLibrary.nativeGameResume();
                        }
                        else
                            continue;
                    } catch (InterruptedException e) {
                        /* No-op */
                    }
                    // Time spent paused is added to lastTime so it doesn't count toward the next
                    // update's delta.
                    lastTime += System.nanoTime() - pauseStart;
                }

                delta = System.nanoTime() - lastTime;
                if (delta < frameDelta) {
                    // Example: with a 32 ms interval and 10 ms already elapsed, the thread sleeps
                    // 22 ms and delta becomes the real time since the last frame, about 32 ms.
                    long msDelay = (frameDelta - delta) / 1000000;
                    try {
                        Thread.sleep(msDelay);
                    } catch (InterruptedException e) {
                        /* No-op */
                    }
                    long oldLastTime = lastTime;
                    lastTime = System.nanoTime();
                    delta = lastTime - oldLastTime;
                } else {
                    // When a frame overran, delta is passed on whole, e.g. 45 ms, and lastTime
                    // moves to the moment delta was measured.
                    lastTime += delta;
                }

                int deltaMillis = (int) (delta / 1000000);

                // Deltas under 1 ms truncate to 0, and no update runs for them.
                if (deltaMillis > 0) {
                    inputManager.takeBuffer(inputBuffer);
                    NativeLibrary.nativeGameUpdate(deltaMillis, inputBuffer);
                }

            }
        }
        running = false;
        NativeLibrary.nativeGameShutdown();
    }
}
