/*
 * Draws a rounded diamond outline sized from the measured view and, while running, traces it in a
 * second colour, then plays a rotation and starts the trace again. onMeasure builds the outline
 * and its PathMeasure, so startAnim needs a measured view. startPathAnim runs a ValueAnimator
 * whose updates append outline segments to progressPath. Its end starts the rotation loaded from
 * R.anim.rotate_loading, and that rotation's end clears progressPath and restarts the trace while
 * isInProgress and isRepeat hold. stopAnim clears the flag, cancels the trace and empties the
 * path.
 */
package com.melrolio.mobile.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.jalvotro.winetas.R;

public class LoadingView extends View {
    private Paint basePaint;                    //画笔
    private Path diamondPath, progressPath;     //路径
    private PathMeasure mPathMeasure;           //渐变效果控制
    /**
     * stroke is in pixels; pRadii is replaced by width / 6 on every measure.
     */
    float stroke = 4, pRadii = 35;      //画笔粗细
    private long duration = 850, rotateDuration = 800;  //渐变时间
    /**
     * toTopLength is the distance along the path from its start to the top point. startValue is
     * where the next appended segment begins.
     */
    private float toTopLength = 0, startValue = 0;         //需要连接的值
    float width, height;
    private boolean isInProgress = false, isRepeat = true;  //送出开关与循环开关
    private Paint progressPaint;
    Animation operatingAnim;    //动画控制
    ValueAnimator valueAnimator;
    private int baseColor,progressColor;

    public LoadingView(Context context) {
        super(context);
        // Colours are set before init because init copies them into the paints.
        baseColor = Color.GRAY;
        progressColor = Color.BLACK;
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性的颜色值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.LoadingView);
        baseColor = typedArray.getColor(0,Color.GRAY);
        progressColor = typedArray.getColor(1,Color.BLACK);
        //回收获取的值
        typedArray.recycle();
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性的颜色值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.LoadingView);
        baseColor = typedArray.getColor(0,Color.GRAY);
        progressColor = typedArray.getColor(1,Color.BLACK);
        //回收获取的值
        typedArray.recycle();
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取当前的高宽
        width= getMeasuredWidth();
        height = getMeasuredHeight();
        pRadii = width/6;
        //绘制菱形
        diamondPath =getDiamond();
        mPathMeasure = new PathMeasure(diamondPath, true);
    }

    /**设置所需的动画时间*/
    public void setDuration(long d){
        duration = d;
        //设置旋转时间
        rotateDuration=d;
    }

    private void init(Context context) {
        basePaint = new Paint();
        basePaint.setColor(baseColor);
        basePaint.setStrokeWidth(stroke);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStyle(Paint.Style.STROKE);

        progressPath = new Path();

        //旋转控制
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Redraws once the rotation ends; when looping, the trace restarts from an empty
                // path.
                LoadingView.this.postInvalidate();
                if (isInProgress && isRepeat) {
                    progressPath = new Path();
                    startPathAnim(duration);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect(canvas);
        if(isInProgress) {
            drawProgress(canvas);
        }
    }

    /**停止动画*/
    public void stopAnim(){
        // Cancelling a started ValueAnimator also delivers onAnimationEnd, so the rotation still
        // plays once. Its end handler then sees isInProgress false and does not restart the trace.
        isInProgress =false;
        if(valueAnimator!=null)
            valueAnimator.cancel();
        progressPath = new Path();
    }

    /**开始动画*/
    public void startAnim(){
        // Requires diamondPath from onMeasure; mPathMeasure is rebuilt on each measure and is
        // created here only if the view has not been measured yet.
        if (mPathMeasure == null) {
            mPathMeasure = new PathMeasure(diamondPath, true);
        }
        if(!isInProgress){
            //开始绘制进度
            startPathAnim(duration);
            isInProgress=true;
        }
    }


    private void drawRect(Canvas canvas) {
        canvas.drawPath(diamondPath, basePaint);
    }

    private void drawProgress(Canvas canvas) {
        if (progressPath == null) {
            return;
        }
        canvas.drawPath(progressPath, progressPaint);
    }

    private Path getDiamond(){
        Path path= new Path();
        // Starts at the left end of the top curve. Example for a 300 x 300 view: pRadii is 50, and
        // the top curve runs from (100, 50) to (200, 50), bending toward (150, 0). Edges and
        // curves then go clockwise through the right, bottom and left sides and back to (100, 50).
        path.moveTo(width/2-pRadii, pRadii);
        path.quadTo(width/2, 0, width/2+pRadii, pRadii);
        // Measuring only the symmetric top curve and halving its length gives the distance to its
        // top point.
        PathMeasure measure = new PathMeasure(path,false);
        toTopLength =measure.getLength()/2;
        startValue =toTopLength;
        path.lineTo(width-pRadii, height/2-pRadii);
        path.quadTo(width, height/2, width-pRadii, height/2+pRadii);
        path.lineTo(width/2+pRadii, height-pRadii);
        path.quadTo(width/2, height, width/2-pRadii, height-pRadii);
        path.lineTo(pRadii, height/2+pRadii);
        path.quadTo(0, height/2, pRadii, height/2-pRadii);
        path.lineTo(width/2-pRadii, pRadii);
        return  path;
    }


    private void startPathAnim(long duration) {
        startValue = toTopLength;
        // Runs from 0 to the outline length plus toTopLength, so values past the outline length
        // reach the wrap branch below.
        valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength() + toTopLength);
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //上层计算，
                float start = (float) animation.getAnimatedValue() + toTopLength;
                if((float)animation.getAnimatedValue()>mPathMeasure.getLength()){
                    // Past the outline length, the end wraps to the path start. Example: value
                    // 1020 appends the segment from 0 to 70, taken from the beginning each frame.
                    mPathMeasure.getSegment(0,start-mPathMeasure.getLength(),progressPath,true);
                }else {
                    mPathMeasure.getSegment(startValue, start, progressPath, true);
                    // Each frame appends only the new segment since the last frame; startValue is
                    // reset to the top point on each restart.
                    startValue=start;
                }
                LoadingView.this.postInvalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Trace and rotation alternate: this starts the rotation, whose listener in init
                // restarts the trace.
                operatingAnim.setDuration(rotateDuration);
                startAnimation(operatingAnim);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        valueAnimator.start();
    }

}
