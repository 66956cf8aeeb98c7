/*
 * Besides this error code and message overload, implementers must also implement MediaRecorder's
 * own onError.
 */
package com.brabeno.app.recoder;

import android.media.MediaRecorder;

public interface MediaRecorderOnErrorListener extends MediaRecorder.OnErrorListener {
    void onError(int what,String message);
}
