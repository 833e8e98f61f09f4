/*
 * Holds the tag data list, the set of selected positions, and one package-private listener that
 * TagFlowLayout registers so it can rebuild its views. setSelectedList and notifyDataChanged both
 * end in that listener. Subclasses create each tag's view in getView.
 */
package com.melrolio.mobile.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and holds which positions are selected.
 */
public abstract class TagAdapter<T> {

    private List<T> tagDatas;
    /**
     * getPreCheckedList returns this same set, so TagFlowLayout's taps write straight into it.
     */
    private final Set<Integer> checkedPosSet = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    /**
     * Replaces the selection with the given positions and redraws the tags.
     */
    public void setSelectedList(int... poses) {
        checkedPosSet.clear();
        // Duplicates collapse in the set; calling with no arguments clears the selection.
        for (int pos : poses) {
            checkedPosSet.add(pos);
        }
        notifyDataChanged();
    }

    public Set<Integer> getPreCheckedList() {
        return checkedPosSet;
    }

    public int getCount() {
        // A null list counts as no tags.
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
