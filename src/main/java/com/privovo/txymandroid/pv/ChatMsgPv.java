/*
 * View callback through which a presenter delivers the list of ChatMsg records it loaded.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.ChatMsg;

import java.util.List;

public interface ChatMsgPv extends PresentView {

    /**
     * 返回聊天消息接口的数据
     * @param chatMsgs
     */
    void onSuccess(List<ChatMsg> chatMsgs);
}
