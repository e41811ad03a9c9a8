/*
 * Generic RecyclerView adapter base, in which subclasses choose a layout per view type and bind
 * one item to a VH in convert. onCreateViewHolder attaches click and long-click listeners once per
 * holder. These look up the holder's current position at tap time and forward it to whichever
 * listener is set. The adapter also stores a chosen-row position for callers to read and set, and
 * removes rows with notifyItemRemoved.
 */
package com.privovo.txymandroid.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 通用RecyclerView适配器：子类给出布局并绑定数据，行点击和长按按位置回调
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {

    /**
     * Held by reference, so removeItem changes the caller's list too.
     */
    private List<T> mDatas;
    private RecyclerViewOnItemClickListener mOnItemClickListener;
    private RecyclerViewOnItemLongClickListener mOnItemLongClickListener;
    /**
     * Position of the row the user chose last; -1 means none.
     */
    private int clickPositon = -1;

    public QuickAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH holder, T data, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final VH holder = new VH(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because a
                // recycled holder moves between rows; NO_POSITION comes back while the adapter has
                // pending changes, and such clicks are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemLongClickListener.onItemLongClickListener(v, position);
                    // True is returned only when a listener took the long press, so only then is
                    // the ordinary click suppressed.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void removeItem(int position) {
        // position must lie within the list, or List.remove throws IndexOutOfBoundsException.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public int getClickPositon() {
        return clickPositon;
    }

    public void setClickPositon(int clickPositon) {
        this.clickPositon = clickPositon;
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(RecyclerViewOnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    public interface RecyclerViewOnItemLongClickListener {
        void onItemLongClickListener(View v, int position);
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

        /**
         * The generic return lets callers assign the result to any View subclass without a cast; a
         * wrong type fails with ClassCastException at that assignment.
         */
        public <V extends View> V getView(int id) {
            return itemView.findViewById(id);
        }

        public void setText(int id, String text) {
            TextView textView = getView(id);
            textView.setText(text);
        }
    }
}
