/*
 * Receives WeChat SDK callbacks and drives the login chain: handleIntent delivers the response to
 * onResp, a successful login code goes to WxTokenPresenter, the returned openid goes to
 * UserPresenter, and the resulting user is stored globally and in preferences before MainActivity
 * starts and this activity finishes. Share and cancel results only produce toasts. Both presenters
 * are started and bound to their callbacks in onCreate and released in onDestroy.
 */
package com.privovo.txymandroid.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.activity.MainActivity;
import com.privovo.txymandroid.http.RetrofitUtil;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.model.WxToken;
import com.privovo.txymandroid.presenter.UserPresenter;
import com.privovo.txymandroid.presenter.WxTokenPresenter;
import com.privovo.txymandroid.pv.UserPv;
import com.privovo.txymandroid.pv.WxTokenPv;
import com.privovo.txymandroid.util.AppSpUtils;
import com.privovo.txymandroid.util.Util;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private String TAG = "WXEntryActivity";



	private Bundle bundle;
	private ProgressDialog progressDialog;
	/**
	 * Compared with resp.getType() to tell a login response from a share response.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;

	private WxTokenPresenter wxTokenPresenter = new WxTokenPresenter(this);
	/**
	 * userPresenter is declared below this field, but it is only read when onSuccess runs, after
	 * construction has assigned it.
	 */
	private WxTokenPv wxTokenPv = new WxTokenPv() {
		@Override
		public void onSuccess(WxToken token) {
			Log.i(TAG, "openid:------>"+token.getOpenid());
			// The openid is kept in the app-wide MyApp field before the login request is sent.
			MyApp.wx_openid = token.getOpenid();
			userPresenter.wx_login(token.getOpenid());
		}
	};

	private UserPresenter userPresenter = new UserPresenter(this);
	private UserPv userPv = new UserPv() {
		@Override
		public void onSuccess(User user) {
			MyApp.appUserId = user.getUser_id();
			MyApp.user = user;
			// Persisting the id and token under these keys keeps them beyond the in-memory MyApp
			// fields.
			AppSpUtils.setValueToPrefrences("userid", user.getUser_id());
			AppSpUtils.setValueToPrefrences("token", user.getToken());

			RetrofitUtil.getInstance(WXEntryActivity.this).init();

			Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("username",user.getUsername());
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing removes this callback activity from the back stack once MainActivity is
			// started.
			finish();

			Toast.makeText(WXEntryActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果没回调onResp，八成是这句没有写
		MyApp.iwxapi.handleIntent(getIntent(), this);

		Log.i(TAG,"onCreate: ---");
		wxTokenPresenter.onCreate();
		wxTokenPresenter.BindPresentView(wxTokenPv);
		userPresenter.onCreate();
		userPresenter.BindPresentView(userPv);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an existing instance receives a new intent, the SDK result must be passed to
		// handleIntent again or onResp would not be called for it.
		MyApp.iwxapi.handleIntent(intent, this);


		Log.i(TAG,"onNewIntent: ---");
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {// 启动本应用
		Intent iLaunchMyself = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {// 显示微信传来的扩展信息
		// The instanceof check guards the cast, so other media types or a null message show
		// nothing.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		Log.i(TAG, "onResp:------>");
		Log.i(TAG, "error_code:---->"+resp.errCode);
		String err = "";
		int type = resp.getType();// 如果是微信登录type为1，分享到微信朋友圈的type为2
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			err = "";
			// The cast to SendAuth.Resp is made only for the login type, since share responses are
			// a different response class.
			if (type == RETURN_MSG_TYPE_LOGIN) {
				// 微信登录成功之后向第三方服务器发送code，请求access_token
				String code = ((SendAuth.Resp) resp).code;
				Log.i(TAG, "code:------>"+code);

				// The token result arrives in wxTokenPv.onSuccess, which continues the chain.
				wxTokenPresenter.getWxToken(code);
			} else if (type == RETURN_MSG_TYPE_SHARE) {
				Util.showToast(this, "微信分享成功");
			}

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			err = "";
			// 发送取消后的界面
			if (type == RETURN_MSG_TYPE_LOGIN) {
				err = "取消了微信登录";
			} else if (type == RETURN_MSG_TYPE_SHARE) {
				err = "取消了微信分享";
			}
			Util.showToast(this, err);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			err = "";
			// 发送被拒绝后的界面
			Util.showToast(this, "拒绝授权微信登录");
			if (type == RETURN_MSG_TYPE_LOGIN) {
				err = "取消了微信登录";
			} else if (type == RETURN_MSG_TYPE_SHARE) {
				err = "取消了微信分享";
			}
			Util.showToast(this, err);
			break;
		// 可根据传过去的类型，有分享或则登录
		default:
			// Other error codes end silently without a toast.
			break;
		}


	}

	private void getUid(String code) {
		progressDialog = ProgressDialog.show(WXEntryActivity.this, null,
				"正在获取用户信息", true, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the presenter onCreate calls made in onCreate.
		wxTokenPresenter.onDestroy();
		userPresenter.onDestroy();
	}
}
