/*
 * Holds a key and value fixed at construction plus an optional label, and renders them as a brace
 * string with single-quoted values whose label part appears only when a label is set.
 */
package com.melrolio.mobile.model;

public class KfUserInfo {

    public KfUserInfo(String k,String v){
        key = k;
        value = v;
    }
    @Override
    public String toString() {
        if (getLabel() == null){
            return "{key:\'" + key + "\', value:\'" + value + "\'}";
        }else {
            return "{key:\'" + key + "\', value:\'" + value + "\', label:\'"+label+"\'}";
        }
    }

    String label;
    String key;
    String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
