/*
 * Runnable whose run does nothing, so posting it has no effect.
 */
package com.telvavan.hengine;

class NoOpTask implements Runnable {
    @Override
    public void run() {
    }
}
