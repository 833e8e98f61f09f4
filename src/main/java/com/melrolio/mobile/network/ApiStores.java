/*
 * Declares the app's server endpoints as a Retrofit interface: each method names a path, an HTTP
 * verb, the query, form or multipart values it sends, and the Gson model its JSON reply is parsed
 * into. Each call returns an RxJava Observable, so nothing is sent until something subscribes, and
 * each subscription sends its own request. Most methods are GET requests with query parameters; a
 * few POST form fields or multipart parts. Several endpoints are declared more than once with
 * different reply types, so a caller can pick a typed model or a raw Response for the same
 * request.
 */
package com.melrolio.mobile.network;

import com.melrolio.mobile.model.Bonus;
import com.melrolio.mobile.model.ClassifyLeft;
import com.melrolio.mobile.model.Goods;
import com.melrolio.mobile.model.GoodsDetail;
import com.melrolio.mobile.model.ImageGallery;
import com.melrolio.mobile.model.LastMessage;
import com.melrolio.mobile.model.Message;
import com.melrolio.mobile.model.NewCommentInfo;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.PriceAmount;
import com.melrolio.mobile.model.SearchGoods;
import com.melrolio.mobile.model.SearchHistory;
import com.melrolio.mobile.model.SearchHot;
import com.melrolio.mobile.model.SellbackRefundLog;
import com.melrolio.mobile.model.Transaction;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.model.Wallet;
import com.melrolio.mobile.network.modle.AdInfo;
import com.melrolio.mobile.network.modle.CartItemList;
import com.melrolio.mobile.network.modle.CheckoutCartItem;
import com.melrolio.mobile.network.modle.DefaultAddress;
import com.melrolio.mobile.network.modle.ExpressChargeInfo;
import com.melrolio.mobile.network.modle.GoodsCommentInfo;
import com.melrolio.mobile.network.modle.GoodsInfo;
import com.melrolio.mobile.network.modle.GoodsListCart;
import com.melrolio.mobile.network.modle.GoodsSpec;
import com.melrolio.mobile.network.modle.LoginUser;
import com.melrolio.mobile.network.modle.LogisticsInfoModel;
import com.melrolio.mobile.network.modle.NeedCodeBonusReq;
import com.melrolio.mobile.network.modle.OrderBean;
import com.melrolio.mobile.network.modle.OrderBonusList;
import com.melrolio.mobile.network.modle.OrderDetails;
import com.melrolio.mobile.network.modle.OrderListBean;
import com.melrolio.mobile.network.modle.OrderPrice;
import com.melrolio.mobile.network.modle.OrderSallBackInfo;
import com.melrolio.mobile.network.modle.PayParam;
import com.melrolio.mobile.network.modle.PaymentShippingResp;
import com.melrolio.mobile.network.modle.ReceiptList;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.ReturnOrderList;
import com.melrolio.mobile.network.modle.SaleBackDetails;
import com.melrolio.mobile.network.modle.SaleBackLogModel;
import com.melrolio.mobile.network.modle.StatusCount;
import com.melrolio.mobile.network.modle.SubOrderRep;
import com.melrolio.mobile.network.modle.UserBonusReq;
import com.melrolio.mobile.network.modle.VersionInfo;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiStores {

  /**
   * 用户登录
   *
   * @param username
   * @param password
   * @return
   */
  @GET("/api/mobile/member!login.do")
  Observable<Response<LoginUser>> userLogin(@Query("username") String username, @Query("password") String password);

  /**
   * Deprecated, so each use draws a compiler warning, yet the request is still built: all four
   * values go out as query parameters, and any passed as null are left off the URL.
   */
  @GET("/api/mobile/member!autoLogin.do")
  @Deprecated
  Observable<Response<LoginUser>> autoLogin(@Query("logintype") String logintype,
                                            @Query("username") String username,
                                            @Query("password") String password,
                                            @Query("openid") String openid);

  /**
   * 微信登录
   */
  @GET("/api/mobile/member!wechatLogin.do")
  Observable<Response<LoginUser>> weChatLogin(@Query("code") String code);

  /**
   * QQ登录获取用信息
   */
  @GET("/api/mobile/member!qqLogin.do")
  Observable<Response<LoginUser>> qqLogin(@Query("openid") String openid, @Query("token") String token);

  /**
   * 获取购物车交易Count
   *
   * @return
   */
  @GET("/api/mobile/cart!count.do")
  Observable<Response<Object>> getCartCount();

  /**
   * 获取购物车交易列表
   */
  @GET("/api/mobile/cart!list.do")
  Observable<Response<CartItemList>> getCartList();

  /**
   * 获取商品的详细信息
   *
   * @return
   */
  @GET("/api/mobile/goods!detail.do")
  Observable<Response> getGoodsDetail1(@Query("id") String id);

  /**
   * plat is a primitive int, so it is always in the query, 0 included; the reply is parsed into
   * AdInfo, and subscribing twice to one returned Observable fetches twice.
   */
  @GET("/api/mobile/adv!splashAdv.do")
  Observable<Response<AdInfo>> getAdv(@Query("plat") int plat);

  /**
   * 检查版本
   */
  @GET("/api/mobile/version!androidCheck.do")
  Observable<Response<VersionInfo>> checkVersion(@Query("code") int code, @Query("name") String name);

  /**
   * 获取支付和寄送方式
   */
  @GET("/api/mobile/order!getShipping.do")
  Observable<Response<PaymentShippingResp>> getShipping();

  /**
   * 获取默认收货人
   *
   * @return
   */
  @GET("/api/mobile/order!getDefaultConsignee.do")
  Observable<Response> newGetDefaultAddress();

  /**
   * 收获地址--默认收货地址
   *
   * @return
   */
  @GET("/api/mobile/address!defaultAddress.do")
  Observable<Response<DefaultAddress>> getDefaultAddress();

  /**
   * 会员优惠信息
   *
   * @return
   */
  @GET("/api/mobile/order!getMemberDiscount.do")
  Observable<Response> getMenberDiscount(@Query("cartType") String cartType, @Query("isemployee") String isemployee);

  /**
   * 获取订单支持的红包列表
   *
   * @param bonus_type
   * @return
   */
  @GET("/api/mobile/bonus!getMemberBonusByOrderProuduct.do")
  Observable<Response<OrderBonusList>> getOrderBonusList(@Query("bonus_type") String bonus_type, @Query("cartType") int cartType);

  /**
   * 获取优惠券设置
   *
   * @return
   */
  @GET("/api/mobile/bonus!getCouponSetting.do")
  Observable<Response> getCouponSetting();

  /**
   * 获取首单优惠信息
   *
   * @return
   */
  @GET("/api/mobile/bonus!getFirstOrderDZ.do")
  Observable<Response> getFirstOrderDz(@Query("cartType") String cartType);

  /**
   * 获取发票地址信息
   *
   * @return
   */
  @GET("api/mobile/order!getMemberReceiptAddress.do")
  Observable<Response> getReceiptAddress();

  /**
   * 获取需要券码的红包列表
   *
   * @param bonus_type
   * @param cartType   订单类型
   * @return
   */
  @GET("/api/mobile/bonus!getNeedCodingBonusList.do")
  Observable<Response<NeedCodeBonusReq>> getNeedCodingBonusList(@Query("bonus_type") String bonus_type, @Query("cartType") String cartType);

  /**
   * 清除所有的优惠券绑定
   *
   * @return
   */
  @GET("/api/mobile/order!cleanBonusSession.do")
  Observable<Response> cleanBonuseSession();

  /**
   * 提交退货申请
   *
   * @param map
   * @return
   */
  @Multipart
  @POST("/api/mobile/rorder!saveROrder.do")
  Observable<Object> setReturnOrder(
    @PartMap Map<String, RequestBody> map
  );

  /**
   * 购物车-加入购物车
   *
   * @param productid
   * @param num
   * @return
   */
  @GET("/api/mobile/cart!add.do")
  Observable<Response> addCartItem(@Query("productid") String productid, @Query("num") String num);

  /**
   * 立即购买
   *
   * @param goodsid
   * @param productid
   * @param num
   * @return
   */
  @GET("/api/mobile/cart!addByPayImmediately.do")
  Observable<Response> addByPayImmediately(@Query("goodsid") int goodsid, @Query("productid") int productid, @Query("num") int num);

  /**
   * 购物车-删除购物车
   *
   * @param cartid
   * @return
   */
  @GET("api/mobile/cart!delete.do")
  Observable<Response<Object>> deleteCartItem(@Query("cartid") String cartid);

  /**
   * 购物车-更新购物车
   *
   * @param cartid
   * @param num
   * @param productid
   * @return
   */
  @GET("/api/mobile/cart!updateNum.do")
  Observable<Response> upDateCartNum(@Query("cartid") int cartid, @Query("num") int num, @Query("productid") int productid);


  /***********************************分类********************************/

  /**
   * 获取商品分类列表
   *
   * @return
   */
  @GET("/api/mobile/goodscat!getGoodsCatlist.do")
  Observable<Response<List<ClassifyLeft.DataBean>>> getClassifyRight(@Query("cat_id") String cat_id);

  /***********************************优惠活动********************************/

  /**
   * 获取活动专题
   *
   * @return
   */
  @GET("/api/mobile/activity!getActivitySpecial.do")
  Observable<Response> getActivitySpecial();

  /**
   * 获取免密支付金额配置
   *
   * @return
   */
  @GET("/api/mobile/member!getAmountWithoutPwdCfg.do")
  Observable<Response> getAmouunt();


  /**********************************************购物车******************************************/

  /**
   * 设置购物车商品选中状态
   *
   * @return
   */
  @GET("/api/mobile/cart!setCartSelected.do")
  Observable<Response> getCartSelected(@Query("productids") String productids);


  /**********************************************订单接口******************************************/

  /**
   * 购物车组合
   *
   * @return
   */
  @GET("/api/mobile/order!getItemsByCartSelected.do")
  Observable<Response<CheckoutCartItem>> getSelectedCartItems(@Query("cartType") int cartType);

  /**
   * 获取收货地址列表
   *
   * @return
   */
  @GET("/api/mobile/address!list.do")
  Observable<Response> getAddressList();

  /**
   * 创建订单
   *
   * @param addressId
   * @param remark
   * @return
   */
  @GET("/api/mobile/order!create.do")
  Observable<Response<OrderBean>> createOrder(
          @Query("addressId") int addressId,
          @Query("remark") String remark,
          @Query("cartType") int cartType,
          @Query("shipDay") String shipDay,                   //配送日期
          @Query("shipTime") String shipTime,                 //配送时间
          @Query("receiptType") int receiptType,              //发票类型
          @Query("receiptTitle") String receiptTitle,         //发票头
          @Query("receiptContent") String receiptContent,     //发票内容
          @Query("identification") String identification,    //纳税人识别号
          @Query("isemployee") String isemployee,
          @Query("receiptId") int receiptId                   //发票id
          );

  /**
   * 创建余额充值订单
   *
   * @param pay_price
   * @return
   */
  @GET("/api/mobile/order!createVirtualOrder.do")
  Observable<Response> createMemberPayOrder(@Query("pay_price") String pay_price);

  /**
   * 获取订单结算总价
   *
   * @param addrId
   * @param delivery
   * @param cartType
   * @return
   */
  @GET("/api/mobile/order!getCheckoutTotal.do")
  Observable<Response<OrderPrice>> getCheckoutTotal(@Query("regionId") int addrId, @Query("typeId") int delivery, @Query("cartType") int cartType, @Query("isemployee") String isemployee);


  /**********************************************收货地址******************************************/

  /**
   * 删除收货地址
   *
   * @param addr_id
   */
  @GET("/api/mobile/address!delete.do")
  Observable<Response> deleteAddress(@Query("addr_id") int addr_id);

  /**
   * 设置默认地址
   *
   * @param addr_id
   */
  @GET("/api/shop/memberAddress!isdefaddr.do")
  Observable<Response> setDefAddres(@Query("addr_id") int addr_id);


  /**
   * 用户注销
   *
   * @return
   */
  @GET("/api/mobile/member!logout.do")
  Observable<Response> userLogOut();


  /*******************************************************商品详情接口******************************************************/


  /**
   * 获取商品的详细信息
   *
   * @param id
   * @return
   */
  @GET("/api/mobile/goods!detail.do")
  Observable<Response<GoodsDetail>> getGoodsDetail(@Query("id") String id);

  /**
   * 获取商品相册
   *
   * @param id
   * @return
   */
  @GET("/api/mobile/goods!gallery.do")
  Observable<Response<List<ImageGallery.DataBean>>> getImageGallery(@Query("id") String id);

  /**
   * 获取商品规格
   *
   * @param id
   * @return
   */

  @GET("/api/mobile/goods!getGoodsSpec.do")
  Observable<Response<GoodsSpec>> getGoodsSpecInfo(@Query("goods_id") int id);

  /**
   * 分享商品
   *
   * @param id
   * @return
   */
  @GET("/api/mobile/goods!getGoodsShare.do")
  Observable<Response> getGoodsShare(@Query("goodid") String id);

  /**
   * 订单支付
   */
  @GET("/api/mobile/payment.do")
  Observable<Response<PayParam>> payment(@Query("orderid") String orderid, @Query("paymentId") String paymentId);

  /**
   * 带支付密码的订单支付
   */
  @GET("/api/mobile/payment.do")
  Observable<Response<PayParam>> payment(@Query("orderid") String orderid, @Query("paymentId") String paymentId, @Query("password") String password);

  /**
   * 虚拟支付订单处理
   */
  @GET("/api/mobile/order!virtualtoPay.do")
  Observable<Response<Order>> getMemberPayOrder(@Query("ordersn") String ordersn);

  /**
   * 虚拟支付 处理
   */
  @GET("/api/mobile/virtualpayment.do")
  Observable<Response<PayParam>> memberToPay(@Query("orderid") String orderid);

  /**
   * 获取红包总个数
   *
   * @return
   */
  @GET("/api/mobile/bonus!bonusNum.do")
  Observable<LinkedTreeMap> getBonusCount();

  /**
   * 获取用户所有红包
   *
   * @return
   */
  @GET("/api/mobile/bonus!getMemberAllBonus.do")
  Observable<Response<UserBonusReq>> getUserBonusList();

  /**
   * 获取用户已使用的红包
   *
   * @return
   */
  @GET("/api/mobile/bonus!getMemberUsedBmzdbzBonus.do")
  Observable<Response<Bonus>> getUserBonusBMZDZ();

  /**
   * 获取订单详情
   *
   * @param sn
   * @return
   */
  @GET("/api/mobile/order!detail.do")
  Observable<Response> getOrderDetail(@Query("sn") String sn);

  /**
   * 获取订单详情
   *
   * @param sn
   * @return
   */

  @GET("/api/mobile/order!detail.do")
  Observable<Response> getOrderDetails1(@Query("sn") String sn);

  /**
   * 按状态获取订单列表
   *
   * @param status
   * @param keyword
   * @param page
   * @return
   */
  @GET("/api/mobile/order!list.do")
  Observable<Response<OrderListBean>> getOrderListByStatus(@Query("status") String status, @Query("keyword") String keyword, @Query("page") int page);

  /**
   * 按状态获取子订单列表
   *
   * @param status
   * @param keyword
   * @param page
   * @return
   */
  @GET("/api/mobile/order!suborderlist.do")
  Observable<Response<SubOrderRep>> getSubOrdserList(@Query("status") String status, @Query("keyword") String keyword, @Query("page") int page);

  /**
   * 获取订单的状态
   *
   * @return
   */
  @GET("/api/mobile/order!statusCount.do")
  Observable<Response<StatusCount>> getOrderStatusCount();

  /**
   * 获取我的钱包数据
   *
   * @return
   */
  @GET("/api/mobile/member!getMemberWallet.do")
  Observable<Response<Wallet>> getMemberWallet();

  /**
   * 获取虚拟商品列表
   *
   * @return
   */
  @GET("/api/mobile/memwallet!getVirtualGoodsList.do")
  Observable<Response<List<PriceAmount>>> getMemberWalletGoodsList();

  /**
   * 获取收益支出金额记录
   *
   * @return
   */
  @GET("/api/mobile/memwallet!getMemberWalletLogList.do")
  Observable<Response<Transaction>> getMemberWalletLogList(@Query("page") String page, @Query("pagesize") String pagesize);

  /**
   * 删除订单
   *
   * @param sn
   * @return
   */
  @GET("/api/mobile/order!delete.do")
  Observable<Response> deleteOrder(@Query("sn") String sn);

  /**
   * 取消订单
   *
   * @param sn
   * @return
   */
  @GET("/api/mobile/order!cancel.do")
  Observable<Response> cancelUnPayOrder(@Query("sn") String sn, @Query("reason") String reason);

  /**
   * 确认收货
   *
   * @param subOrdersn
   */
  @GET("/api/mobile/order!rogConfirm.do")
  Observable<Response> confirmTheGoods(@Query("subOrdersn") String subOrdersn);

  /**
   * 取消子订单
   *
   * @param subOrderId
   * @param reason
   */
  @GET("/api/mobile/order!cancelSub.do")
  Observable<Response> cancelOrderOrSub(@Query("subOrderId") int subOrderId, @Query("reason") int reason);

  /**
   * 获取物流信息
   */
  @GET("/api/mobile/order!getLogisticsMessage.do")
  Observable<Response<LogisticsInfoModel>> getLogisticsInfo(@Query("subordersn") String subordersn);

  /**
   * Takes both a suborder number and an order number; either may be null and is then omitted, so
   * the server sees only the one given. The payload is typed as a plain list of OrderItem.
   */
  @GET("/api/mobile/order!getEvaluateItem.do")
  Observable<Response<List<OrderItem>>> getOrderGoodsList(@Query("subordersn") String subordersn, @Query("ordersn") String ordersn);

  /**
   * 获取售后详情
   *
   * @return
   */
  @GET("/api/mobile/rorder!findRorderBySubSnC.do")
  Observable<Response<OrderSallBackInfo>> getRorderBySubSn(@Query("sub_sn") String sub_sn);


  /************************************** 订单评论 ***********************************/
  /**
   * 添加评论
   *
   * @param parts
   * @return
   */

  @Multipart
  @POST("/api/mobile/commentApi!add.do")
  Observable<Response> sentComment(@PartMap Map<String, RequestBody> parts);

  /**
   * The Java names do not set the wire keys: goodsId and orderId go out as goods_id and order_id,
   * so renaming a parameter changes nothing, but changing an annotation string changes the
   * request.
   */
  @GET("/api/mobile/commentApi!findCommont.do")
  Observable<Response<GoodsCommentInfo>> getCommentInfo(@Query("itemid") String itemid,
                                                        @Query("goods_id") String goodsId,
                                                        @Query("order_id") String orderId);

  /************************************** 订单赠送 ***********************************/

  /**
   * 赠送
   */
  @GET("/api/mobile/order!createGiftOrder.do")
  Observable<Response> createGiftOrder(@Query("sub_order_id") String sub_order_id,
                                       @Query("recipient") String recipient,
                                       @Query("content") String content,
                                       @Query("giver") String giver);

  /**
   * 获取赠送详情信息
   */
  @GET("/api/mobile/order!getGiftOrder.do")
  Observable<Response> getGiftOrder(@Query("giftorderid") String giftorderid);

  /************************************** 系统消息 ***********************************/

  /**
   * 系统消息
   */
  @GET("/api/mobile/serviceMsg!getPageList.do")
  Observable<Response<Message>> getMsgPage(@Query("page") String page);


  /**
   * 系统最新消息
   */
  @GET("/api/mobile/serviceMsg!getLastesMsg.do")
  Observable<Response<LastMessage>> getLastesMsg();

  /**
   * 系统最新消息
   */
  @GET("/api/mobile/serviceMsg!getLastesMsg.do")
  Observable<Response> getLastesMsg1();

  /**
   * 修改会员生日
   */
  @GET("/api/mobile/member!alterMemberBirthday.do")
  Observable<Response> setBirthday(@Query("birthday") String birthday);

  /**
   * 设置用户性别
   */
  @GET("/api/mobile/member!alterMemberSex.do")
  Observable<Response> setGender(@Query("sex") String sex);

  /**
   * 设置用户昵称
   */
  @GET("/api/mobile/member!alterMemberNickname.do")
  Observable<Response> setNickName(@Query("nickName") String nickName);

  /**
   * page is an int and always sent; the payload is typed as a plain List of Goods, so no total or
   * page count is modelled for this reply.
   */
  @GET("/api/mobile/favorite!list.do")
  Observable<Response<List<Goods>>> favoriteList(@Query("page") int page);

  /**
   * Takes the goods id as an int, always sent; the raw Response return leaves the reply's payload
   * untyped.
   */
  @GET("/api/mobile/favorite!add.do")
  Observable<Response> addFavorite(@Query("id") int id);

  /**
   * Sends exactly the same request as deleteFavorite below, favorite!delete.do with an int id, so
   * the two behave identically and a change to that endpoint has to be made in both.
   */
  @GET("/api/mobile/favorite!delete.do")
  Observable<Response> cancelFavorite(@Query("id") int id);

  /**
   * Twin of cancelFavorite: same path, same key, same types.
   */
  @GET("/api/mobile/favorite!delete.do")
  Observable<Response> deleteFavorite(@Query("id") int id);

  /**
   * Form-encoded POST: Retrofit writes productJSON into an application/x-www-form-urlencoded body
   * and percent-encodes it itself, so callers pass the plain JSON text, unlike the pre-encoded
   * query of addSearchHistory. A null value drops the field from the body.
   */
  @FormUrlEncoded
  @POST("/api/mobile/cart!addNologin.do")
  Observable<Response> bindCart2User(@Field("productJSON") String productJSON);

  /**
   * 获取商品信息
   *
   * @param goods_id
   * @return
   */
  @GET("/api/mobile/goods!getGoodsMsg.do")
  Observable<Response<GoodsInfo>> getGoodsInfo(@Query("goods_id") String goods_id);

  /**
   * 获取订单购买详细
   *
   * @param sn
   * @return
   */
  @GET("/api/mobile/order!detail.do")
  Observable<Response<OrderDetails>> getOrderDetails(@Query("sn") String sn);

  /**
   * 设置支付密码
   *
   * @param newpassword
   * @return
   */
  @GET("/api/mobile/member!payPwdSetInput.do")
  Observable<Response> setPayPassword(@Query("newpassword") String newpassword);

  /**
   * 验证sn
   *
   * @param sn
   * @param paymentId
   * @return
   */
  @GET("/api/mobile/payment!verificationOrde.do")
  Observable<Response> verificationOrderPay(@Query("ordersn") String sn, @Query("paymentId") String paymentId);

  /**
   * Looks up by order_sn; a null argument drops the key, so the request then carries no order
   * number at all.
   */
  @GET("/api/mobile/rorder!getSellBackList.do")
  Observable<Response<ReturnOrderList>> getReturnOrderList(@Query("order_sn") String order_sn);

  /**
   * @param order_sn
   * @return rxcallback
   */
  @GET("/api/mobile/rorder!cancel.do")
  Observable<Response> cancelApply(@Query("recid") String order_sn);

  /**
   * @param sellBackListId      id
   * @param sellBackGoodsListId id
   * @param logi_name           name
   * @param ship_no             num
   * @param sellBackLogId       num
   * @return
   */
  @GET("/api/mobile/rorder!saveLogi.do")
  Observable<Response> submitReturnLogisticsInfo(@Query("sellBackListId") String sellBackListId,
                                                 @Query("sellBackGoodsListId") String sellBackGoodsListId,
                                                 @Query("logi_name") String logi_name,
                                                 @Query("ship_no") String ship_no,
                                                 @Query("sellBackLogId") String sellBackLogId);

  /**
   * @param sub_Sn
   * @return
   */
  @GET("/api/mobile/rorder!getROrderItems.do")
  Observable<Response<List<OrderItem>>> getReturnOrderItem(@Query("subsn") String sub_Sn);

  /**
   * Uses the order! path rather than rorder!, though it sends the same subsn key as
   * getReturnOrderItem; the Java name sub_Sn has no effect on the request.
   */
  @GET("/api/mobile/order!getSellbackRefundLog.do")
  Observable<Response<List<SellbackRefundLog>>> getSubOrderSellBackLog(@Query("subsn") String sub_Sn);

  /**
   * 获取售后的进度状态
   *
   * @return
   */
  @GET("/api/mobile/rorder!getSellBackProgress.do")
  Observable<Response<SaleBackLogModel>> getSellBackProgress(@Query("recid") String recId);

  /**
   * 获取售后详情
   *
   * @return
   */
  @GET("/api/mobile/rorder!getsellBackDetail.do")
  Observable<Response<SaleBackDetails>> getSellBackDetail(@Query("recid") String recId);

  /**
   * Takes no parameters, so the reply can differ between callers only through the cookies and
   * headers the HTTP client adds.
   */
  @GET("/api/mobile/invoice!list.do")
  Observable<Response<ReceiptList>> getInvoickList();

  /**
   * The argument, though named smsCode, is sent under the key mobile, so whatever the caller
   * passes goes out as the mobile value; the reply has no typed payload.
   */
  @GET("/api/mobile/member!sendBindingMobileSmsCode.do")
  Observable<Response> getBoundMobileSmsCode(@Query("mobile") String smsCode);

  /**
   * Sends the number and the validation code together in one query; both are Strings, so a null
   * one is dropped rather than sent empty.
   */
  @GET("/api/mobile/member!memberBindingMobile.do")
  Observable<Response> boundMobile(@Query("mobile") String phoneNum, @Query("smsValidcode") String smsValidcode);

  /**
   * Only the code is sent; no number goes with it, so whatever it is checked against is settled by
   * the server.
   */
  @GET("/api/mobile/member!memberBindingMobileOldCheck.do")
  Observable<Response> checkOldMobile(@Query("smsValidcode") String smsValidcode);


  /**
   * Takes no arguments; the reply is parsed into ExpressChargeInfo.
   */
  @GET("/api/mobile/expressCharge!info.do")
  Observable<Response<ExpressChargeInfo>> getExpressChateInfo();


  /**
   * Both values go out as query parameters in the URL; a null one is left off.
   */
  @GET("/api/mobile/member!payWithoutPwdSet.do")
  Observable<Response> setPayWitoutPwd(@Query("havpassword") String havpassword, @Query("newpassword") String newpassword);

  /**
   * The amount travels as a String, so its format, such as decimals, is fixed by the caller and
   * not converted here.
   */
  @GET("/api/mobile/member!payAmountWithoutPwdSet.do")
  Observable<Response> setPayWitoutPwdAmount(@Query("amountWithoutPwd") String amountWithoutPwd, @Query("newpassword") String newpassword);


  /**
   * Sends only smsValidcode; getSmsCode below is the call that sends the number, under the key
   * mobile.
   */
  @GET("/api/mobile/member!payPwdSetMobileCheck.do")
  Observable<Response> checkSmsCode(@Query("smsValidcode") String smsValidcode);


  /**
   * The number goes under the key mobile, the same key getBoundMobileSmsCode uses, but to a
   * different path.
   */
  @GET("/api/mobile/member!sendPayPwdSetSmsCode.do")
  Observable<Response> getSmsCode(@Query("mobile") String phoneNum);


  /**
   * The Java name is oldPayPwd but the wire key is newpassword, the same key used by
   * setPayPassword and the two pay-without-password setters; only the path tells these requests
   * apart.
   */
  @GET("/api/mobile/member!payPwdSetOldPwdCheck.do")
  Observable<Response> checkOldPayPwd(@Query("newpassword") String oldPayPwd);


  /**
   * Sends its argument under re_passwd, whatever the Java parameter is called.
   */
  @GET("/api/mobile/member!payPwdSetConfirm.do")
  Observable<Response> setPayPasswordConfirm(@Query("re_passwd") String newpassword);

  /**
   * Takes no arguments; the reply is parsed into UserInfo.
   */
  @GET("/api/mobile/member!getMemberMessage.do")
  Observable<Response<UserInfo>> getMemberInfo();


  /**
   * All three values are Strings, so page and the isImg flag are formatted by the caller, and any
   * null one is dropped from the URL.
   */
  @GET("/api/mobile/goods!comment.do")
  Observable<Response<NewCommentInfo.DataBean>> getGoodsComments(@Query("id") String id,
                                                                 @Query("isImg") String isImg,
                                                                 @Query("page") String page);

  /**
   * Each map entry becomes one multipart part named by its key, sent with the media type of its
   * RequestBody. Retrofit writes only name=key into each part's Content-Disposition, so no
   * filename is sent unless it is placed in the key, and a null map, key or value makes Retrofit
   * throw before sending.
   */
  @Multipart
  @POST("/api/mobile/member!alterFace.do")
  Observable<Response> upLoadHeadImg(@PartMap Map<String, RequestBody> parts);

  /**
   * Five String query values; each null one is omitted, so the server can receive only some of the
   * fields.
   */
  @GET("/api/mobile/member!addMemberloginLog.do")
  Observable<Response> addMemberloginLog(@Query("client_source") String source,
                                         @Query("device_name") String device_name,
                                         @Query("device_code") String device_code,
                                         @Query("login_location") String login_location,
                                         @Query("version") String version);

  // content is a JSON array: its callers percent-encode it, as a URL may not hold its brackets.
  @GET("/api/mobile/search!addSearchHistory.do")
  Observable<Response> addSearchHistory(@Query(value = "content", encoded = true) String content);

  /**
   * Unlike addSearchHistory, searchText is encoded by Retrofit, so callers pass raw text and
   * spaces or non-ASCII characters are percent-encoded for them.
   */
  @GET("/api/mobile/search!searchGoods.do")
  Observable<Response<SearchGoods.DataBean>> getSearchGoods(@Query("searchText") String searchText,
                                                            @Query("pricesort") String pricesort,
                                                            @Query("categoryname") String categoryname,
                                                            @Query("page") String page);

  /**
   * Takes no arguments; the reply is parsed into SearchHot.
   */
  @GET("/api/mobile/search!searchHot.do")
  Observable<Response<SearchHot>> getSearchHot();


  /**
   * Takes no arguments; the reply is parsed into SearchHistory.
   */
  @GET("/api/mobile/search!searchHistory.do")
  Observable<Response<SearchHistory>> getSearchHistory();


  /**
   * Takes no arguments, so nothing in the request picks which entries are removed; the reply is
   * parsed with the same model as getSearchGoods.
   */
  @GET("/api/mobile/search!delSearchHistory.do")
  Observable<Response<SearchGoods.DataBean>> delSearchHistory();


  /**
   * All product ids travel in the single productIds String, so the caller builds and formats that
   * list; a null value sends no key at all.
   */
  @GET("/api/mobile/cart!listNologinItem.do")
  Observable<Response<GoodsListCart>> getGoodsListById(@Query("productIds") String productIds);


}
