// Stand-in for iFlytek MSC's RecognizerResult (no public artifact): one piece of recognised text (JSON).
package com.iflytek.cloud;

public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
