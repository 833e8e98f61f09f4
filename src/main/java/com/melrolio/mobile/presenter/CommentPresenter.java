/*
 * Handles the order comment screen: it loads a purchased item along with any existing comment for
 * it, submits a new comment with up to eight images as a multipart map, and compresses picked
 * images before handing them to the view. Network calls go through addSubscription with callbacks
 * that toggle the loading indicator and report errors as toasts. Image compression runs on an io
 * thread and delivers its result on the main thread.
 */
package com.melrolio.mobile.presenter;

import android.content.Context;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.ApiCallbackImpl;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.CommentInfo;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.network.modle.GoodsCommentInfo;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class CommentPresenter extends BasePresenter<CommentPresenter.CommentView> {

    public CommentPresenter(CommentView commentView) {
        attachView(commentView);
    }

    /**
     * 订单评论
     *
     * @param itemId  订单项id
     * @param orderId 订单id
     * @param goodsId 商品id
     */
    public void getGoodsComment(String itemId, String orderId, String goodsId) {
        mView.showLoading("正在加载......");
        // Arguments go to the API in the order item, goods, order, which differs from this
        // method's parameter order.
        Observable<Response<GoodsCommentInfo>> o = apiStores.getCommentInfo(itemId, goodsId, orderId);
        addSubscription(o, new SubscriberCallBack<>(new ApiCallback<Response<GoodsCommentInfo>>() {
            @Override
            public void onSuccess(Response<GoodsCommentInfo> model) {
                if (model.getResult() == 1) {
                    mView.showGoodsInfo(model.getData().getOrderItem());

                    CommentInfo comment =  model.getData().getMemberComment();

                    // A missing member comment leaves the view showing only the item, so an item
                    // not yet commented on is not treated as an error.
                    if (comment!=null) {
                        mView.showCommentInfo(comment);
                    }

                } else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        }));
    }

    /**
     * 发送评论
     *
     * @param fileList 评论的图片
     * @param goodsId  商品id
     * @param content  评论内容
     */
    public void sendComment(List<File> fileList, String orderId, String goodsId, String content) {
        // Empty content stops here with a toast; no loading indicator is shown and no request is
        // made.
        if (StringUtils.isEmpty(content)) {
            mView.showToast("请输入您的评价内容");
        } else {
            mView.showLoading("正在提交评价.....");
            Map<String, RequestBody> paramsMap = new HashMap<>();
            RequestBody orderIdBody = RequestBody.create(MediaType.parse("text/plain"), orderId);
            RequestBody goodsBody = RequestBody.create(MediaType.parse("text/plain"), goodsId);
            // Every field part, including the fixed comment type "1", is sent as a plain text
            // body.
            RequestBody commentTypeBody = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody contentBody = RequestBody.create(MediaType.parse("text/plain"), content);
            paramsMap.put("order_id", orderIdBody);
            paramsMap.put("goods_id", goodsBody);
            paramsMap.put("commenttype", commentTypeBody);
            paramsMap.put("content", contentBody);

            // At most eight images are sent, at indices 0 to 7; with ten files, only the first
            // eight are uploaded, numbered 1 to 8.
            for (int i = 0; i < fileList.size() && i <= 7; i++) {
                File file = fileList.get(i);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key closes the part name and appends a filename attribute, so for a first
                // file named a.jpg the key is comment.image_file_1"; filename="a.jpg. When the key
                // is placed in quotes in the part header, the file part then carries its name.
                paramsMap.put("comment.image_file_" + (i + 1) + "\"; filename=\"" + file.getName(), fileBody);
                RequestBody fileNameBody = RequestBody.create(MediaType.parse("text/plain"), file.getName());
                // The name is also sent as its own text field, with the same 1-based number.
                paramsMap.put("comment.image_file_name_" + (i + 1), fileNameBody);
            }
            Observable<Response> o4 = apiStores.sentComment(paramsMap);
            ApiCallbackImpl<Response> callback = new ApiCallbackImpl<Response>() {
                @Override
                public void onSuccess(Response orderBeanResponse) {
                    if (orderBeanResponse.isSuccess()) {
                        // commentSuccess runs before the success toast; an unsuccessful response
                        // shows the server's reason instead.
                        mView.commentSuccess();
                        mView.showToast("提交评论成功");
                    } else {
                        mView.showToast(orderBeanResponse.getErrReason());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mView.showToast(msg);
                }

                @Override
                public void onCompleted() {
                    mView.closeLoading();
                }
            };
            addSubscription(o4, new SubscriberCallBack<>(callback));
        }
    }

    public final String FILE_NAME = "Comment_img";

    /**
     * 压缩图片并显示
     *
     * @param sourceFile 原图片
     */
    public void compressImgAndShow(File sourceFile, Context context, int position) {
        // Compression runs on the io scheduler and its result is delivered on the main thread,
        // where the view is updated.
        Luban.get(context)
                .load(sourceFile)
                .putGear(Luban.THIRD_GEAR)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        // Errors are printed and then replaced by an empty stream, so a failed
                        // compression ends quietly and showGoodsImage is never called for that
                        // file.
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        mView.showGoodsImage(file);
                        LogUtil.d("压缩后地址：" + file.getPath());
                        // Size is logged in whole kilobytes by integer division; for example, 1500
                        // bytes logs as 1k.
                        LogUtil.d("压缩后大小：" + file.length() / 1024 + "k");
                    }
                });
    }

    /**
     * Callbacks used by this presenter; showGoodsImage receives the compressed file, not the
     * source file.
     */
    public interface CommentView extends RespondView {
        void showGoodsInfo(OrderItem item);

        void showGoodsImage(File imageFile);

        /**
         * 发表评论成功
         */
        void commentSuccess();

        /**
         * 查看已评价信息
         *
         * @param commentInfo 评价信息
         */
        void showCommentInfo(CommentInfo commentInfo);
    }
}
