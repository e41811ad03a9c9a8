/*
 * Shows the "mine" tab: a guest state when MyApp.appUserId is 0, otherwise the user's profile
 * fetched through UserInfoPresenter. showUser runs whenever the tab becomes visible, from onResume
 * when the tab is not hidden and from onHiddenChanged when it is shown. This keeps the view in
 * step with log-ins and log-outs made elsewhere. The login button either opens LoginActivity or
 * logs out by clearing the stored id and re-reading it into RetrofitUtil. The two rows open their
 * screens only for a logged-in user.
 */
package com.privovo.txymandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.activity.LoginActivity;
import com.privovo.txymandroid.activity.MyCollectionActivity;
import com.privovo.txymandroid.activity.MyInfoActivity;
import com.privovo.txymandroid.http.RetrofitUtil;
import com.privovo.txymandroid.model.UserInfo;
import com.privovo.txymandroid.presenter.UserInfoPresenter;
import com.privovo.txymandroid.pv.UserInfoPv;
import com.privovo.txymandroid.util.AppSpUtils;

/**
 * 我的：the logged-in user's nickname and head image, or 游客; rows to my info and my collection;
 * a button that logs in or out.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private SimpleDraweeView sdvHead;
    private TextView tvNickname;
    private Button btnLogin;
    private UserInfoPresenter userInfoPresenter;

    private UserInfoPv userInfoPv = new UserInfoPv() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            // An empty nickname shows 未命名昵称 instead; isEmpty is called on the string, so it must
            // not be null.
            tvNickname.setText(userInfo.getNickname().isEmpty() ? "未命名昵称" : userInfo.getNickname());
            sdvHead.setImageURI(userInfo.getPortrait_url());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sdvHead = view.findViewById(R.id.sdv_head);
        tvNickname = view.findViewById(R.id.tv_nickname);
        btnLogin = view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        view.findViewById(R.id.rl_my_info).setOnClickListener(this);
        view.findViewById(R.id.rl_my_collection).setOnClickListener(this);
        userInfoPresenter = new UserInfoPresenter(getActivity());
        userInfoPresenter.onCreate();
        // The presenter is bound here but is only asked for data from showUser, after it has
        // checked that a user is logged in.
        userInfoPresenter.BindPresentView(userInfoPv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from log-in or from editing the profile while this tab is showing.
        if (!isHidden()) {
            showUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide and show gets no onResume when it is shown, so the refresh
        // also happens here.
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        if (MyApp.appUserId == 0) {
            tvNickname.setText("游客");
            // Passing null clears the head image, and the cast selects the String overload of
            // setImageURI.
            sdvHead.setImageURI((String) null);
            btnLogin.setText("登录");
        } else {
            btnLogin.setText("退出登录");
            userInfoPresenter.getUserInfo(MyApp.appUserId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_info:
                startLoggedIn(MyInfoActivity.class);
                break;
            case R.id.rl_my_collection:
                startLoggedIn(MyCollectionActivity.class);
                break;
            case R.id.btn_login:
                if (MyApp.appUserId == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The same drop of userid and token that ProgressSubscriber does for code -1.
                    MyApp.appUserId = 0;
                    AppSpUtils.setValueToPrefrences("userid", 0);
                    AppSpUtils.setValueToPrefrences("token", "0");
                    // init comes after the preference writes, so RetrofitUtil's request headers
                    // pick up userid 0 and token "0"; showUser then renders the guest state.
                    RetrofitUtil.getInstance(getActivity()).init();
                    showUser();
                }
                break;
        }
    }

    /**
     * Gate for screens that need a user: a guest gets a toast and LoginActivity instead, and this
     * fragment stays open.
     */
    private void startLoggedIn(Class<?> cls) {
        if (MyApp.appUserId == 0) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), cls));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userInfoPresenter.onDestroy();
    }
}
