/*
 * Formats timestamps and Date values as strings and reads the current year, month and day from a
 * calendar in the default time zone. The Long overload converts seconds to milliseconds and
 * delegates to the Date overload, which falls back to the yyyy-MM-dd pattern. A non-positive time
 * or a null date yields an empty string.
 */
package com.melrolio.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {


    /**
     * <p/>
     * 将时间转换为字符串
     *
     * @param time 毫秒级
     * @param format 格式，默认格式yyyy-MM-dd
     */
    public static String toString(Long time, String format) {
        String result = "";

        if (time > 0) {
            // A ten-digit value is taken as seconds and multiplied by 1000, turning 10 digits into
            // 13. Any other length is used as milliseconds unchanged.
            if (time.toString().length() == 10) {
                time *= 1000;
            }
            Date date = new Date(time);
            result = toString(date, format);
        }

        return result;
    }


    /**
     * <p/>
     * 将时间类型格式化
     */
    public static String toString(Date date, String format) {
        String result = "";

        if (date != null) {
            //如果format为空，格式化成yyyy-MM-dd
            if (format == null) {
                format = "yyyy-MM-dd";
            }
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                result = sdf.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        return result;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        // Formatted as yyyy-MM-dd HH:mm:ss using the default locale and time zone.
        Long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * 获取当前年份
     */
    public static int getYear() {
        // Each getter builds a fresh calendar for the default time zone and locale, so two calls
        // around midnight can disagree.
        return GregorianCalendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前月份（int月份因计数方法从0开始，所以要+1）
     */
    public static int getMonth() {
        // Calendar.MONTH starts at 0, so 1 is added here and January returns 1.
        return GregorianCalendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日期的天数
     */
    public static int getDay() {
        // Day of the month, counting from 1.
        return GregorianCalendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
