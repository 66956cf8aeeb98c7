/*
 * Plays the videoUrl extra in a VideoView with standard media controls. A progress indicator shows
 * from when the URI is set until the player is prepared or reports an error. An empty URL only
 * shows a toast, and the player is stopped when the screen is destroyed.
 */
package com.brabeno.app.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brabeno.app.R;

/**
 * 视频播放：用 VideoView 播放传入的 videoUrl
 */
public class PlayVideoActivty extends NormalActivity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		setTitle("视频");
		videoView = (VideoView) findViewById(R.id.video_view);
		String videoUrl = getIntent().getStringExtra("videoUrl");
		// Returns before any listener or URI is set, so the progress indicator is never shown in
		// this case.
		if (TextUtils.isEmpty(videoUrl)) {
			showCustomToast("视频地址为空");
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback starts only once the source is prepared; calling start earlier would
				// race the network load.
				stopProcess();
				videoView.start();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stopProcess();
				showCustomToast("视频无法播放");
				// Returning true marks the error as handled, so the VideoView shows no error
				// dialog of its own, only this toast.
				return true;
			}
		});
		// Shown before setVideoURI so that it is already visible when either listener hides it.
		showProcess();
		videoView.setVideoURI(Uri.parse(videoUrl));
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			// Releases the media player when the screen closes, even mid-playback.
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
