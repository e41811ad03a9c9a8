/*
 * Sends a text message for an id and delivers the ChatMsg returned by DataManager to the bound
 * SendMessagePv. BindPresentView must precede send_message, because the subscriber it creates
 * reads the view field. The request is registered through the inherited addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.ChatMsg;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.SendMessagePv;

/**
 * 发送消息
 */
public class SendMessagePresenter extends BasePresenter {
    private Context mContext;
    private SendMessagePv mSendMessagePv;

    public SendMessagePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        mSendMessagePv = (SendMessagePv) presentView;
    }

    /**
     * 发送信息
     *
     * @param id
     * @param text
     * @param isShowProgress
     */
    public void send_message(int id, String text, boolean isShowProgress) {
        // text is passed on unchecked, so an empty or null message is forwarded as is.
        addSubscription(DataManager.getInstance(mContext).send_message(id, text),
                new ProgressSubscriber<ChatMsg>(mSendMessagePv, mContext, isShowProgress) {
                    @Override
                    public void onNext(ChatMsg chatMsg) {
                        super.onNext(chatMsg);
                        mSendMessagePv.onSuccess(chatMsg);
                    }
                });
    }
}
