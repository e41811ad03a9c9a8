/*
 * Validates mobile numbers: the string must be exactly 11 characters and match a leading 1, a
 * second digit from 3 to 9, then nine more digits.
 */
package com.privovo.txymandroid.util;

import android.text.TextUtils;

public class PhoneNumUtils {

    public static boolean judgePhoneNums(String phoneNum) {
        if (isMatchLength(phoneNum, 11) && isMobileNO(phoneNum)) {
            return true;
        }
        return false;
    }


    public static boolean isMatchLength(String phoneNum, int length) {
        // phoneNum must not be null here; unlike isMobileNO, this check calls a method on it
        // directly.
        if (phoneNum.isEmpty()) {
            return false;
        } else {
            return phoneNum.length() == length ? true : false;
        }
    }

    public static boolean isMobileNO(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return false;
        else
            return phoneNum.matches("[1][3456789]\\d{9}");
    }
}
