/*
 * Adapts a list of ChatMsg to a ListView, inflating a right-hand row layout for user messages and
 * a left-hand one for all others. getViewTypeCount and getItemViewType give the list two recycling
 * pools, so a recycled convertView always already has the layout its position needs. Each row
 * shows the sender's head image, the text and the formatted time, and a ViewHolder kept in the
 * view's tag saves repeated lookups.
 */
package com.privovo.txymandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.model.ChatMsg;
import com.privovo.txymandroid.util.TimestampUtils;

import java.util.List;

/**
 * 聊天列表适配器：type_id为1是用户自己的消息（右侧），其余为客服消息（左侧）
 */
public class ChatLayoutAdapter extends BaseAdapter {

    private static final int TYPE_USER = 1;
    private static final int VIEW_TYPE_RIGHT = 0;
    private static final int VIEW_TYPE_LEFT = 1;

    private Context mContext;
    private List<ChatMsg> mData;

    public ChatLayoutAdapter(Context context, List<ChatMsg> data) {
        this.mContext = context;
        // The list is held by reference, so the caller can append messages and call
        // notifyDataSetChanged without making a new adapter.
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ChatMsg getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type_id 1 gives view type 0 (right), while type_id 2 or 0 gives view type 1
        // (left).
        return mData.get(position).getType_id() == TYPE_USER ? VIEW_TYPE_RIGHT : VIEW_TYPE_LEFT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int layoutId = getItemViewType(position) == VIEW_TYPE_RIGHT
                    ? R.layout.item_chat_right : R.layout.item_chat_left;
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.sdvHead = convertView.findViewById(R.id.sdv_chat_head);
            holder.tvContent = convertView.findViewById(R.id.tv_chat_content);
            holder.tvTime = convertView.findViewById(R.id.tv_chat_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatMsg chatMsg = mData.get(position);
        holder.sdvHead.setImageURI(chatMsg.getUserhead());
        holder.tvContent.setText(chatMsg.getMessage());
        // message_time is turned into a string and passed with a null second argument, so the
        // output format is whatever TimestampUtils uses for that case.
        holder.tvTime.setText(TimestampUtils.timeStampToDate(String.valueOf(chatMsg.getMessage_time()), null));
        return convertView;
    }

    private static class ViewHolder {
        SimpleDraweeView sdvHead;
        TextView tvContent;
        TextView tvTime;
    }
}
