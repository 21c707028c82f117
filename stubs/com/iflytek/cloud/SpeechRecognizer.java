// Stand-in for iFlytek MSC's SpeechRecognizer (no public artifact). There is no speech engine here:
// a session starts and stops as asked, and on stop reports that no speech was recognised
// (error 10118, as the engine does for silence).
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	public static final int ERROR_NO_MATCH = 10118;

	private final Map<String, String> parameters = new HashMap<String, String>();
	private RecognizerListener listener;

	private SpeechRecognizer() {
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
		listener = null;
		if (current != null) {
			current.onEndOfSpeech();
			current.onError(new SpeechError(ERROR_NO_MATCH, "您好像没有说话哦"));
		}
	}
}
