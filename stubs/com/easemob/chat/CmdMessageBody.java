// Stand-in for the Easemob 2.x SDK's CmdMessageBody (no public artifact): a command (pass-through) message.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return "cmd:\"" + action + "\"";
	}
}
