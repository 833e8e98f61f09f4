package com.melrolio.mobile.base.implem;

/**
 * Sharing contract for a page: setShareInfo stores the content, and the share or panel calls then
 * send it.
 */
public interface ShareInterface {

    void setShareInfo(String imagetitle, String imagedesc, String imageurl, String linkurl);
    void share2QQ(String imagetitle, String imagedesc, String imageurl, String linkurl);
    /**
     * 分享到微信
     * @param flag 是否分享到朋友圈  true 是   false 否  （是朋友圈还是好友）
     */
    void shareWeChat(boolean flag);

    void openSharePanel();
}
