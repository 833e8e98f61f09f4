package com.melrolio.mobile.model;

/**
 * One step of a parcel's tracking log.
 */
public class ExpressInfo {
    /**
     * Time arrives as ready text and is shown as it is.
     */
    private String context;
    private String format_time;

    public String getContext() {
        return context;
    }

    public String getFormat_time() {
        return format_time;
    }
}
