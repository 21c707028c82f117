/*
 * Implements SpeechController with an iFlytek SpeechRecognizer and a PcmPlayer that share one
 * audio path. The constructor configures the recognizer once and builds the player for that path
 * at 16000 Hz. startListening passes the same path to the recognizer as asr_audio_path, so
 * playback reads the file named there. Each method does nothing when its recognizer or player is
 * null, and the stop methods act only while listening or playing.
 */
package com.lanritia.android.hyt.third.party.xunfei;

import android.content.Context;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

public class XunfeiSpeechRecognizer implements SpeechController {

	private Context context;
	private RecognizerListener listener;
	private String audioPath = "";
	private String sentence = "";
	private PcmPlayer player;

	private static final int SAMPLE_RATE = 16000;// 采样率

	private SpeechRecognizer recognizer;

	public XunfeiSpeechRecognizer(Context context, String audioPath, String sentence,
			RecognizerListener recognizerListener) {
		this.context = context;
		this.audioPath = audioPath;
		this.sentence = sentence;
		this.listener = recognizerListener;
		initRecognizer();
		createPlayer(SAMPLE_RATE);

	}

	private void initRecognizer() {
		recognizer = SpeechRecognizer.createRecognizer(context, null);
		recognizer.setParameter("language", "zh_cn");
		recognizer.setParameter("accent", "mandarin");
		recognizer.setParameter("category", "read_sentence");
		recognizer.setParameter("audio_format", "wav");
		recognizer.setParameter("text_encoding", "utf-8");
		recognizer.setParameter("vad_bos", "5000");
		recognizer.setParameter("vad_eos", "1800");
	}

	private void createPlayer(int sampleRate) {
		player = new PcmPlayer(audioPath, sampleRate);
	}

	@Override
	public void startListening() {
		if (recognizer != null) {
			recognizer.setParameter("speech_timeout", "-1");
			recognizer.setParameter("asr_audio_path", audioPath);
			recognizer.startListening(listener);
		}
	}

	@Override
	public void stopListening() {
		if (recognizer != null && recognizer.isListening()) {
			recognizer.stopListening();
		}
	}

	@Override
	public void togglePlayback() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			} else {
				// Each start creates a new playback thread that reads the file from its beginning.
				player.start();
			}
		}
	}

	@Override
	public void stopPlayback() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}
}
