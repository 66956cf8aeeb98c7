/*
 * Plays one audio path or URL asynchronously and owns at most one MediaPlayer at a time. Each
 * start tears down the previous player first; completion or a setup failure releases it, leaving
 * mediaPlayer null and playing false.
 */
package com.brabeno.app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 简单的语音播放：startPlay播放地址，stopPlaying停止
 */
public class MusicPlayer {

	private MediaPlayer mediaPlayer;
	private boolean playing;

	/**
	 * 播放文件路径或网址(先停止当前的播放)
	 */
	public void startPlay(String url) {
		stopPlaying();
		if (url == null) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					// playing turns true only after asynchronous preparation finishes, so
					// isPlaying reads false while the source is still buffering.
					playing = true;
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlaying();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			stopPlaying();
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * 停止并释放
	 */
	public void stopPlaying() {
		playing = false;
		if (mediaPlayer != null) {
			try {
				// stop throws IllegalStateException on a player that never prepared; the exception
				// is ignored so release still runs.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// 未开始播放
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
