/*
 * Turns an after-sales return request into a multipart upload and reports the outcome to an
 * attached SalesReturnView. Before submitting, the page passes each chosen photo through
 * compressImgAndShow, which compresses it off the main thread and gives the smaller file back to
 * the view by list position. sentReturnInfo then wraps every form field and up to four image files
 * as request bodies and shows a loading dialog. It reads the server's loosely typed reply and
 * either passes the new return id to the view or shows a toast, and onCompleted closes the loading
 * dialog.
 */
package com.melrolio.mobile.presenter;

import android.content.Context;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.google.gson.internal.LinkedTreeMap;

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

/**
 * desc:售后申请相关操作
 */

public class SalesReturnPresenter extends BasePresenter<SalesReturnPresenter.SalesReturnView> {
    public static final int TAG=0x20;//退货申请

    public SalesReturnPresenter(SalesReturnView view){
        attachView(view);
    }

    /**
     * 压缩图片，压缩后交给页面显示
     * @param file 原来的图片
     * @param position 图片在列表中的位置
     */
    public void compressImgAndShow(File file,Context context,final int position){
        // Compression runs on the io scheduler and the result arrives on the main thread, so the
        // view callbacks below may touch the UI. A failure is printed and then replaced by an
        // empty stream, so on error neither setFilePosition nor showGoodsImage is called and the
        // view's list keeps the original file.
        Luban.get(context)
                .load(file)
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
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File compressFile) {
                        // The position captured from the caller tells the view which list slot the
                        // compressed file replaces; it is set before showGoodsImage so the refresh
                        // already sees the new file.
                        mView.setFilePosition(position,compressFile);
                        mView.showGoodsImage();
                        LogUtil.d("压缩后地址："+ compressFile.getPath());
                        LogUtil.d("压缩后大小："+compressFile.length()/1024+"k");
                    }
                });

    }

    /**
     * 发送退货信息
     * @param order_id 订单id
     * @param sub_sn 子订单编号
     * @param productId 退货商品id属性
     * @param goodsNum 退货商品数量，只有一种退货
     * @param remark 备注
     * @param reason 退货原因
     * @param sndto 联系人
     * @param tel 联系电话
     * @param list 上传图片文件
     * @param type 服务类型
     */
    public void sentReturnInfo(String order_id, String sub_sn, String productId, String goodsNum, String
            remark, String reason, String sndto, String tel, List<File> list,String type){
        Map<String, RequestBody> params=new HashMap<>();
        RequestBody id=RequestBody.create(MediaType.parse("text/plain"),order_id);
        RequestBody subSn=RequestBody.create(MediaType.parse("text/plain"),sub_sn);
        RequestBody pdId=RequestBody.create(MediaType.parse("text/plain"),productId);
        RequestBody goodNum=RequestBody.create(MediaType.parse("text/plain"),goodsNum);
        RequestBody rk=RequestBody.create(MediaType.parse("text/plain"),remark);
        RequestBody why=RequestBody.create(MediaType.parse("text/plain"),reason);
        RequestBody sd=RequestBody.create(MediaType.parse("text/plain"),sndto);
        RequestBody tl=RequestBody.create(MediaType.parse("text/plain"),tel);
        RequestBody wid=RequestBody.create(MediaType.parse("text/plain"),type);
        params.put("orderId", id);
        params.put("sub_sn",subSn);
        params.put("productId",pdId);
        params.put("goodsNum",goodNum);
        params.put("remark",rk);
        params.put("reason",why);
        params.put("sndto",sd);
        params.put("tel",tl);
        params.put("service_type",wid);
        // num numbers the image parts from 1 and only advances on non-null files, so nulls leave
        // no gap: for [a, null, b], a goes out as desc_image_file_1 and b as desc_image_file_2.
        // Once four files are added num is 5 and the loop stops, so later files are not sent.
        int num=1;
        for (File file:list) {
            if(num>4)
                break;
            if(file!=null){
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key closes the quoted part name and appends a filename attribute, so where
                // the key is written into the part header the image part also carries the file's
                // name; the bare name is also sent as its own text part.
                params.put("desc_image_file_"+num+"\"; filename=\"" + file.getName(),requestBody);

                RequestBody requestBody1;
                requestBody1=RequestBody.create(MediaType.parse("text/plain"),file.getName());
                params.put("desc_image_file_name_"+num, requestBody1);
                num++;
            }

        }
        mView.showLoading("提交中....");
        Observable<Object> observable= apiStores.setReturnOrder(params);
        ApiCallback<Object> acb=new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object model) {
                try {
                    // The reply is untyped, so Gson has produced a LinkedTreeMap whose numbers are
                    // doubles; that is why result is cast to double and id goes through Number,
                    // e.g. an id read as 1234.0 becomes the string "1234". A missing key or
                    // unexpected type throws and lands in the catch below, which shows a generic
                    // failure toast.
                    LinkedTreeMap<String,Object> hashMap=(LinkedTreeMap<String, Object>) model;
                    if((double) hashMap.get("result")==1){
                        String id=String.valueOf(((Number) hashMap.get("id")).longValue());
                        mView.sentReturnSuccess(id);
                    }else{
                        // The toast prefers message and falls back to errorDesc only when message
                        // is absent or empty; if both are missing the toast text is empty.
                        String tip="";
                        if(hashMap.containsKey("message"))
                            tip=hashMap.get("message").toString();
                        String des="";
                        if(hashMap.containsKey("errorDesc")){
                            des=hashMap.get("errorDesc").toString();
                        }
                        if(StringUtils.isEmpty(tip)){
                            tip=des;
                        }
                        mView.showToast(tip);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mView.showToast("业务处理失败");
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

            @Override
            public void unLogin() {

            }
        };
        addSubscription(observable,new SubscriberCallBack<>(acb));
    }

    public interface SalesReturnView extends RespondView{
        void showGoodsImage();//显示压缩过的图片
        void setFilePosition(int position,File file);//设置List<File>中的file
        void sentReturnSuccess(String id);
    }
}
