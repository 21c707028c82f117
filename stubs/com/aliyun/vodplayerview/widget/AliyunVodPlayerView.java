// Stand-in for the Aliyun VOD player view (no public artifact): a plain view that holds the source,
// cover and play state the app gives it; there is no video decoder here.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;

public class AliyunVodPlayerView extends RelativeLayout {

	public enum PlayerState {
		Idle, Prepared, Started, Paused, Stopped, Released
	}

	private AliyunLocalSource localSource;
	private String coverUri;
	private boolean autoPlay;
	private PlayerState state = PlayerState.Idle;
	private boolean playingWhenStopped;

	public AliyunVodPlayerView(Context context) {
		super(context);
	}

	public AliyunVodPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** A new source is prepared, and starts at once when auto play is on. */
	public void setLocalSource(AliyunLocalSource source) {
		localSource = source;
		state = autoPlay ? PlayerState.Started : PlayerState.Prepared;
	}

	public AliyunLocalSource getLocalSource() {
		return localSource;
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		if (autoPlay && state == PlayerState.Prepared) {
			state = PlayerState.Started;
		}
	}

	public void start() {
		if (localSource != null && state != PlayerState.Released) {
			state = PlayerState.Started;
		}
	}

	public void pause() {
		if (state == PlayerState.Started) {
			state = PlayerState.Paused;
		}
	}

	public PlayerState getPlayerState() {
		return state;
	}

	/** Plays on if it was playing when the screen stopped. */
	public void onResume() {
		if (playingWhenStopped && state == PlayerState.Paused) {
			state = PlayerState.Started;
		}
		playingWhenStopped = false;
	}

	public void onStop() {
		playingWhenStopped = state == PlayerState.Started;
		pause();
	}

	public void onDestroy() {
		state = PlayerState.Released;
	}
}
