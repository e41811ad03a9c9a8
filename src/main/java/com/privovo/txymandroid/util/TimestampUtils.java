/*
 * Converts between Unix-second timestamp strings and formatted dates with SimpleDateFormat in the
 * device's default time zone, and supplies the current time in both forms.
 */
package com.privovo.txymandroid.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳、日期互化工具类
 */
public class TimestampUtils {

    public static final String TAG = "TimestampUtils";

    /**
     * 将时间戳<Unix时间戳>转换成日期字符串
     * @param timestampString
     * @param formats <不填为默认格式：yyyy-MM-dd HH:mm>
     * @return "" :无效数据
     *         其他:格式化后的日期字符串
     */
    public static String timeStampToDate(String timestampString, String formats){
        String date;
        // The literal text "null" is treated like a missing value and yields "".
        if (timestampString!=null && !timestampString.isEmpty() && !timestampString.equals("null")){
            if (formats==null || formats.isEmpty())
                formats = "yyyy-MM-dd HH:mm";

            // Appending "000" turns seconds into milliseconds without arithmetic, e.g.
            // "1600000000" becomes 1600000000000; a non-numeric string throws
            // NumberFormatException here.
            Long timestamp = Long.valueOf(timestampString + "000");
            date = new SimpleDateFormat(formats).format(new Date(timestamp));
        } else {
            date = "";
        }
        return date;
    }

    /**
     * 将日期字符串转换成时间戳<Unix时间戳>
     * @param dateString
     * @param formats 日期格式
     * @return 时间戳字符串，解析失败时为 ""
     */
    public static String dateToTimeStamp(String dateString, String formats){
        String timeStamp;
        try {
            // Milliseconds are divided by 1000 with truncation, so any sub-second part is dropped;
            // a null format or an unparsable date ends in the catch below.
            long longStamp = new SimpleDateFormat(formats).parse(dateString).getTime()/1000;
            timeStamp = String.valueOf(longStamp);
        } catch (Exception e) {
            timeStamp = "";
            e.printStackTrace();
        }

        return timeStamp;
    }

    /**
     * 获取当前时间（Unix时间戳，单位秒）
     */
    public static String timeStamp() {
        long time = System.currentTimeMillis();
        return String.valueOf(time / 1000);
    }

    /**
     * 获取当前时间，格式 yyyyMMddHHmmss
     */
    public static String getTimeString() {
        // The result is 14 digits with no separators: year, month, day, hour, minute and second.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date().getTime());
    }

}
