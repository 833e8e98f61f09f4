/*
 * Shows one of two coupon lists in a RecyclerView and switches between them on request. Callers
 * load the lists with setNormalCoupons and setOtherCoupons, then call changNormalCoupons or
 * changOtherCoupons to copy one of them into currentCoupons. getItemCount, onBindViewHolder and
 * getItem read only currentCoupons. Each row is a NormalCouponViewHolder that turns a Bonus into
 * date text, a remaining-day hint, a status label, a background, and the visibility of the use
 * button and note area. A tap on the use button reaches the ItemClickListener with the row
 * position.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.model.Bonus;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponAdapter extends RecyclerView.Adapter<DiscountCouponAdapter.NormalCouponViewHolder> {
    private List<Bonus> normalCoupons;
    private List<Bonus> otherCoupons;
    /**
     * Every read goes through this copy, so a later setNormalCoupons or setOtherCoupons changes
     * nothing on screen until a chang method runs again.
     */
    private List<Bonus> currentCoupons;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private Context context;

    /**
     * Holders copy the listener when onCreateViewHolder builds them, so set it before the
     * RecyclerView creates rows; rows made earlier keep the value they got.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public DiscountCouponAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        normalCoupons = new ArrayList<>();
        otherCoupons = new ArrayList<>();
        currentCoupons = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored and the previous coupons stay, so this cannot empty the
     * list; it also does not notify the view.
     */
    public void setNormalCoupons(List<Bonus> coupons) {
        if (coupons != null && coupons.size() > 0) {
            normalCoupons.clear();
            normalCoupons.addAll(coupons);
        }
    }

    public void setOtherCoupons(List<Bonus> coupons) {
        if (coupons != null && coupons.size() > 0) {
            otherCoupons.clear();
            otherCoupons.addAll(coupons);
        }
    }

    /**
     * Null is skipped, but an empty list is copied and shows no rows; notifyDataSetChanged redraws
     * every row because no finer change is reported.
     */
    private void updateList(List<Bonus> coupons) {
        if (coupons != null) {
            currentCoupons.clear();
            currentCoupons.addAll(coupons);
            notifyDataSetChanged();
        }
    }

    public void changNormalCoupons() {
        updateList(normalCoupons);
    }

    public void changOtherCoupons() {
        updateList(otherCoupons);
    }

    @Override
    public int getItemCount() {
        return currentCoupons.size();
    }

    @Override
    public void onBindViewHolder(DiscountCouponAdapter.NormalCouponViewHolder holder, int position) {
        holder.initView(currentCoupons.get(position), context);
    }

    @Override
    public DiscountCouponAdapter.NormalCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_normal_coupon, parent, false);
        return new NormalCouponViewHolder(v, itemClickListener);
    }

    /**
     * Reads the shown list, not the source lists; a position outside 0..getItemCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public Bonus getItem(int position) {
        return currentCoupons.get(position);
    }

    static class NormalCouponViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coupon_content)
        View couponContext;
        @Bind(R.id.coupon_name)
        TextView couponName;
        @Bind(R.id.is_use_txt)
        TextView isUseTxt;
        @Bind(R.id.normal_coupon_txt)
        TextView couponTxt;
        @Bind(R.id.coupon_time_txt)
        TextView couponTimeTxt;
        @Bind(R.id.residual_date_txt)
        TextView residualDateTxt;
        @Bind(R.id.use_txt)
        TextView useTxt;
        @Bind(R.id.coupon_user_layout)
        View couponUserLayout;
        @Bind(R.id.use_detail_txt)
        TextView useDetailTxt;
        @Bind(R.id.line_coupon)
        View vLine;


        private ItemClickListener itemClickListener;

        /**
         * Views are bound before anything else touches them; the listener is kept for onClick.
         */
        public NormalCouponViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
        }


        /**
         * Order matters: initTxt fills the texts first, the state check then picks a background
         * and the use button's visibility, and for a type other than 0 the second block overwrites
         * that background. For example, type 1, not expired, not used and not agreed ends with
         * coupon_bg_b and the use button still visible; type 0 keeps coupon_bg or coupon_bg_b from
         * the state check.
         */
        void initView(Bonus coupon, Context context) {
            initTxt(coupon, context);
            // 根据优惠券状态改变背景图片，以及按钮显示
            if (coupon.isExpired() || coupon.isUsed()) {
                couponContext.setBackgroundResource(R.mipmap.coupon_bg_b);
                useTxt.setVisibility(View.GONE);// 灰色背景，不显示使用按钮
            } else {
                couponContext.setBackgroundResource(R.mipmap.coupon_bg);
                useTxt.setVisibility(View.VISIBLE);// 显示使用按钮
            }


            // Type 0 rows never show the note area or the divider.
            if (coupon.getType() == 0) {
                couponUserLayout.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            } else {
                couponContext.setBackgroundResource(R.mipmap.coupon_bg_c);
                vLine.setVisibility(View.VISIBLE);
                if (coupon.isAgree()) {
                    couponUserLayout.setVisibility(View.VISIBLE);
                    couponUserLayout.setBackgroundColor(context.getResources().getColor(R.color.coupon_bg_a));
                    useDetailTxt.setText(coupon.getNote());
                    couponContext.setBackgroundResource(R.mipmap.coupon_bg_c);
                    vLine.setBackgroundColor(context.getResources().getColor(R.color.bind_gift_card_list_balance_text));
                } else {
                    couponUserLayout.setVisibility(View.VISIBLE);
                    couponUserLayout.setBackgroundColor(context.getResources().getColor(R.color.discount_gray));
                    useDetailTxt.setText(coupon.getNote());
                    couponContext.setBackgroundResource(R.mipmap.coupon_bg_b);
                    vLine.setBackgroundColor(context.getResources().getColor(R.color.discount_gray));
                }
                // An empty note hides the divider and note area again after the branch above
                // showed them; the colors set there remain on those views.
                if (StringUtils.isEmpty(coupon.getNote())) {
                    vLine.setVisibility(View.GONE);
                    couponUserLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Start and end dates are held in seconds and multiplied by 1000L as longs before
         * formatting. When gapT is from 0 to 7 inclusive, the row shows the end date and the
         * bonus_rule_5 text filled with gapT, so 3 puts 3 into that string. When gapT is 8 or
         * more, or below 0, the row shows the start-end range and hides the remaining-day view.
         */
        private void initTxt(Bonus coupon, Context context) {
            couponTxt.setText(coupon.getUseGoodsDesc() + "  " + coupon.getLimitInfo());
            couponName.setText(coupon.getType_name());
            long startT = coupon.getUse_start_date() * 1000L;
            long endT = coupon.getUse_end_date() * 1000L;
            String startTStr = TimeUtil.millisecond2String(startT, "yyyy.MM.dd");
            String endTStr = TimeUtil.millisecond2String(endT, "yyyy.MM.dd");
            long gapT = TimeUtil.calculateTimeMistiming(System.currentTimeMillis(), endT, "d");
            // Days left from today; a coupon past its end shows its dates.
            if (gapT >= 0 && gapT <= 7) {
                couponTimeTxt.setText(endTStr + "到期");
                residualDateTxt.setVisibility(View.VISIBLE);
                String day = context.getString(R.string.bonus_rule_5, gapT);
                residualDateTxt.setText(day);
                // Used coupons get the white remaining-day color; all others get text_color5.
                if (coupon.isUsed()) {
                    residualDateTxt.setTextColor(context.getResources().getColor(R.color.text_white));
                } else {
                    residualDateTxt.setTextColor(context.getResources().getColor(R.color.text_color5));
                }
            } else {
                couponTimeTxt.setText("有效期：" + startTStr + "-" + endTStr);
                residualDateTxt.setVisibility(View.GONE);
            }
            String isExpired;
            // Expiry is checked first, so a coupon that is both expired and used shows the expired
            // label.
            if (coupon.isExpired()) {//是否过期
                isExpired = "已过期";
            } else {
                if (coupon.isUsed()) {
                    isExpired = "已使用";
                } else {
                    isExpired = "未使用";
                }
            }
            isUseTxt.setText(isExpired);

        }

        /**
         * The position comes from getAdapterPosition, which is RecyclerView.NO_POSITION (-1) when
         * the row has no current adapter position, for example while it is being removed.
         */
        @OnClick(R.id.use_txt)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.use_txt:
                    itemClickListener.onClickUse(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Receives the row position of a tapped use button; getItem maps it back to the Bonus.
     */
    public interface ItemClickListener {
        void onClickUse(int position);
    }

}
