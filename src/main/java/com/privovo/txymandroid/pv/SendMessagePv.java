/*
 * View callback receiving the ChatMsg object returned after sending a message.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.ChatMsg;

public interface SendMessagePv extends PresentView {

    /**
     * 返回发送消息数据
     * @param chatMsg
     */
    void onSuccess(ChatMsg chatMsg);
}
