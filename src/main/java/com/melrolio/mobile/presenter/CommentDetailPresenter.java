/*
 * Ties a comment detail view, which can show one CommentInfo, to the shared presenter base by
 * attaching it on construction; it defines no requests of its own.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.model.CommentInfo;

public class CommentDetailPresenter extends BasePresenter<CommentDetailPresenter.CommentDetailView> {
    public CommentDetailPresenter(CommentDetailView view) {
        attachView(view);
    }

    public interface CommentDetailView extends RespondView {
        void showCommentInfo(CommentInfo commentInfo);
    }
}
