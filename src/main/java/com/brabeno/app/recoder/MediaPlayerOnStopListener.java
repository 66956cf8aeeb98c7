/*
 * Callback with no arguments, fired when media playback stops.
 */
package com.brabeno.app.recoder;

public interface MediaPlayerOnStopListener {
    void onStop();
}
