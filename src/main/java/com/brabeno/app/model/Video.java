/*
 * Serializable pair of a VideoDetail and an ImageDetail kept as small, with getters, setters and
 * only the default constructor.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Video implements Serializable {
	private VideoDetail video;
	private ImageDetail small;
	public VideoDetail getVideo() {
		return video;
	}
	public void setVideo(VideoDetail video) {
		this.video = video;
	}
	public ImageDetail getSmall() {
		return small;
	}
	public void setSmall(ImageDetail small) {
		this.small = small;
	}
}
