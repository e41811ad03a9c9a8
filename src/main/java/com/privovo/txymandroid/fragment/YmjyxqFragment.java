/*
 * Shows a block of text in a single view; setText writes into it only after onCreateView has
 * created that view.
 */
package com.privovo.txymandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovo.txymandroid.R;

public class YmjyxqFragment extends Fragment {
    private TextView tvContent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ymjyxq, container, false);

        tvContent = view.findViewById(R.id.tv_content);

        return view;
    }

    /**
     * Text passed before the view exists, or after it is gone, is dropped rather than stored.
     */
    public void setText(String text){

        if (tvContent != null){
            tvContent.setText(text);
        }

    }

}
