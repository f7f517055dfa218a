/*
 * Optional hooks for playback start and finish; subclasses override only what they need.
 */
package com.ellatia.solmera.player;

public abstract class PlayerCallback {
    public void onStarted(){

    }
    public void onFinished(){

    }
}
