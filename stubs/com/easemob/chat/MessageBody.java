// Stand-in for the Easemob 2.x SDK's MessageBody (no public artifact): base of the message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
