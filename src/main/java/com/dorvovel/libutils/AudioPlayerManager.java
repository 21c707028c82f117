/*
 * Plays either a raw resource or a path string through a single MediaPlayer owned by the inner
 * wrapper, behind a process-wide instance, and reports state changes to one optional listener. The
 * manager remembers the last path and resource id so togglePlayPause can start again after the
 * player has been released. Completion, error, stop and release all release the MediaPlayer and
 * leave the wrapper's field null. The wrapper's methods synchronize on the wrapper.
 */
package com.dorvovel.libutils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class AudioPlayerManager {

	/**
	 * Created by the first getInstance call; later calls return it and ignore their Context.
	 */
	private static AudioPlayerManager instance;
	private MediaPlayerWrapper player;
	private AudioPlayListener listener;
	private String currentPath;
	/**
	 * togglePlayPause replays the resource while this is above zero; playPath resets it to 0 so
	 * the path wins once a path has been played.
	 */
	private int currentResId;

	public enum AudioPlayState {
		Audio_PlayPrepare, Audio_Playing, Audio_Stop
	}

	public interface AudioPlayListener {
		void onPlayStateChanged(AudioPlayState state);
	}

	private AudioPlayerManager(Context context) {
		player = new MediaPlayerWrapper(context);
	}

	public static AudioPlayerManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioPlayerManager(context);
		}
		return instance;
	}

	/**
	 * Audio_Playing is sent before the wrapper runs, whatever it returns; MediaPlayer.create
	 * yields an already prepared player, and no Audio_PlayPrepare is sent.
	 */
	public void playResource(int resId) {
		if (listener != null) {
			listener.onPlayStateChanged(AudioPlayState.Audio_Playing);
		}
		currentResId = resId;
		player.playResource(resId);
	}

	/** Same as playResource; the name older callers use. */
	public void playAudio(int resId) {
		playResource(resId);
	}

	public void playPath(String path) {
		if (listener != null) {
			listener.onPlayStateChanged(AudioPlayState.Audio_PlayPrepare);
		}
		currentPath = path;
		currentResId = 0;
		// prepare() runs synchronously inside the wrapper, so this call blocks until the source is
		// ready or fails; the returned flag then picks Audio_Playing or Audio_Stop.
		boolean started = player.playPath(path);
		if (listener != null) {
			listener.onPlayStateChanged(started ? AudioPlayState.Audio_Playing : AudioPlayState.Audio_Stop);
		}
	}

	/**
	 * 当有播放的时候，接着收到要播放的资源 true: 正在的播放终止,播放新的资源. false： 继续播放原始的资源。
	 */
	public void setInterruptible(boolean value) {
		player.interruptible = value;
	}

	/**
	 * 当有播放的时候，接着收到要播放的资源 true:正在的播放终止,播放新的资源. false: 继续播放原始的资源。
	 */
	public boolean isInterruptible() {
		return player.interruptible;
	}

	public void togglePlayPause() {
		// No player means playback ended, failed or was stopped and released, so the last path is
		// prepared and played again from the start (or the last resource, if that was played last).
		if (player.getMediaPlayer() == null) {
			if (currentResId > 0) {
				playResource(currentResId);
			} else {
				playPath(currentPath);
			}
		} else {
			// Pausing reports Audio_Stop, as the enum has no paused value; the MediaPlayer is
			// kept, so the next toggle resumes where it paused.
			if (player.isPlaying()) {
				player.pause();
				if (listener != null) {
					listener.onPlayStateChanged(AudioPlayState.Audio_Stop);
				}
			} else {
				player.start();
				if (listener != null) {
					listener.onPlayStateChanged(AudioPlayState.Audio_Playing);
				}
			}
		}
	}

	public boolean isPlaying() {
		return (player != null) ? player.isPlaying() : false;
	}

	public void stop() {
		if (player != null) {
			player.stop();
			if (listener != null) {
				listener.onPlayStateChanged(AudioPlayState.Audio_Stop);
			}
		}
	}

	public void pause() {
		if (player != null) {
			player.pause();
		}
	}

	/**
	 * Releases the MediaPlayer like stop but sends no Audio_Stop; the instance stays usable and
	 * the next play builds a new player.
	 */
	public void release() {
		if (player != null) {
			player.stop();
		}
	}

	public AudioPlayListener getListener() {
		return listener;
	}

	public void setListener(AudioPlayListener listener) {
		this.listener = listener;
	}

	/**
	 * The interruptible flag, true by default, decides only whether playResource may replace a
	 * sound that is still playing; playPath always replaces it.
	 */
	private class MediaPlayerWrapper {
		private Context context;
		private MediaPlayer mediaPlayer = null;
		boolean interruptible;

		MediaPlayerWrapper(Context context) {
			this.context = context;
			this.interruptible = true;
		}

		public MediaPlayer getMediaPlayer() {
			return mediaPlayer;
		}

		synchronized boolean playResource(int resId) {
			if (resId > 0) {
				// With interruptible false a playing sound is kept and false returned; otherwise
				// the stop() call below releases the old player before create builds a new one.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					if (interruptible) {
						mediaPlayer.stop();
					} else {
						return false;
					}
				}
				stop();
				mediaPlayer = MediaPlayer.create(context, resId);
				// create() returns null when the resource cannot be played
				if (mediaPlayer == null) {
					return false;
				}
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								stop();
								if (listener != null) {
									listener.onPlayStateChanged(AudioPlayState.Audio_Stop);
								}
							}
						});

				mediaPlayer
						.setOnErrorListener(new MediaPlayer.OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer mp, int what,
									int extra) {
								// Returning true marks the error as handled, so MediaPlayer does
								// not also call the completion listener.
								stop();
								if (listener != null) {
									listener.onPlayStateChanged(AudioPlayState.Audio_Stop);
								}
								return true;
							}
						});

				if (null != mediaPlayer) {
					mediaPlayer.setVolume(Integer.MAX_VALUE, Integer.MAX_VALUE);
					mediaPlayer.start();
					return true;
				}
			}
			return false;
		}

		synchronized boolean playPath(String path) {
			if (!TextUtils.isEmpty(path)) {
				// stop() has just set the field to null, so every call builds a new MediaPlayer
				// with fresh listeners.
				stop();
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();

					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									stop();
									if (listener != null) {
										listener.onPlayStateChanged(AudioPlayState.Audio_Stop);
									}
								}
							});

					mediaPlayer
							.setOnErrorListener(new MediaPlayer.OnErrorListener() {

								@Override
								public boolean onError(MediaPlayer mp,
										int what, int extra) {
									stop();
									if (listener != null) {
										listener.onPlayStateChanged(AudioPlayState.Audio_Stop);
									}
									return true;
								}
							});

				}
				// Only IOException is caught; runtime exceptions from setDataSource or prepare
				// reach the caller.
				try {
					mediaPlayer.setDataSource(path);
					mediaPlayer.setVolume(Integer.MAX_VALUE, Integer.MAX_VALUE);
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (IOException e) {
					// A failed data source or prepare releases the player and the method
					// returns false.
					stop();
					return false;
				}
				return true;
			}
			return false;
		}

		public synchronized void pause() {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		}

		public synchronized void start() {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}

		public synchronized void stop() {
			if (mediaPlayer != null) {
				// The finally clears the field even if stop or release throws, so later calls
				// start from a fresh player; the exception still propagates.
				try {
					mediaPlayer.stop();
					mediaPlayer.release();
				} finally {
					mediaPlayer = null;
				}
			}
		}

		public synchronized boolean isPlaying() {
			if (mediaPlayer != null) {
				return mediaPlayer.isPlaying();
			}
			return false;
		}
	}
}
