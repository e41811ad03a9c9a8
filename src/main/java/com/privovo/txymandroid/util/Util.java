/*
 * One-line helper that shows a short toast with the given text on the given context.
 */
package com.privovo.txymandroid.util;

import android.content.Context;
import android.widget.Toast;

public class Util {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
