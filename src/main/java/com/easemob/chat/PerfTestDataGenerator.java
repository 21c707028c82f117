/*
 * Fills the local message database with synthetic text-message conversations for performance
 * tests. addTestConversations calls addTestMessages once per peer, which alternates sent and
 * received messages and saves each through MessageDbManager. All messages draw their times from
 * one static clock, so times keep rising across every conversation rather than restarting per
 * peer.
 */
package com.easemob.chat;

import com.easemob.util.EMLog;

/**
 * 测试数据生成类
 * 
 */
class PerfTestDataGenerator {

    /**
     * Zero means the clock has not started yet; it is never reset here, so a later run continues
     * from the last time handed out.
     */
    static long lastTimestamp;

    // 首次取当前时间，之后每条消息递增10秒
    private static long nextTimestamp(){
        if(lastTimestamp == 0){
            lastTimestamp = System.currentTimeMillis();
        }else{
            // With a start time of T, calls return T, then T+10000 ms, then T+20000 ms.
            lastTimestamp += 1000*10;
        }
        return lastTimestamp;
    }
    
    private static EMMessage createSendMessage(String to){
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The body text uses wall-clock time, not the stored message time.
        TextMessageBody body = new TextMessageBody("send text msg " + System.currentTimeMillis());
        message.addBody(body);
        message.setTo(to);
        message.setMsgTime(nextTimestamp());
        return message;
    }
    /**
     * 创建测试会话
     * 
     * @param conversationNum
     *            会话数目
     * @param messageNumEachConverstion
     *            每个会话的消息数目
     */
    public static void addTestConversations(int conversationNum,int messageNumEachConverstion){
        EMLog.d("db", "[perf] start to add test conversations:" + conversationNum + " msg:" +messageNumEachConverstion);
        long start = System.currentTimeMillis();
        // Starting at 1 gives peers user1 to userN; a count of zero or less adds nothing.
        for(int i =1;i <= conversationNum;i++){
            addTestMessages("user"+i, messageNumEachConverstion);
        }
        // Integer division reports whole seconds, so a run under one second logs 0.
        EMLog.d("db", "[perf]finished add test conversatoins. time spend(s):" + (System.currentTimeMillis()-start)/1000);
    }

    public static void addTestMessages(String userid,int messageNum){
        EMLog.d("db", "start to add test message to:" + userid + " msgs:" +messageNum);
        long start = System.currentTimeMillis();
        for(int i = 0;i<messageNum;i++){
            EMMessage message = null;
            // With messageNum 3 this yields send, receive, send.
            if(i%2 == 0){
                message = createSendMessage(userid);
            }else{
                message = createReceiveMessage(userid);
            }
            MessageDbManager.getInstance().saveMessage(message);
        }
        EMLog.d("db", "finished add test data. time spend:" + (System.currentTimeMillis()-start)/1000);
    }
    
    private static EMMessage createReceiveMessage(String from){
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        TextMessageBody body = new TextMessageBody("receive text msg " + System.currentTimeMillis());
        message.addBody(body);
        // A received message records the peer as sender instead of recipient.
        message.setFrom(from);
        message.setMsgTime(nextTimestamp());
        return message;
    }
}
