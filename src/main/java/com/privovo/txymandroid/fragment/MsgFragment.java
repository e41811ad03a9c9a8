/*
 * Chat screen that lists the current user's messages and lets them send a message or clear the
 * whole history. onViewCreated creates three presenters, each bound to its own callback, and every
 * callback edits the shared mData list before refreshing ChatLayoutAdapter. Messages are fetched
 * only in onHiddenChanged when the fragment becomes visible, so the list fills only when a host
 * shows the fragment after hiding it. A user id of 0 in MyApp shows a guest panel instead of the
 * chat.
 */
package com.privovo.txymandroid.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.adapter.ChatLayoutAdapter;
import com.privovo.txymandroid.model.ChatMsg;
import com.privovo.txymandroid.presenter.ChatMsgPresenter;
import com.privovo.txymandroid.presenter.DelAllMsgPresenter;
import com.privovo.txymandroid.presenter.SendMessagePresenter;
import com.privovo.txymandroid.pv.ChatMsgPv;
import com.privovo.txymandroid.pv.DelAllMsgPv;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.SendMessagePv;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Cached instance returned by the no-argument newInstance.
     */
    private static MsgFragment msgFragment = null;

    private RelativeLayout rl_msg_youke,rl_msg_user;
    private Button sendBtn;
    private EditText messageEt;
    private ArrayList<ChatMsg> mData = null;
    private ListView list_chat;
    private ChatLayoutAdapter myAdapter=null;
    private ChatMsgPresenter chatMsgPresenter;
    private SendMessagePresenter sendMessagePresenter;
    private ImageView iv_del_msg_all;
    private DelAllMsgPresenter delAllMsgPresenter;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public MsgFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MsgFragment.
     */
    public static MsgFragment newInstance(String param1, String param2) {
        // Unlike the no-argument factory, this one builds a new fragment on every call and stores
        // both strings in its arguments.
        MsgFragment fragment = new MsgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns one shared instance, created on the first call, with no arguments set.
     */
    public static MsgFragment newInstance() {
        if(msgFragment == null){
            msgFragment = new MsgFragment();
        }
        return msgFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the two-argument factory was used, so on the cached path
        // both params remain null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rl_msg_youke = view.findViewById(R.id.rl_msg_youke);
        rl_msg_user = view.findViewById(R.id.rl_msg_user);
        sendBtn = view.findViewById(R.id.send_btn);
        iv_del_msg_all = view.findViewById(R.id.del_msg_all);
        messageEt = view.findViewById(R.id.sendmsg_et);

        sendBtn.setOnClickListener(this);
        iv_del_msg_all.setOnClickListener(this);

        // Each presenter is bound before any request can be made, because its results arrive only
        // through the matching callback field.
        chatMsgPresenter = new ChatMsgPresenter(getActivity());
        chatMsgPresenter.onCreate();
        chatMsgPresenter.BindPresentView(mChatMsgPv);

        sendMessagePresenter = new SendMessagePresenter(getActivity());
        sendMessagePresenter.onCreate();
        sendMessagePresenter.BindPresentView(mSendMessagePv);

        delAllMsgPresenter = new DelAllMsgPresenter(getActivity());
        delAllMsgPresenter.onCreate();
        delAllMsgPresenter.BindPresentView(mDelAllMsgPv);

        mData = new ArrayList<>();
        list_chat = view.findViewById(R.id.lv_chat);
        // The adapter receives mData itself, so the callbacks change that list and then notify the
        // adapter.
        myAdapter = new ChatLayoutAdapter(getActivity(),mData);
        list_chat.setAdapter(myAdapter);
        list_chat.setSelection(myAdapter.getCount()-1);
    }

    /**
     * Called when the fragment is hidden or shown, not when it is first added, which is why the
     * first load waits for a show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("xdw","hidden="+hidden);
        if(!hidden){
            // A user id of 0 is treated as a guest: the guest panel is shown and no messages are
            // requested.
            if(MyApp.appUserId == 0){
                rl_msg_youke.setVisibility(View.VISIBLE);
                rl_msg_user.setVisibility(View.GONE);
            }else{
                rl_msg_youke.setVisibility(View.GONE);
                rl_msg_user.setVisibility(View.VISIBLE);
                chatMsgPresenter.getChatMsg(MyApp.appUserId,true);
            }
        }
    }


    /**
     * Forwards the uri only when a listener is set, so otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.del_msg_all:
                showDeleteMsgAllDialog();
                break;
            case R.id.send_btn:
                // The text is sent as typed, even when empty, and the input is cleared only once
                // the send has succeeded.
                sendMessagePresenter.send_message(MyApp.appUserId, messageEt.getText().toString(), false);
                break;
        }
    }

    private PresentView mChatMsgPv = new ChatMsgPv(){

        @Override
        public void onSuccess(List<ChatMsg> chatMsgs) {
            // The server result replaces the whole list, and the view then scrolls to the newest
            // message at the bottom.
            mData.clear();
            mData.addAll(chatMsgs);
            myAdapter.notifyDataSetChanged();
            list_chat.setSelection(myAdapter.getCount()-1);
        }
    };

    private PresentView mSendMessagePv = new SendMessagePv(){
        @Override
        public void onSuccess(ChatMsg mChatMsg) {
            // The sent message is appended at the end so it shows as the latest entry; the input
            // is emptied only after success, so a failed send keeps the text.
            mData.add(mData.size(), mChatMsg);
            Toast.makeText(getActivity(),"发送成功",Toast.LENGTH_SHORT).show();
            Log.e("xdw","sendmsg="+ mChatMsg.getMessage());
            myAdapter.notifyDataSetChanged();
            list_chat.setSelection(myAdapter.getCount()-1);
            messageEt.setText("");
        }
    };

    private DelAllMsgPv mDelAllMsgPv = new DelAllMsgPv(){
        @Override
        public void onSuccess(String info) {
            // The local list is cleared only after the server reports success, so a failed delete
            // leaves the messages on screen.
            mData.clear();
            myAdapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), "清空成功",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Asks for confirmation first, and the delete request is sent only from the positive button.
     */
    private void showDeleteMsgAllDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("确认删除所有消息？")//设置对话框标题
                .setMessage("删除之后不可恢复哦")//设置显示的内容
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        delAllMsgPresenter.delAllMsg(MyApp.appUserId,true);
                    }
                }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();//在按键响应事件中显示此对话框
    }

}
