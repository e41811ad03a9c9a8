/*
 * Tests for phone, WeChat and QQ login against the stub server. Each flow is checked in three
 * places: the started activity, the static MyApp.appUserId and the userid and token preferences. A
 * flow runs twice where the first run binds an account and the second must log in straight away.
 * bindSeededPhone is shared by the WeChat and QQ tests and always binds to the seeded phone, whose
 * user id is 1.
 */
package com.privovo.txymandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.MyApp;
import com.privovo.txymandroid.R;
import com.privovo.txymandroid.util.AppSpUtils;
import com.privovo.txymandroid.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void newUserRegistersLogsInOutResetsThePasswordAndLogsInAgain() {
        // A null intent starts the screen the way a fresh launch would, with no extras.
        LoginActivity login = start(LoginActivity.class, null);
        fill(login, R.id.et_phone, "13900000001");
        fill(login, R.id.et_password, "abc123");
        fill(login, R.id.et_code, "1234");
        // The 注册 control is found by its text, not by id, so changing its label breaks this
        // lookup.
        findText(root(login), "注册").performClick();
        waitForToast("注册成功");

        login.findViewById(R.id.btn_login).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login both starts MainActivity and finishes LoginActivity, so back does not
        // return to the login form.
        assertTrue(login.isFinishing());
        int userId = MyApp.appUserId;
        assertNotEquals(0, userId);
        assertEquals(userId, AppSpUtils.getValueFromPrefrences("userid", 0));
        // The token stored in preferences must equal the one on the in-memory user.
        assertEquals(MyApp.user.getToken(), AppSpUtils.getValueFromPrefrences("token", ""));

        MainActivity main = start(MainActivity.class, next);
        main.findViewById(R.id.rb_mine).performClick();
        waitFor("我的 showing the user", () -> shows(root(main), "退出登录"));
        findText(root(main), "退出登录").performClick();
        assertEquals(0, MyApp.appUserId);
        // The -1 default separates a stored 0 from an absent key: logout must write userid as 0,
        // not just remove it.
        assertEquals(0, AppSpUtils.getValueFromPrefrences("userid", -1));
        findText(root(main), "登录").performClick();

        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        login = start(LoginActivity.class, toLogin);
        fill(login, R.id.et_phone, "13900000001");
        // The same phone and code with a new password go through 找回密码; the later login with this
        // password proves the reset took.
        fill(login, R.id.et_password, "xyz789");
        fill(login, R.id.et_code, "1234");
        findText(root(login), "找回密码").performClick();
        waitForToast("密码修改成功");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The reset must keep the same account, so the user id matches the one from registration.
        assertEquals(userId, MyApp.appUserId);
    }

    @Test
    public void emptyPhoneAsksForItAndWrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class, null);
        fill(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Only one idle is needed because an empty phone must be rejected before any request,
        // which the missing progress dialog confirms.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull("no request, so no progress dialog", ShadowDialog.getLatestDialog());

        fill(login, R.id.et_phone, "13800000000");
        fill(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // The toast text comes from the server's error message and code, not from a local string.
        waitForToast("密码错误,错误码1");
        assertEquals(0, MyApp.appUserId);
        // A failed login starts no activity and leaves the user id at 0.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatUnboundOpenidBindsAPhoneThenLogsInDirectly() {
        // WXEntryActivity is started with an empty intent, and the SDK callback is then invoked
        // directly with a built response in place of the WeChat app.
        WXEntryActivity wx = start(WXEntryActivity.class, new Intent());
        wx.onResp(weChatAuth("abc"));
        Intent bindIntent = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals("wx", bindIntent.getStringExtra("action"));

        // The first WeChat login with this code finds no bound account and asks for a phone with
        // action wx.
        bindSeededPhone(bindIntent);

        // appUserId is cleared by hand so that the value checked after the second callback can
        // only come from that callback's login.
        MyApp.appUserId = 0;
        wx = start(WXEntryActivity.class, new Intent());
        wx.onResp(weChatAuth("abc"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, MyApp.appUserId);
        assertTrue(wx.isFinishing());
    }

    @Test
    public void qqCancelsWithoutQqThenADeliveredOpenidBindsAPhoneAndLaterLogsInDirectly() {
        LoginActivity login = start(LoginActivity.class, null);
        findText(root(login), "QQ登录").performClick();
        // The cancel toast appears at once, with no looper idle, when the QQ login tap cannot
        // reach a QQ app.
        assertEquals("取消了QQ登录", ShadowToast.getTextOfLatestToast());

        // The openid is delivered straight to the activity, so the QQ flow continues even though
        // the tap above was cancelled.
        deliverQqOpenid(login);
        Intent bindIntent = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals("qq", bindIntent.getStringExtra("action"));

        bindSeededPhone(bindIntent);

        MyApp.appUserId = 0;
        login = start(LoginActivity.class, null);
        deliverQqOpenid(login);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, MyApp.appUserId);
    }

    /** Binds the openid to the seeded user's phone on the bind screen; the user is then logged in. */
    private void bindSeededPhone(Intent bindIntent) {
        BindPhoneActivity bind = start(BindPhoneActivity.class, bindIntent);
        fill(bind, R.id.et_phone, "13800000000");
        fill(bind, R.id.et_code, "1234");
        findText(root(bind), "绑定").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, MyApp.appUserId);
        assertEquals(1, AppSpUtils.getValueFromPrefrences("userid", 0));
        // Binding finishes the bind screen as well as starting MainActivity.
        assertTrue(bind.isFinishing());
    }

    private static SendAuth.Resp weChatAuth(String code) {
        // A response with ERR_OK and a code is what the activity treats as a successful WeChat
        // sign-in.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    /** What the QQ SDK hands back to the activity after a sign-in in the QQ app. */
    private static void deliverQqOpenid(LoginActivity login) {
        Intent answer = new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"openid\": \"qq-openid-1\"}");
        // The answer reaches the login screen as an activity result with RESULT_OK under the
        // request code 11101, and the SDK extra carries the openid as a JSON string.
        shadowOf(login).callOnActivityResult(11101, Activity.RESULT_OK, answer);
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
