/*
 * Hosts the customer-service chat screen. After the layout is bound, it builds a consult source
 * carrying session lifecycle options and asks Unicorn for a ServiceMessageFragment, which then
 * fills the fl_kf frame. The SDK's title-bar icons go into the ll_right container, which is
 * switched to horizontal first. The back arrow simply finishes the activity.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.BaseActivity;
import com.jalvotro.winetas.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

/**
 * 客服界面
 */
public class KfActivity extends BaseActivity {

    @Bind(R.id.fl_kf)
    FrameLayout flKf;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kf);
        ButterKnife.bind(this);
        String title="客服中心";

        LinearLayout sdkIconContainer= (LinearLayout) findViewById(R.id.ll_right);
        //标题栏右侧容器设为水平方向
        sdkIconContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The visible title is set directly here, while the local title string is passed only to
        // the SDK fragment.
        titleText.setText("客服中心");
        // 自定义顾客来源信息
        //参数1：顾客来源页面url，可为空
        //参数2：该会话引入页面的标题，可为空
        //参数3：顾客来源页面的title，可为空
        ConsultSource source = new ConsultSource(null, "自定义入口", null);

        SessionLifeCycleOptions lifeCycleOptions = new SessionLifeCycleOptions();
        // Allows the user to close the session and to leave the waiting queue, with the given text
        // as the quit-queue prompt.
        lifeCycleOptions.setCanCloseSession(true)
                .setCanQuitQueue(true)
                .setQuitQueuePrompt("退出");
        source.sessionLifeCycleOptions = lifeCycleOptions;

        // 进入会话页面
        // 第 1 个参数为会话窗口标题，
        // 第 2 个参数为顾客来源信息
        // 第 3 个参数为标题栏右侧图标容器
        try {
            ServiceMessageFragment fragment = Unicorn.newServiceFragment(title, source, sdkIconContainer);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_kf, fragment);
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // was saved. Any exception from creating the fragment or from the transaction leaves
            // the frame empty.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){

        }
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        finish();
    }
}
