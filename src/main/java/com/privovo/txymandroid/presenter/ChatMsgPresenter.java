/*
 * Requests the chat messages for an id and hands the resulting list to the bound ChatMsgPv.
 * BindPresentView must run before getChatMsg, because the request's subscriber reads the view
 * field. The request and its subscriber are registered together through the inherited
 * addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.ChatMsg;
import com.privovo.txymandroid.pv.ChatMsgPv;
import com.privovo.txymandroid.pv.PresentView;

import java.util.List;

/**
 * 聊天信息Presenter
 */
public class ChatMsgPresenter extends BasePresenter {
    private Context mContext;
    private ChatMsgPv mChatMsgPv;

    public ChatMsgPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        // Casting throws ClassCastException for any other PresentView type, and a later bind
        // replaces the view that pending replies reach.
        mChatMsgPv = (ChatMsgPv) presentView;

    }

    /**
     * 获取聊天信息
     *
     * @param id
     * @param isShowProgress
     */
    public void getChatMsg(int id, boolean isShowProgress) {
        addSubscription(DataManager.getInstance(mContext).getChatMsg(id),
                new ProgressSubscriber<List<ChatMsg>>(mChatMsgPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(List<ChatMsg> chatMsgs) {
                        super.onNext(chatMsgs);
                        mChatMsgPv.onSuccess(chatMsgs);
                    }
                });
    }
}
