package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): the user shown to the agent;
 * data is a JSON list of profile items.
 */
public class YSFUserInfo {
    public String userId;
    public String data;
}
