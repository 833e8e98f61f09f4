/*
 * Text view that paints its own stroked, optionally rounded background from styled attributes and
 * draws a bitmap just left of the text block, placed from an estimate of the text width. Attribute
 * indices 1 to 4 give stroke colour, fill colour, stroke width and corner radius. setRadius and
 * setSolidColor edit the same GradientDrawable and reapply it. onDraw counts chars through the
 * last visible line and draws the icon before the text itself.
 */
package com.melrolio.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

import com.jalvotro.winetas.R;

public class IconTextView extends AppCompatTextView {

    private Bitmap iconBitmap;

    /**
     * Gap in pixels between the icon's right edge and the estimated start of the text.
     */
    private int iconSpace = 10;
    private GradientDrawable drawable;

    /**
     * This constructor skips init, so no icon is drawn and the background drawable starts with no
     * stroke or fill until setRadius or setSolidColor is called.
     */
    public IconTextView(Context context) {
        super(context);
        drawable = new GradientDrawable();
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        init(a);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        init(a);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (iconBitmap != null) {
            //文字的高度
            int textHeight = (int) getTextSize();
            //字的个数
            int charCount = getChartNum();
            //TOP值
            int top = (this.getMeasuredHeight() - textHeight) / 2;

            // Treats every char as a square as wide as the text size, centred in the view.
            // Example: width 400, text size 40, 4 chars and a 30 px icon give 200 - 80 - 30 - 10 =
            // 80.
            int let = ((this.getMeasuredWidth() / 2) - (textHeight * charCount / 2) - iconBitmap.getWidth()) - iconSpace;

            canvas.drawBitmap(iconBitmap, let, top, getPaint());
        }
        super.onDraw(canvas);
    }

    private void init(TypedArray typedArray) {
        int icon = typedArray.getResourceId(0, R.drawable.icon_search);     //获取左侧的ICON属性
        iconBitmap = BitmapFactory.decodeResource(getResources(), icon);

        int strokeColor = typedArray.getColor(1, Color.BLACK);
        int solidColor = typedArray.getColor(2, Color.WHITE);
        int strokeWidth = typedArray.getDimensionPixelSize(3, 0);
        int cornerRadius = typedArray.getDimensionPixelSize(4, 0);

        drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(solidColor);

        // A zero radius leaves square corners; setRadius can still set them per corner later.
        if (cornerRadius > 0) {
            drawable.setCornerRadius(cornerRadius);
        }
        setBackgroundDrawable(drawable);
    }


    public void setRadius(int topLeft,int bottomLeft,int topRight,int bottomRight){
        // GradientDrawable expects 8 values: x/y pairs for top-left, top-right, bottom-right, bottom-left
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        setBackgroundDrawable(drawable);
    }

    public void setSolidColor(int color){
        drawable.setColor(color);
        setBackgroundDrawable(drawable);
    }

    private int getLastLineNum() {
        Layout layout = getLayout();
        int line;
        if (layout != null) {
            // Takes the y of the last line that fits above the bottom padding; getLineForVertical
            // maps that y to a line index.
            int maxY = this.getHeight() - this.getPaddingBottom() - getLineHeight();
            //用控件的height – paddingbottom– 行高，用来确定文字内容在bottom部分，最后一行的纵坐标。
            line = layout.getLineForVertical(maxY);
            //获取最后一行的行号
        } else {
            line = 0;
        }
        return line;
    }

    private int getChartNum() {
        int totalWordNum = 0;
        Layout layout = getLayout();
        if (layout != null) {
            int lastLineNum = getLastLineNum();
            // Offset just past the last visible line, so it is the count of chars shown; it stays
            // 0 while there is no layout yet.
            totalWordNum = layout.getLineEnd(lastLineNum);
            //调用此方法得到最后一行的行尾在整个字符序列中的位置
        }
        return totalWordNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
