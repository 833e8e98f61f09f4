/*
 * Builds one child view per adapter position and rebuilds them all whenever the adapter reports a
 * change. A tap goes first to the optional OnTagClickListener. If that listener does not consume
 * the tap, toggleSelect updates the adapter's selection set, refreshes every child's selected
 * state and sends a copy of the set to OnSelectListener. setAdapter must come before any change or
 * tap, since onChanged and toggleSelect read the adapter.
 */
package com.melrolio.mobile.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter whose tags can be tapped and selected; at most
 * maxSelectCount tags are selected at once (any number when it is negative).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter<?> tagAdapter;
    /**
     * A value of 1 means single choice, where a new tap replaces the previous pick. A negative
     * value lifts the limit. A value of 0 lets no tag be added by tapping.
     */
    private int maxSelectCount = 1;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        /**
         * @return true when the click is consumed, so the selection is left unchanged
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        tagAdapter = adapter;
        // Registers for change callbacks, then builds the views at once.
        tagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    public void onChanged() {
        // Every tag view is recreated, so any state on the old views other than selection is lost.
        removeAllViews();
        Set<Integer> checked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = createTagView(tagAdapter, i);
            tagView.setSelected(checked.contains(i));
            // Copied to a final local so each click handler keeps its own position.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null && onTagClickListener.onTagClick(v, position, TagFlowLayout.this)) {
                        return;
                    }
                    toggleSelect(position);
                }
            });
            addView(tagView);
        }
    }

    private <T> View createTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void toggleSelect(int position) {
        Set<Integer> checked = tagAdapter.getPreCheckedList();
        if (checked.contains(position)) {
            // position is boxed, so this removes the value from the set; Set has no remove by
            // index.
            checked.remove(position);
        } else if (maxSelectCount == 1) {
            checked.clear();
            checked.add(position);
        } else if (maxSelectCount < 0 || checked.size() < maxSelectCount) {
            checked.add(position);
        } else {
            return;
        }
        // Child index equals adapter position because onChanged adds exactly one view per
        // position, in order.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(checked.contains(i));
        }
        if (onSelectListener != null) {
            // A copy, so the listener cannot alter the selection held by the adapter.
            onSelectListener.onSelected(new HashSet<>(checked));
        }
    }
}
