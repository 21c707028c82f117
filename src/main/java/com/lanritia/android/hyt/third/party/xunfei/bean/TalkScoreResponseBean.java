package com.lanritia.android.hyt.third.party.xunfei.bean;

import java.io.Serializable;

/**
 * 开口练评分结果（ServerUrls.talkScoreUrl）：得分及是否为最好成绩（最好成绩时上传录音）
 */
public class TalkScoreResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int score;
	private boolean bestResultFlag;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isBestResultFlag() {
		return bestResultFlag;
	}

	public void setBestResultFlag(boolean bestResultFlag) {
		this.bestResultFlag = bestResultFlag;
	}

}
