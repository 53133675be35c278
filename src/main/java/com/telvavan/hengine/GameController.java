/*
 * Wraps one GameThread and maps lifecycle calls onto its state: resume starts or wakes it, pause
 * parks it, and stop cancels it and waits for it to end.
 */
package com.telvavan.hengine;

public class GameController {

    private GameThread gameThread;

    public GameController(InputManager inputManager, int frameIntervalMs) {
        gameThread = new GameThread(inputManager, frameIntervalMs);
    }

    private void stopAndJoin() {
        gameThread.setState(GameThread.GAMETHREAD_CANCELED);

        // Join is retried after each interruption, so stop returns only once the thread has
        // finished.
        boolean retry=true;
        while (retry) {
            try {
                gameThread.join();
                retry=false;
            } catch (InterruptedException e) {
            }
        }
    }

    public void onCreate() {

    }

    public void onDestroy() {

    }

    public void resume() {
        gameThread.setState(GameThread.GAMETHREAD_RUNNING);
    }
    public void pause() {
        gameThread.setState(GameThread.GAMETHREAD_PAUSED);
    }
    public void stop() {
        stopAndJoin();
    };
}
