/*
 * Operations to start and stop listening and to toggle or stop playback.
 */
package com.lanritia.android.hyt.third.party.xunfei;

public interface SpeechController {
	void startListening();

	void stopListening();

	void togglePlayback();

	void stopPlayback();
}
