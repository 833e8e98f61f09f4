package com.melrolio.mobile.widget.BottomPanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Panel for the bottom of a screen: hidden at first, slides up on displayPanel() and back down
 * out of sight on hide().
 */
public class AutoSlideBottomPanel extends FrameLayout {

    private static final long SLIDE_DURATION = 250;
    private boolean shown;

    public AutoSlideBottomPanel(Context context) {
        this(context, null);
    }

    public AutoSlideBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel starts GONE, so the first displayPanel() goes through the pre-draw slide-in.
        setVisibility(GONE);
    }

    public void displayPanel() {
        // This flag is set before animating, so a slide-down already running sees it and leaves
        // the panel visible.
        shown = true;
        // If the panel is already visible or halfway down, it slides back from its current offset.
        // Any listener still set by hide() may fire when this ends, and shown keeps the panel
        // visible.
        if (getVisibility() == VISIBLE) {
            animate().translationY(0).setDuration(SLIDE_DURATION).start();
            return;
        }
        setVisibility(VISIBLE);
        // The height is only known once laid out, so the slide starts just before the first draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so the slide-in runs only once.
                getViewTreeObserver().removeOnPreDrawListener(this);
                // The slide starts one full height down, which is just out of sight.
                setTranslationY(getHeight());
                animate().translationY(0).setDuration(SLIDE_DURATION).start();
                return true;
            }
        });
    }

    public void hide() {
        shown = false;
        // If the panel is already gone there is nothing to slide; shown is still cleared.
        if (getVisibility() != VISIBLE) {
            return;
        }
        animate().translationY(getHeight()).setDuration(SLIDE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is cleared so later animations started by displayPanel() do not run
                // it again.
                animate().setListener(null);
                // displayPanel() may have been called during the slide-down; in that case the
                // panel stays visible.
                if (!shown) {
                    setVisibility(GONE);
                }
            }
        }).start();
    }
}
