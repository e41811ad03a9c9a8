/*
 * Keeps the login session in static fields that every screen reads and writes. When the process
 * starts it also initialises Fresco image loading, AppSpUtils and the WeChat API object that
 * LoginActivity uses for WeChat login.
 */
package com.privovo.txymandroid;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.privovo.txymandroid.model.User;
import com.privovo.txymandroid.util.AppSpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApp extends Application {
    /**
     * 0 means a guest; the screens check it before anything that needs a logged-in user.
     */
    public static int appUserId = 0;
    /**
     * Never null: a guest gets an empty user, since the info and edit screens read it unguarded.
     */
    public static User user = new User(0, "", "", "", "", "", "");
    /**
     * qq_openid is set by LoginActivity's QQ listener, and BindPhoneActivity reads both openids
     * when it binds one to a phone.
     */
    public static String wx_openid;
    public static String qq_openid;
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco is initialised before any screen inflates a SimpleDraweeView, such as the
        // category icons in JiaoanActivity.
        Fresco.initialize(this);
        AppSpUtils.init(this);
        // createWXAPI and registerApp both use the wx_app_id resource, and LoginActivity's WeChat
        // button sends its auth request through this instance.
        iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        iwxapi.registerApp(getString(R.string.wx_app_id));
    }
}
