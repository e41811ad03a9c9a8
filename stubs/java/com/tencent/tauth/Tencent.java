/*
 * Ignores the app id, context, request code and result code, all of which the real SDK uses.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in SDK (a sign-in service, not rebuilt here). No QQ app exists on this
 * machine, so login() reports the sign-in as cancelled. Only an answer handed to the activity's
 * onActivityResult (extra "qq_response": the JSON with the openid) reaches the listener, which only a
 * test's own call delivers.
 */
public class Tencent {
    public static final String EXTRA_RESPONSE = "qq_response";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "QQ登录返回数据错误", response));
        }
        return true;
    }
}
