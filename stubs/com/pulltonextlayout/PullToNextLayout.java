/*
 * Shows one page at a time. show() pauses and hides the current page, then creates, inflates and
 * binds a page on its first visit before making it visible and resuming it. Pages stay bound until
 * setAdapter, which unbinds all of them first. track() picks a direction once the vertical move
 * passes the touch slop and the content under the first touch cannot scroll that way. On release,
 * a pull of more than a tenth of the height turns the page.
 */
package com.pulltonextlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pulltonextlayout.adapter.PullToNextModelAdapter;
import com.pulltonextlayout.model.PullToNextModel;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): a vertical pager of model pages. Pulling up
 * at the bottom of a page shows the next one, pulling down at its top the previous one. Pages are
 * bound once and kept, hidden, while another page shows.
 */
public class PullToNextLayout extends FrameLayout {

    private final int touchSlop;
    private final SparseArray<PullToNextView> pages = new SparseArray<>();
    private PullToNextModelAdapter adapter;
    private OnItemSelectListener listener;
    private int current = -1;
    private float downX;
    private float downY;
    // -1 while pulling towards the previous page, 1 towards the next, 0 when not pulling.
    private int direction;

    public PullToNextLayout(Context context) {
        this(context, null);
    }

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PullToNextModelAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                int position = pages.keyAt(i);
                PullToNextView page = pages.valueAt(i);
                this.adapter.getItem(position).onUnBindView(position, page.getChildAt(0), page);
            }
        }
        removeAllViews();
        pages.clear();
        current = -1;
        this.adapter = adapter;
        if (adapter.getCount() > 0) {
            show(0);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        if (position == current || position < 0 || position >= adapter.getCount()) {
            return;
        }
        PullToNextView page = show(position);
        if (listener != null) {
            listener.onSelectItem(position, page);
        }
    }

    private PullToNextView show(int position) {
        if (current >= 0) {
            PullToNextView old = pages.get(current);
            PullToNextModel oldModel = adapter.getItem(current);
            oldModel.setUserVisibleHint(false);
            oldModel.onPauseView(current, old.getChildAt(0), old);
            old.setVisibility(GONE);
        }
        PullToNextModel model = adapter.getItem(position);
        PullToNextView page = pages.get(position);
        if (page == null) {
            page = adapter.createPage(position);
            pages.put(position, page);
            addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            model.onBindView(position, page.getChildAt(0), page);
        }
        page.setVisibility(VISIBLE);
        current = position;
        model.setUserVisibleHint(true);
        model.onResumeView(position, page.getChildAt(0), page);
        return page;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        PullToNextView page = pages.get(current);
        if (page == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (direction == 0 && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && current > 0 && !page.canScroll(-1, downX, downY)) {
                        direction = -1;
                    } else if (dy < 0 && current < adapter.getCount() - 1 && !page.canScroll(1, downX, downY)) {
                        direction = 1;
                    }
                }
                if (direction != 0) {
                    // The page follows the finger at half speed, only in the pulling direction.
                    page.setTranslationY((direction < 0 ? Math.max(dy, 0) : Math.min(dy, 0)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulling = direction != 0;
                float pulled = Math.abs(page.getTranslationY());
                page.setTranslationY(0);
                if (pulling && ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > getHeight() / 10f) {
                    setCurrentItem(current + direction);
                }
                direction = 0;
                return pulling;
        }
        return direction != 0;
    }
}
