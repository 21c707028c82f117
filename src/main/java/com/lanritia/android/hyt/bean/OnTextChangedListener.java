/*
 * Forwards text edits to a Handler as messages whose what is the id given at construction and
 * whose obj is the text as a String. Each of the three TextWatcher callbacks sends only when its
 * own flag is set, so one watcher can report before, during or after a change, or any mix.
 */
package com.lanritia.android.hyt.bean;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

public class OnTextChangedListener implements TextWatcher{
    private Handler mHandler;
    private int mTextId;
    /**
     * Public and mutable, so the reported phases can be switched after the watcher is attached.
     */
    public boolean mAfterTextChangedSend = false;
    public boolean mBeforeTextChangedSend = false;
    public boolean mOnTextChangedSend = false;
    public OnTextChangedListener(Handler pHandler, int pTextId,boolean pAfterTextChangedSend,
			boolean pBeforeTextChangedSend, boolean pOnTextChangedSend){
      mHandler = pHandler;
      mTextId = pTextId;
      mAfterTextChangedSend = pAfterTextChangedSend;
      mBeforeTextChangedSend = pBeforeTextChangedSend;
      mOnTextChangedSend = pOnTextChangedSend;
    }
	@Override
	public void afterTextChanged(Editable arg0) {
		if(mAfterTextChangedSend){
			// The Handler must be non-null whenever a flag is set; the message is delivered on the
			// Handler's own thread.
			Message msg = mHandler.obtainMessage();
			msg.what = mTextId;
			msg.obj = arg0.toString();
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		if(mBeforeTextChangedSend){
			Message msg = mHandler.obtainMessage();
			msg.what = mTextId;
			msg.obj = arg0.toString();
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if(mOnTextChangedSend){
			Message msg = mHandler.obtainMessage();
			msg.what = mTextId;
			msg.obj = arg0.toString();
			mHandler.sendMessage(msg);
		}
	}
	
}
