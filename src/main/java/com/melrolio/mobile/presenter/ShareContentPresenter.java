/*
 * Attaches a share view through the base presenter and declares a share entry point that takes a
 * WeChat API handle, image and page links, a description, a title and a timeline flag.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ShareContentPresenter extends BasePresenter<ShareContentPresenter.ShareContentView> {
    public ShareContentPresenter(ShareContentView view){
        attachView(view);
    }

    public void loadNewsIconAndShare(IWXAPI iwxapi,String imgUrl,String shareUrl,String desc,String title,
                                             boolean toTimeline){
    }

    public interface ShareContentView extends BaseView{

    }
}
