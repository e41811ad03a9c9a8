/*
 * Callback contract reporting an image decode outcome: a ZXing Result on success, or failure with
 * no details.
 */
package com.privovo.zxinglib.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {

    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();

}
