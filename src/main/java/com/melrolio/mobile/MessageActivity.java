package com.melrolio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.adapter.MessageAdapter;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Message;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.ui.ExchangeProgressActivity;
import com.melrolio.mobile.ui.LogisticsInfoActivity;
import com.melrolio.mobile.ui.OrderCancelProgActivity;
import com.melrolio.mobile.ui.OrderDetailsActivity;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

import rx.Observable;

public class MessageActivity extends BaseActivity{

    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_message_title)
    TextView titleMessageText;
    @Bind(R.id.rl_message)
    RelativeLayout rlMessage;
    @Bind(R.id.rl_service)
    RelativeLayout rlService;
    @Bind(R.id.rl_message_and_service)
    RelativeLayout rlMessageAndService;
    @Bind(R.id.rv_message)
    RecyclerView rvMessage;
    @Bind(R.id.rl_message_notify)
    RelativeLayout rlMessageNotify;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.tv_last_msg)
    TextView tvLastMsg;
    @Bind(R.id.view)
    View view;

    boolean isMessage;
    boolean isNotice;
    MessageAdapter adapter;
    int lastVisibleItem;
    boolean isLoading = false;
    private int page,pageTotal;
    private List<Message.ResultBean> messageList = new ArrayList<>();
    private QBadgeView qb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        isMessage = getIntent().getBooleanExtra("message",false);
        isNotice  = getIntent().getBooleanExtra("notify",false);

        if (isMessage) {
            titleText.setText("订单服务通知");
            rlMessageAndService.setVisibility(View.GONE);
            rlMessageNotify.setVisibility(View.VISIBLE);

        }else if (isNotice) {
            titleText.setText("订单服务通知");
            rlMessageAndService.setVisibility(View.GONE);
            rlMessageNotify.setVisibility(View.VISIBLE);
        }else {
            titleText.setText("消息中心");
            rlMessageAndService.setVisibility(View.VISIBLE);
            rlMessageNotify.setVisibility(View.GONE);
        }
        initPtfView();
        iniRecycleView();
        if (isMessage)
        getMessage(false);
        qb = new QBadgeView(MessageActivity.this);
        qb.bindTarget(view);
        qb.setBadgeBackground(ContextCompat.getDrawable(MessageActivity.this, R.drawable.shape_circle_badge));
        qb.setBadgeTextColor(ContextCompat.getColor(MessageActivity.this, R.color.white_bg));
        qb.setBadgeTextSize(9,true);
        qb.setBadgeGravity(Gravity.CENTER);
    }

    //获取最新的消息
    private void getLastMessage1() {
        showLoading("正在获取数据");
        Observable<Response> observable = apiStores.getLastesMsg1();
        ApiCallback<Response> callback = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    Map<String, Object> dataMap = (Map<String, Object>) model.getData();
                    Map<String, Object> messageMap = (Map<String, Object>) dataMap.get("latestMsg");
                    tvLastMsg.setText(messageMap.get("content").toString());
                    double notReadCount = Double.parseDouble(dataMap.get("notReadCount").toString());
                    if (notReadCount==0){
                        qb.setBadgeText("0");
                        qb.setVisibility(View.GONE);
                    }else {
                        qb.setVisibility(View.VISIBLE);
                        qb.setBadgeText(""+(int)notReadCount);
                    }

                }
            }
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void unLogin() {

            }
        };
        addSubscription(observable, new SubscriberCallBack(callback));
    }

    private void getMessage(final boolean isLoadMore) {
        showLoading("正在获取数据");
        int nowPage = 1;
        if (isLoadMore) {
            nowPage = page + 1;
        }
        Observable<Response<Message>> observable = apiStores.getMsgPage(nowPage+"");
        ApiCallback<Response<Message>> callback = new ApiCallback<Response<Message>>() {
            @Override
            public void onSuccess(Response<Message> model) {
                if (model.getResult() == 1) {
                    Log.d("TAG","Message="+model.getData());
                    pageTotal = model.getData().getTotalPageCount();
                    if (isLoadMore) {
                        page++;
                        messageList.addAll(model.getData().getResult());
                    } else {
                        page = 1;
                        messageList = model.getData().getResult();
                        adapter.setDataList(messageList);
                    }
                }
            }
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                closeLoading();
                if (isLoadMore) adapter.changeState(0);
            }

            @Override
            public void unLogin() {

            }
        };
        addSubscription(observable, new SubscriberCallBack(callback));
    }

    private void iniRecycleView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this, null);
        rvMessage.setAdapter(adapter);
        adapter.setItemClickListener(new MessageAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (messageList.get(position).getMtype() == 7 || messageList.get(position).getMtype() == 4) {
                    ExchangeProgressActivity.startActivity(MessageActivity.this, messageList.get(position).getObj_sn(), 100);
                } else if (messageList.get(position).getMtype() == 3) {
                    LogisticsInfoActivity.newInstance(MessageActivity.this, messageList.get(position).getObj_sn());
                    //订单取消
                } else if(messageList.get(position).getMtype()==5){
                    OrderCancelProgActivity.showOrderCancelProgress(MessageActivity.this,messageList.get(position).getObj_sn());
                }
                else {
                    OrderDetailsActivity.startActivity(MessageActivity.this, messageList.get(position).getObj_sn(), messageList.get(position).getObj_sn(), true);
                }
            }
        });

        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager.getChildCount() > 3 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isLoading) {
                    if (page < pageTotal) {
                        adapter.changeState(1);
                        getMessage(true);
                    } else {
                        adapter.changeState(2);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void initPtfView() {
        RotateLoadingHead header = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvMessage, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @OnClick({R.id.title_back,R.id.rl_message,R.id.rl_service})
    public void onClick(View v) {
        Intent intent = new Intent(MessageActivity.this, MessageActivity.class);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_message:
                intent.putExtra("message",true);
                startActivity(intent);
                break;
            case R.id.rl_service:
                showToast("暂未开通，敬请期待");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isMessage)
        getLastMessage1();
    }
}
