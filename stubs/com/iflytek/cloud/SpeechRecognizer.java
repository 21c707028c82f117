// Stand-in for iFlytek MSC's SpeechRecognizer (no public artifact). There is no speech engine or
// microphone here: a session starts and stops as asked. On stop it recognises the text a test handed
// in with hear() (one last result, in the engine's JSON) and saves the recording at asr_audio_path as
// a WAV holding no sound; with nothing handed in it reports that no speech was recognised (error
// 10118, as the engine does for silence).
package com.iflytek.cloud;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	public static final int ERROR_NO_MATCH = 10118;

	private final Map<String, String> parameters = new HashMap<String, String>();
	private RecognizerListener listener;
	private static volatile String heard;

	private SpeechRecognizer() {
	}

	/** Test hook: the text the next session recognises when it stops; null, silence. */
	public static void hear(String text) {
		heard = text;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (initListener != null) {
			initListener.onInit(0);
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		if (value == null) {
			parameters.remove(key);
		} else {
			parameters.put(key, value);
		}
		return true;
	}

	public String getParameter(String key) {
		return parameters.get(key);
	}

	public int startListening(RecognizerListener listener) {
		this.listener = listener;
		if (listener != null) {
			listener.onBeginOfSpeech();
		}
		return 0;
	}

	public boolean isListening() {
		return listener != null;
	}

	public void stopListening() {
		RecognizerListener current = listener;
		String text = heard;
		listener = null;
		heard = null;
		if (current != null) {
			current.onEndOfSpeech();
			if (text == null) {
				current.onError(new SpeechError(ERROR_NO_MATCH, "您好像没有说话哦"));
				return;
			}
			saveRecording(parameters.get("asr_audio_path"));
			current.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
					+ org.json.JSONObject.quote(text) + "}]}]}"), true);
		}
	}

	/** A WAV header (16 kHz, mono, 16-bit, as the engine records) with no samples. */
	private static void saveRecording(String path) {
		if (path == null || path.isEmpty()) {
			return;
		}
		byte[] wav = new byte[44];
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(0);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(wav);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
