/*
 * Plays a file of raw 16-bit mono PCM at a given sample rate through a streaming AudioTrack.
 * start() runs playbackTask on a new thread, which creates the track, feeds it the file chunk by
 * chunk, and stops and releases it at end of file. stop() stops and releases the same track from
 * the caller's thread. isPlaying() stays false until the playback thread has created the track.
 */
package com.lanritia.android.hyt.third.party.xunfei;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PcmPlayer {

	private volatile Thread playThread;
	private String filePath = "";
	private int sampleRate;
	private AudioTrack track;

	public PcmPlayer(String filePath, int sampleRate) {
		this.filePath = filePath;
		this.sampleRate = sampleRate;
	}

	public boolean isPlaying() {
		if (track != null) {
			return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
		}
		return false;
	}

	Runnable playbackTask = new Runnable() {

		@Override
		public void run() {
			DataInputStream inputStream = null;
			try {
				inputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(filePath)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (inputStream == null) {
				return;
			}
			int minBufferSize = AudioTrack.getMinBufferSize(PcmPlayer.this.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			PcmPlayer.this.track = new AudioTrack(AudioManager.STREAM_MUSIC, PcmPlayer.this.sampleRate,
					AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 4,
					AudioTrack.MODE_STREAM);
			byte[] buffer = new byte[minBufferSize];
			track.play();

			// Each pass fills up to minBufferSize bytes, and a short pass marks end of file. With
			// a 1280-byte buffer and a 3000-byte file, the passes read 1280, 1280 and 440 bytes
			// and the loop ends after the third. A file of exactly 2560 bytes ends on an extra
			// pass that reads and writes 0 bytes.
			while (true) {
				int i = 0;
				try {
					while (inputStream.available() > 0 && i < buffer.length) {
						buffer[i] = inputStream.readByte();
						i++;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
					// Only the bytes read in this pass are written, so a short last chunk
					// carries no bytes from the previous pass.
					track.write(buffer, 0, i);
				}
				if (i != buffer.length) {
					break;
				}
			}

			if (track != null) {
				if (track.getState() == AudioTrack.STATE_INITIALIZED) {
					track.stop();
					track.release();
				}
			}
		}
	};

	public void start() {
		playThread = new Thread(playbackTask);
		playThread.start();
	}

	public void stop() {
		if (playThread.isAlive() || playThread.getState() == Thread.State.RUNNABLE) {
			playThread = null;
		}
		if (track != null) {
			track.stop();
			track.release();
		}
	}
}
