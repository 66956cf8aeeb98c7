/*
 * Callback that reports the recorder's elapsed time as a long.
 */
package com.brabeno.app.recoder;

public interface MediaRecorderOnProgressListener {
    void onProgress(long currentTime);
}
