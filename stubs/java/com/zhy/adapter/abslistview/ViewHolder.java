// Stand-in for com.zhy.adapter.abslistview.ViewHolder (baseAdapter library by zhy):
// the row holder of the AbsListView CommonAdapter.
package com.zhy.adapter.abslistview;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View mConvertView;

    ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = mConvertView.findViewById(viewId);
        textView.setText(text);
        return this;
    }
}
