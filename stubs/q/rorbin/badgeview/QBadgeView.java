package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for BadgeView (q.rorbin.badgeview): draws a text badge, by default a red circle, in the
 * overlay of the view it is bound to; it shows while this view is visible and has text.
 */
public class QBadgeView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect badgeRect = new Rect();
    private Drawable badgeBackground;
    private String badgeText;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private View target;

    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (getVisibility() == VISIBLE && !TextUtils.isEmpty(badgeText)) {
                drawBadge(canvas, getBounds());
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        circlePaint.setColor(Color.RED);
    }

    /**
     * The badge is drawn here in the target's ViewOverlay, and bindTarget and the setters return
     * nothing. BadgeView instead moves the target into a container view that also holds the badge,
     * and returns the Badge for chaining.
     */
    public void bindTarget(View target) {
        this.target = target;
        overlay.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().add(overlay);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                overlay.setBounds(0, 0, right - left, bottom - top);
            }
        });
    }

    public void setBadgeText(String text) {
        badgeText = text;
        overlay.invalidateSelf();
    }

    /** 0 hides the badge. */
    public void setBadgeNumber(int number) {
        // Here any other number, including a negative one or one above 99, is shown as its digits.
        // BadgeView draws a plain dot for a negative number, and 99+ above 99 unless exact mode is
        // on.
        setBadgeText(number == 0 ? null : String.valueOf(number));
    }

    public void setBadgeBackground(Drawable drawable) {
        badgeBackground = drawable;
        overlay.invalidateSelf();
    }

    public void setBadgeTextColor(int color) {
        textPaint.setColor(color);
        overlay.invalidateSelf();
    }

    public void setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        overlay.invalidateSelf();
    }

    public void setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        overlay.invalidateSelf();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        overlay.invalidateSelf();
    }

    private void drawBadge(Canvas canvas, Rect bounds) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        int h = (int) Math.ceil(fm.descent - fm.ascent) + 2 * padding;
        int w = Math.max(h, (int) Math.ceil(textPaint.measureText(badgeText)) + 2 * padding);
        GravityCompat.apply(badgeGravity, w, h, bounds, badgeRect, ViewCompat.getLayoutDirection(target));
        if (badgeBackground != null) {
            badgeBackground.setBounds(badgeRect);
            badgeBackground.draw(canvas);
        } else {
            canvas.drawRoundRect(new RectF(badgeRect), h / 2f, h / 2f, circlePaint);
        }
        float baseline = badgeRect.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(badgeText, badgeRect.exactCenterX(), baseline, textPaint);
    }
}
