/*
 * Single shared audio player for a path, URL or Uri, with pause and resume. While playing, it
 * rewrites a bound TextView with the remaining seconds every half second on the main thread. Every
 * new play, completion or error goes through release, which stops the countdown, restores the
 * view's saved text and frees the MediaPlayer. playing and pause never both hold: onPrepared sets
 * playing, pause switches to paused, and continuePlay switches back.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 全局唯一的语音播放器：播放地址(文件或网址)，暂停/继续，播放时在指定TextView上显示剩余秒数
 */
public class PlayerTool {

	private static PlayerTool instance;

	private MediaPlayer mediaPlayer;
	/**
	 * release does not clear address, so it still names the last source after playback ends.
	 */
	private String address = "";
	private boolean playing;
	private boolean pause;
	private TextView progressText;
	/**
	 * Text of the bound view captured at binding time, written back whenever the countdown stops.
	 */
	private CharSequence originalText;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && playing && progressText != null) {
				try {
					// Remaining whole seconds: a duration of 12000 ms at position 4500 ms gives 7,
					// shown as 7". The task reposts itself only while the player exists and plays,
					// so pause or release ends the loop.
					int rest = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
					progressText.setText(Math.max(rest, 0) + "\"");
				} catch (IllegalStateException e) {
					// 播放器已释放
				}
				handler.postDelayed(this, 500);
			}
		}
	};

	private PlayerTool() {
	}

	public static synchronized PlayerTool getInatance() {
		if (instance == null) {
			instance = new PlayerTool();
		}
		return instance;
	}

	/**
	 * 设置显示播放进度的控件(之前的控件恢复原来的文字)
	 */
	public void setProgressText(TextView textView) {
		restoreText();
		progressText = textView;
		originalText = textView == null ? null : textView.getText();
	}

	private void restoreText() {
		// The pending tick is removed before the text is restored, so a queued update cannot
		// overwrite the restored text.
		handler.removeCallbacks(progressTask);
		if (progressText != null && originalText != null) {
			progressText.setText(originalText);
		}
	}

	/**
	 * 当前(或最后)播放的地址
	 */
	public String getAddress() {
		return address == null ? "" : address;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPause() {
		return pause;
	}

	/**
	 * 播放文件路径或网址
	 */
	public void Play(String url) {
		// Releasing first means a previous player and its countdown never outlive a new request.
		release();
		address = url;
		if (url == null) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(url);
			prepareAndStart();
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	/**
	 * 播放资源等Uri(如提示音)
	 */
	public void PlayWithUri(Context context, Uri uri) {
		release();
		address = uri == null ? "" : uri.toString();
		if (uri == null) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(context, uri);
			prepareAndStart();
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	private void prepareAndStart() {
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				playing = true;
				pause = false;
				handler.post(progressTask);
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release();
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				release();
				// Returning true marks the error as handled, so MediaPlayer does not also invoke
				// the completion listener.
				return true;
			}
		});
		// prepareAsync returns at once; playback and the countdown begin later, in onPrepared.
		mediaPlayer.prepareAsync();
	}

	/**
	 * 暂停
	 */
	public void pause() {
		if (mediaPlayer != null && playing) {
			mediaPlayer.pause();
			playing = false;
			pause = true;
			handler.removeCallbacks(progressTask);
		}
	}

	/**
	 * 从暂停处继续
	 */
	public void continuePlay() {
		if (mediaPlayer != null && pause) {
			mediaPlayer.start();
			playing = true;
			pause = false;
			handler.post(progressTask);
		}
	}

	private void release() {
		restoreText();
		playing = false;
		pause = false;
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// 未开始播放
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
