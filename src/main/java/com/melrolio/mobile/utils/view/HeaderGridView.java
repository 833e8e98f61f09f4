/*
 * Extends GridView with header views, each filling a whole row above the items. addHeaderView
 * wraps each header in a FrameLayout that measures to the grid's inner width. setAdapter then
 * wraps the caller's adapter in HeaderAdapter, which puts numColumns cells per header ahead of the
 * items and shifts every item position by that count. onMeasure keeps HeaderAdapter's column count
 * in step with the grid's and refreshes the adapter when that count changes. Headers must be added
 * before setAdapter, because the wrapper is only created there.
 */
package com.melrolio.mobile.utils.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header views above its items. Each header takes a whole row, so
 * positions seen by listeners count numColumns cells per header.
 */
public class HeaderGridView extends GridView {

    /**
     * Header rows in display order; each entry is the wrapping FrameLayout, not the view the
     * caller passed.
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * Null when there were no headers at setAdapter time, in which case the caller's adapter is
     * used directly.
     */
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before setAdapter.
     */
    public void addHeaderView(View v) {
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Forces the row to the grid's width minus its padding, so the header spans all
                // columns instead of one cell.
                int width = HeaderGridView.this.getMeasuredWidth()
                        - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(v);
        headers.add(row);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The wrapper is made only if at least one header exists at this moment; with none,
        // GridView gets the caller's adapter unchanged.
        headerAdapter = headers.isEmpty() ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter == null ? adapter : headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Math.max keeps the count at 1 or more even when getNumColumns reports less, so
        // headerCells stays positive and the division in getView never hits zero.
        int columns = Math.max(getNumColumns(), 1);
        // Each header takes numColumns cells, so a change in columns shifts every item position
        // and the adapter must be refreshed.
        if (headerAdapter != null && headerAdapter.numColumns != columns) {
            headerAdapter.numColumns = columns;
            headerAdapter.notifyDataSetChanged();
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Starts at 1 and is updated from onMeasure; both headerCells and getView depend on it.
         */
        private int numColumns = 1;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's change and invalidate events, so the grid refreshes
            // when the caller's data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * With 2 headers in a 3-column grid, headers fill positions 0 to 5 and the wrapped
         * adapter's item 0 appears at position 6.
         */
        private int headerCells() {
            return headers.size() * numColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are disabled, so the answer is false whenever the wrapper is in use.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCells()) {
                // Header and filler cells are excluded from view recycling, so they are never
                // handed to the wrapped adapter as convertView.
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            // In a 3-column grid, position 3 is the first cell of header 1 and gets the header row
            // itself, while positions 4 and 5 get fillers.
            View header = headers.get(position / numColumns);
            if (position % numColumns == 0) {
                return header;
            }
            // The other cells of a header row are empty and as tall as the header.
            View filler = new View(parent.getContext());
            filler.setVisibility(INVISIBLE);
            // Uses the header's current height, which stays 0 until the header has been laid out.
            filler.setMinimumHeight(header.getHeight());
            return filler;
        }
    }
}
