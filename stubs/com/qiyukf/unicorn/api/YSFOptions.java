package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): options for the chat screen;
 * rightAvatar is the image URL of the user's own avatar.
 */
public class YSFOptions {
    public String rightAvatar;
}
