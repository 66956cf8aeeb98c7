/*
 * Callback that reports the player's current position together with the total duration.
 */
package com.brabeno.app.recoder;

public interface MediaPlayerOnProgressListener {
    void onProgress(int currentTime,int duration);
}
