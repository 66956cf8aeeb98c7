/*
 * Serializable pair holding an ImageDetail as small and a VideoDetail as video. It has a
 * no-argument constructor and a second one that sets both fields at once.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VideoContainer implements Serializable{

	private ImageDetail small;
	
	private VideoDetail video;

	public VideoContainer() {}
	
	public VideoContainer(ImageDetail small, VideoDetail video) {
		super();
		this.small = small;
		this.video = video;
	}

	public ImageDetail getSmall() {
		return small;
	}

	public void setSmall(ImageDetail small) {
		this.small = small;
	}

	public VideoDetail getVideo() {
		return video;
	}

	public void setVideo(VideoDetail video) {
		this.video = video;
	}
}
