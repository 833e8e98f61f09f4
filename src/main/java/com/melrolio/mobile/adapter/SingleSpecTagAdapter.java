/*
 * Shows the values of one SpecGroup as selectable tags, greying out and disabling any value whose
 * id is in the group's disabled-id set. Selection changes from the flow layout arrive in
 * onSelected, which keeps the last valid pick in lastSelectPosition and reverts attempts to pick a
 * disabled value. It also tells the OnTagClickListener to refresh and recheck disabled tags.
 * setListener has to be called before the first selection, since the listener is used without a
 * null check.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolio.mobile.model.SpecGroup;
import com.melrolio.mobile.model.SpecValue;
import com.melrolio.mobile.widget.flowlayout.FlowLayout;
import com.melrolio.mobile.widget.flowlayout.TagAdapter;
import com.melrolio.mobile.widget.flowlayout.TagFlowLayout;
import com.jalvotro.winetas.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 单个规格适配器
 * */

public class SingleSpecTagAdapter extends TagAdapter<SpecValue> implements TagFlowLayout.OnSelectListener {

    private SpecGroup data;
    private LayoutInflater inflater;
    private OnTagClickListener listener;
    /**
     * -1 means no valid value is currently selected.
     */
    private int lastSelectPosition = -1;
    private Context context;

    public SingleSpecTagAdapter(SpecGroup data, Context context) {
        super(data.getValueList());
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
    }

    public SpecGroup getData() {
        return data;
    }

    /**
     * Changes only the group that getData returns and whose disabled-id set is checked; the tag
     * list handed to the superclass at construction stays the same.
     */
    public void setData(SpecGroup data) {
        this.data = data;
    }

    @Override
    public SpecValue getItem(int position) {
        // Out-of-range positions, including -1, give null instead of reaching the superclass.
        return position < getCount() && position >= 0 ? super.getItem(position) : null;
    }

    public SpecValue getPreSelectSpecValue() {
        // Takes the first position the pre-checked set's iterator yields. With none, pos stays -1
        // and null is returned.
        Iterator<Integer> iterator = getPreCheckedList().iterator();
        int pos = -1;
        if (iterator.hasNext()) {
            pos = iterator.next();
        }
        return getItem(pos);
    }

    @Override
    public View getView(FlowLayout parent, int position, SpecValue specValue) {
        TextView tv = (TextView) inflater.inflate(R.layout.text_view_spec_select, parent, false);
        tv.setText(specValue.getSpec_value());

        if (isDisableId(specValue.getSpec_value_id())) {
            tv.setClickable(false);
            tv.setFocusable(false);
            int g = ContextCompat.getColor(context, R.color.login_edit_hint_text_color);
            tv.setTextColor(g);
            tv.setBackgroundResource(R.drawable.shape_round_btn_bg_gray);
        }
        return tv;
    }

    private boolean isDisableId(int spec_value_id) {
        Set<Integer> set = data.getDisableSpecValueId();
        return set.contains(spec_value_id);
    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        // With only one value, position 0 is re-selected whatever the event.
        if (getCount() == 1) {
            setSelectedList(new int[]{0});
        } else {
            // Only the first position of the set is examined, because of the break below.
            for (int pos : selectPosSet) {
                SpecValue sv = getItem(pos);
                if (isDisableId(sv.getSpec_value_id())) {
                    if (lastSelectPosition != -1) {
                        Set<Integer> set = new HashSet<>();
                        set.add(lastSelectPosition);
                        setSelectedList(new int[]{lastSelectPosition});
                    }
                } else {
                    lastSelectPosition = pos;
                    listener.getSpecValueAndShow();
                    listener.checkDisableTag(sv, true);
                }
                break;
            }
            if (selectPosSet.isEmpty()) {
                // An empty set means the user deselected. The listener is told about the
                // previously selected value with false before the marker is reset to -1.
                SpecValue sv = getItem(lastSelectPosition);
                listener.getSpecValueAndShow();
                listener.checkDisableTag(sv, false);
                lastSelectPosition = -1;
            }
        }
    }

    public interface OnTagClickListener {

        void getSpecValueAndShow();

        void checkDisableTag(SpecValue sv, boolean isSelect);

    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }
}
