/*
 * A full-screen, focusable popup offers copy and delete actions for one chat message at a known
 * list position. A tapped action is passed to a DisplayMessageAtContextMenu callback, and then the
 * popup dismisses itself. The copy button is shown only for text messages.
 */
package com.lanritia.android.hyt.activities.message.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.listeners.DisplayMessageAtContextMenu;

/**
 * @Description:对聊天内容操作的菜单类 
 *
 */
public class ChatContextMenu extends PopupWindow implements View.OnClickListener {

	private DisplayMessageAtContextMenu contextMenu = null;
	private EMMessage message = null;
	/**
	 * A value of -1 means no position was given. onClick ignores taps while this is -1 or either
	 * reference is null.
	 */
	private int position = -1;
	
	@SuppressLint("InflateParams")
	public ChatContextMenu(Context context, DisplayMessageAtContextMenu contextMenu,final EMMessage message, int position) {
		super(context);
		setContentView(LayoutInflater.from(context).inflate(R.layout.chat_context_menu_layout, null));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mediumwindowbg));
		// Being focusable lets the popup take focus and key input while it is shown.
		setFocusable(true);
		this.contextMenu = contextMenu;
		this.message = message;
		this.position = position;
		
		// Any non-TXT type hides copy. For example, an IMAGE message shows only the delete button.
		getContentView().findViewById(R.id.copyBtn).setVisibility(Type.TXT== message.getType()? View.VISIBLE :View.GONE);
		getContentView().findViewById(R.id.copyBtn).setOnClickListener(this);
		getContentView().findViewById(R.id.deleceBtn).setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		if(null != contextMenu && null != message && -1 != position){
			switch(v.getId()){
			case R.id.copyBtn: 
				contextMenu.copyMessage(message, position);
				// Dismissal happens only after the callback, and only for the two known button
				// ids.
				dismiss();
				break;
			case R.id.deleceBtn:
				contextMenu.deleteMessage(message, position);
				dismiss();
				break;
			}
		}
	}

}
