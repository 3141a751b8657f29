/*
 * Holds a video's link and title as a plain mutable pair with getters and setters; nothing is
 * checked or derived.
 */
package com.aa.network.ips;

public class VideoItem {

	private String VideoLink;
	private String title;

	public VideoItem(String VideoLink, String title) {
		this.VideoLink = VideoLink;
		this.title = title;
	}

	public String getVideoLink() {
		return VideoLink;
	}

	public void setVideoLink(String videoLink) {
		VideoLink = videoLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
