/*
 * Serializable holder for a scoring request: course and act ids, the text to match, a source
 * string and two durations. It has plain getters and setters and no validation.
 */
package com.lanritia.android.hyt.third.party.xunfei.bean;

import java.io.Serializable;

public class TalkScoreRequestBean implements Serializable {

	/**
	 * Fixed so that serialized instances keep deserializing after compatible edits to the class,
	 * rather than depending on a computed id.
	 */
	private static final long serialVersionUID = -3491308658158059L;

	private long courseId;

	private String matchText;

	private String source;

	private int lastDuration;

	private long actId;

	private int duration;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public String getMatchText() {
		return matchText;
	}

	public void setMatchText(String matchText) {
		this.matchText = matchText;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getLastDuration() {
		return lastDuration;
	}

	public void setLastDuration(int lastDuration) {
		this.lastDuration = lastDuration;
	}

	public long getActId() {
		return actId;
	}

	public void setActId(long actId) {
		this.actId = actId;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

}
