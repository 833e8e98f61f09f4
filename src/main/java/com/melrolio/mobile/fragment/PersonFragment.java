/*
 * Shows the user's personal page: name, level, avatar, wallet balance, coupon count, order-status
 * badges and an invite entry, plus links to orders, wallet, favourites, addresses, password, help,
 * settings and customer service. Each onResume calls reload, which either asks PersonPresenter for
 * fresh data or resets the views to guest values. The presenter answers through the PersonView
 * callbacks. setUserInfo and setWallet write into BaseActivity's shared user info, and init and
 * several click handlers read it back. Screens started for a result report back through
 * onActivityResult, keyed by the request-code constants.
 */
package com.melrolio.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrolio.mobile.AddressActivity;
import com.melrolio.mobile.HelpH5Activity;
import com.melrolio.mobile.KfActivity;
import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.MainActivity;
import com.melrolio.mobile.ModifyPasswordActivity;
import com.melrolio.mobile.MyFavoriteActivity;
import com.melrolio.mobile.MyWalletActivity;
import com.melrolio.mobile.PersonalCenterActivity;
import com.melrolio.mobile.SettingActivity;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.MvpFragment;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.model.Wallet;
import com.melrolio.mobile.network.modle.StatusCount;
import com.melrolio.mobile.presenter.PersonPresenter;
import com.melrolio.mobile.ui.BindingMobileActivity;
import com.melrolio.mobile.ui.DiscountCouponActivity;
import com.melrolio.mobile.ui.ExchangeListActivity;
import com.melrolio.mobile.ui.H5ShareActivity;
import com.melrolio.mobile.ui.OrderListActivity;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.KfSdkUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.UserDataUtils;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.apache.http.util.TextUtils;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import q.rorbin.badgeview.QBadgeView;

public class PersonFragment extends MvpFragment<PersonPresenter> implements PersonPresenter.PersonView {

	/**
	 * Request code for the settings screen; onActivityResult handles it as the literal case 3.
	 */
	public static final int ACTION_MEMBER = 3;
	private TextView usernameTv, bonusNumTv;
	private TextView levelTv;
	private ImageView faceIv;
	private QBadgeView waitPayCount;
	private QBadgeView waitSendCount;
	private QBadgeView waitReceiveCount;
	private QBadgeView waitAppraiseCount;
	/**
	 * Request codes for the password and login screens, matched in onActivityResult.
	 */
	private final int ACTION_MODIFY_PASSWORD = 1, ACTION_LOGIN = 2;
	View myBonusLayout, myActivityShareLayout;
	/**
	 * Cast from getActivity in onCreateView. Login checks and tab changes go through it.
	 */
	private MainActivity mainActivity;
	@Bind(R.id.bind_mobile)
	ViewGroup bindMobileLayout;//绑定手机号
	@Bind(R.id.service_layout)
	ViewGroup serviceLayout;//客服
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.invite_text)
	TextView inviteText;
	@Bind(R.id.iv_vip)
	ImageView ivVip;
	@Bind(R.id.ll_invite_layout)
	AutoLinearLayout ll_invite_layout;
	@Bind(R.id.persion_main_scroller)
	ScrollView scrollView;

	/**
	 * Set only by setActivityOpenOrNot when the invite activity is on. The invite click passes
	 * them as they are, so before that callback they are null.
	 */
	String inviteUrl;
	String inviteTitle;
	public static final String LOGIN = "login";

	@Override
	protected PersonPresenter createPresenter() {
		return new PersonPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person, container, false);
		mainActivity = (MainActivity) getActivity();
		usernameTv = (TextView) view.findViewById(R.id.user_name);
		levelTv = (TextView) view.findViewById(R.id.user_level);
		faceIv = (ImageView) view.findViewById(R.id.user_img_view);
		// The default avatar shows until init loads the real one.
		faceIv.setImageResource(R.drawable.face_default);

		//个人中心
		View loginLayout = view.findViewById(R.id.personal_for_login);
		loginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mainActivity.isLogin()) {
					PersonalCenterActivity.startActivity(mainActivity, 3);
				} else {
					showToast("登陆过期或者未登录");
				}
			}
		});
		//全部订单
		View myOrderLayout = view.findViewById(R.id.person_my_order);
		myOrderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderListActivity.startActivity(mainActivity, "全部订单", OrderStatus.全部);
			}
		});
		//待付款
		View orderWaitPay = view.findViewById(R.id.order_status_wait_pay_btn);
		// Each badge is its own QBadgeView attached to its button; setOrderStatusCount fills in
		// the text and visibility later.
		waitPayCount = createBadgeView(orderWaitPay);
		//待发货
		View orderWaitSend = view.findViewById(R.id.order_status_wait_send_btn);
		waitSendCount = createBadgeView(orderWaitSend);
		//待收货
		View orderWaitReceive = view.findViewById(R.id.order_status_wait_receive_btn);
		waitReceiveCount = createBadgeView(orderWaitReceive);
		//已完成
		View orderWaitAppraise = view.findViewById(R.id.order_status_wait_appraise_btn);
		waitAppraiseCount = createBadgeView(orderWaitAppraise);
		//我的钱包
		View myWalletLayout = view.findViewById(R.id.my_wallet);
		myWalletLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mainActivity, MyWalletActivity.class));
			}
		});
		//我的收藏
		View myFavoriteLayout = view.findViewById(R.id.my_collect);
		myFavoriteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mainActivity, MyFavoriteActivity.class));
			}
		});
		//我的红包
		myBonusLayout = view.findViewById(R.id.my_bonus);
		myBonusLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DiscountCouponActivity.startDiscountCouponActivity(mainActivity);
			}
		});
		bonusNumTv = (TextView) view.findViewById(R.id.my_bonus_num_text);
		//收货地址
		View myAddressLayout = view.findViewById(R.id.my_address);
		myAddressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mainActivity, AddressActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		//修改密码
		View myAccountLayout = view.findViewById(R.id.my_account);
		myAccountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changing the password needs a bound mobile number in the shared user info;
				// without one, only a toast is shown.
				if (StringUtils.isEmpty(BaseActivity.getUserInfo().getMobile())) {
					showToast("请先绑定手机号");
				} else {
					Intent intent = new Intent(mainActivity, ModifyPasswordActivity.class);
					// Started for a result so that onActivityResult can send a user whom the
					// change logged out to the login screen.
					startActivityForResult(intent, ACTION_MODIFY_PASSWORD);
				}
			}
		});

		//邀请有奖
		myActivityShareLayout = view.findViewById(R.id.invite_layout);
		myActivityShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				H5ShareActivity.startActivity(mActivity, inviteUrl, inviteTitle, false, true);
			}
		});
		// Makes the outLogin and login subscriber methods on this object receive events. It is
		// paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Requested once per view creation; the data that must refresh on every visit is fetched
		// in reload from onResume.
		mPresenter.getActivitySpecial();
	}

	@Override
	public void noLoginForResult(int action) {
		// Only code 111 is handled: the shared user is cleared and the badges are reset from an
		// empty StatusCount. Other codes do nothing.
		switch (action) {
			case 111://没有登录
				BaseActivity.clearUser();
				setOrderStatusCount(new StatusCount());
				break;
		}
	}

	@Override
	public void setOrderStatusCount(StatusCount statusCount) {
		// The text is set even for zero, but a badge is shown only for a positive count. For
		// example, waitPayCount 3 shows "3" and 0 hides the badge.
		waitPayCount.setBadgeText(statusCount.getWaitPayCount() + "");
		if (statusCount.getWaitPayCount() > 0) {
			waitPayCount.setVisibility(View.VISIBLE);
		} else {
			waitPayCount.setVisibility(View.GONE);
		}
		waitSendCount.setBadgeText(statusCount.getWaitSendCount() + "");
		if (statusCount.getWaitSendCount() > 0) {
			waitSendCount.setVisibility(View.VISIBLE);
		} else {
			waitSendCount.setVisibility(View.GONE);
		}
		waitReceiveCount.setBadgeText(statusCount.getWaitReceiveCount() + "");
		if (statusCount.getWaitReceiveCount() > 0) {
			waitReceiveCount.setVisibility(View.VISIBLE);
		} else {
			waitReceiveCount.setVisibility(View.GONE);
		}
		waitAppraiseCount.setBadgeText(statusCount.getWaitAppraiseCount() + "");
		if (statusCount.getWaitAppraiseCount() > 0) {
			waitAppraiseCount.setVisibility(View.VISIBLE);
		} else {
			waitAppraiseCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing is fetched when the user is logged out: the views are set back to what a guest sees.
	 */
	public void reload() {
		// Four separate presenter requests; nothing here waits for them, and each answer updates
		// its own views when it arrives.
		if (mainActivity.isLogin()) {
			mPresenter.getOrderStatusCount();
			mPresenter.getBoundsCount();
			mPresenter.getUserInfo();
			mPresenter.getMemberWalllet();
		} else {
			// Guest path: init redraws from the shared user info, and the balance, coupon text and
			// badges are blanked.
			init();
			tvPrice.setText("");
			bonusNumTv.setText("");
			setOrderStatusCount(new StatusCount());
		}
	}

	@Override
	public void setUserInfo(UserInfo userInfo) {
		// Copies the fetched fields into the existing shared object instead of replacing it.
		// Fields not listed, such as those setWallet writes, keep their earlier values.
		UserInfo u = BaseActivity.getUserInfo();
		u.setUname(userInfo.getUname());
		u.setLvname(userInfo.getLvname());
		u.setNickname(userInfo.getNickname());
		u.setSex(userInfo.getSex());
		u.setBirthdayStr(userInfo.getBirthdayStr());
		u.setMobile(userInfo.getMobile());
		u.setFace(userInfo.getFace());
		u.setLvimg(userInfo.getLvimg());
		u.setIsemployee(userInfo.getIsemployee());
		u.setSpecialtypeid(userInfo.getSpecialtypeid());
		u.setHasimage(userInfo.getHasimage());

		// The bind-mobile row is shown only while no mobile number is known.
		if (StringUtils.isEmpty(userInfo.getMobile())) {
			bindMobileLayout.setVisibility(View.VISIBLE);
		} else {
			bindMobileLayout.setVisibility(View.GONE);
		}
		// init runs last so that it reads the values just copied.
		init();
	}

	@Override
	public void setWallet(Wallet wallet) {
		tvPrice.setText(wallet.getPrice() + "元");
		// The payment-password flags and the balance are stored in the shared user info next to
		// the displayed amount.
		BaseActivity.getUserInfo().setHavpassword(wallet.getHavpassword());
		BaseActivity.getUserInfo().setSetPayPassword(wallet.getIs_set_pay_pwd());
		BaseActivity.getUserInfo().setAmountWithoutPwd(wallet.getAmount_without_pwd());
		BaseActivity.getUserInfo().setPrice(wallet.getPrice());
	}

	@Override
	public void setActivityOpenOrNot(Double state, String title, String url) {
		// The Double is unboxed and compared with 1. A value of 1.0 shows the invite row and
		// stores the url and title. Any other value hides the row and leaves the old url and title
		// in place.
		if (state == 1) {
			ll_invite_layout.setVisibility(View.VISIBLE);
			inviteUrl = url;
			inviteTitle = title;
			inviteText.setText(inviteTitle);
		} else {
			ll_invite_layout.setVisibility(View.GONE);
		}
	}

    @Override
    public void setCouponOpenOrNot(String member_coupon_open) {
        // Only the exact string "1" shows the coupon row.
        if(member_coupon_open.equals("1")){
            myBonusLayout.setVisibility(View.VISIBLE);
        }else{
            myBonusLayout.setVisibility(View.GONE);
        }
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, and super is not called for them.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case ACTION_MODIFY_PASSWORD:
					// A successful password change that left the user logged out leads to the
					// login screen, whose result comes back as ACTION_LOGIN.
					if (!mainActivity.isLogin()) {
						LoginActivity.start2LoginForResult(this, mainActivity, ACTION_LOGIN);
					}
					break;
				case ACTION_LOGIN:
					// If login returned OK but the user is still not logged in, MainActivity
					// switches to tab 1.
					if (!mainActivity.isLogin()) {
						mainActivity.changeTab(1);
					}
					break;

				// Result of the settings screen (ACTION_MEMBER). If it ended the session, the
				// stored account data is cleared before the tab change.
				case 3:
					if (!mainActivity.isLogin()) {
						UserDataUtils.clearAccount(mainActivity);
						mainActivity.changeTab(1);
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void init() {
		// Reads only from BaseActivity's shared user data, so it shows whatever setUserInfo, or a
		// cleared user, left there.
		usernameTv.setText(BaseActivity.getUserName());
		levelTv.setText(BaseActivity.getUserLevel());
		String face = BaseActivity.getUserHeadUrl();
		double hasImg = BaseActivity.getUserInfo().getHasimage();
		// An empty head url keeps the default drawable. Otherwise a circular image is loaded, with
		// the default used as both placeholder and error image.
		if (StringUtils.isEmpty(face)) {
			faceIv.setImageResource(R.drawable.face_default);
		} else {
			ImgManagerUtil.getInstance().LoadContextCircleBitmap(this, face, faceIv, DiskCacheStrategy.RESULT, true, R.drawable.face_default, R.drawable.face_default);
		}
		// The level image needs both a non-empty url and a nonzero hasimage. For example, hasimage
		// 0 hides it even when a url is set.
		if (!TextUtils.isEmpty(BaseActivity.getUserInfo().getLvimg()) && hasImg != 0) {
			ImgManagerUtil.getInstance().LoadContextBitmap(getContext(), BaseActivity.getUserInfo().getLvimg(), ivVip);
			ivVip.setVisibility(View.VISIBLE);
		} else {
			ivVip.setVisibility(View.GONE);
		}
	}

	@Override
	public void setBonusCount(int count) {
		// A count of zero or less hides the number and the whole coupon row. A count of 2 shows "2
		// 张" but does not make the row visible again; after a hide, only setCouponOpenOrNot brings
		// it back.
		if (count <= 0) {
			bonusNumTv.setVisibility(View.GONE);
			myBonusLayout.setVisibility(View.GONE);
		} else {
			bonusNumTv.setVisibility(View.VISIBLE);
			bonusNumTv.setText(count + " 张");
		}
	}

	private QBadgeView createBadgeView(View target) {
		QBadgeView qb = new QBadgeView(getContext());
		qb.bindTarget(target);
		qb.setBadgeBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_badge));
		qb.setBadgeTextColor(ContextCompat.getColor(getContext(), R.color.white_bg));
		qb.setBadgeTextSize(9, true);
		// The badge is anchored to the bottom-start corner of its target.
		qb.setBadgeGravity(Gravity.START | Gravity.BOTTOM);
		return qb;
	}

	@Override
	public void onResume() {
		// reload runs on every resume, before super.onResume.
		reload();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@OnClick({R.id.order_status_wait_pay, R.id.order_status_wait_send, R.id.order_status_wait_receive, R.id.order_status_wait_appraise, R.id.help_layout, R.id.setting_layout, R.id.service_layout, R.id.bind_mobile, R.id.order_status_return})
	public void onClick(View view) {
		// The ids handled here are the ones listed in @OnClick; PersonFragment$$ViewBinder
		// attaches their listeners.
		switch (view.getId()) {
			case R.id.order_status_wait_pay:
				OrderListActivity.startActivity(mainActivity, OrderStatus.待付款.getName(), OrderStatus.待付款);
				break;
			case R.id.order_status_wait_send:
				OrderListActivity.startActivity(mainActivity, OrderStatus.待发货.getName(), OrderStatus.待发货);
				break;
			case R.id.order_status_wait_receive:
				OrderListActivity.startActivity(mainActivity, OrderStatus.待收货.getName(), OrderStatus.待收货);
				break;
			case R.id.order_status_wait_appraise:
				OrderListActivity.startActivity(mainActivity, OrderStatus.已完成.getName(), OrderStatus.已完成);
				break;
			case R.id.order_status_return:
				ExchangeListActivity.startActivity(mainActivity, "");
				break;
			case R.id.bind_mobile:
				BindingMobileActivity.toBindingMobile(mActivity, 0);
				break;
			case R.id.service_layout:
				// Customer service requires a login. The user info is first handed to KfSdkUtil.
				// Any exception from that or from the launch is caught, and the click then opens
				// nothing.
				if (BaseActivity.getUserInfo().isLogin()) {
					try {
						KfSdkUtil.getUserInfo(MainActivity.getUserInfo());
						Intent intent1 = new Intent(mainActivity, KfActivity.class);
						startActivity(intent1);
					} catch (Exception e) {
					}
				} else {
					// Request code 100 has no case in onActivityResult, so its result only reaches
					// super.
					LoginActivity.start2LoginForResult(this, mainActivity, 100);
				}
				break;
			case R.id.help_layout:
				Intent intent = new Intent(mainActivity, HelpH5Activity.class);
				intent.putExtra("url", "/help.html");
				startActivity(intent);
				break;
			case R.id.setting_layout:
				SettingActivity.startCommentActivity(mainActivity, PersonFragment.this, ACTION_MEMBER);
				break;
		}
	}

	@Subscriber(tag = "outLogin")
	private void outLogin(String result) {
		// Same handling as the case 3 result, applied only for the payload "3" and only when the
		// user is logged out.
		if (result.equals("3")) {
			if (!mainActivity.isLogin()) {
				UserDataUtils.clearAccount(mainActivity);
				mainActivity.changeTab(1);
			}
		}
	}

	@Subscriber(tag=LOGIN)
	private  void login(String result){
		// A payload equal to LOGIN scrolls the page back to the top.
		if(result.equals(LOGIN)){
			scrollView.smoothScrollTo(0,0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and ends the event delivery started in onCreateView.
		EventBus.getDefault().unregister(this);
	}
}
