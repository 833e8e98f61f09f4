/*
 * Holds a search term and its time; the time setter turns a millisecond epoch string into local
 * date-time text.
 */
package com.melrolio.mobile.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SearchHistoryUpdateBean {
    private String name;                  //搜索内容
    private String time;                //创建时间


    public String getTime() {
        return time;
    }

    /**
     * Long.parseLong throws NumberFormatException on null or non-numeric input, leaving time
     * unchanged. The format uses the default time zone, and getTime returns that text rather than
     * the number passed in.
     */
    public void setTime(String time) {
        //格式化
        Long formatTime = Long.parseLong(time);
        Date date = new Date(formatTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.time = simpleDateFormat.format(date);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
