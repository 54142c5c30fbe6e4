/*
 * Draws a hue ring, a filled center circle and a black-to-selected-to-white gradient bar, and
 * turns touches into a picked color. The constructor sizes everything from the smaller of the
 * given width and height, and updateLayout places the ring center and the bar, either below the
 * ring or to its right. onTouchEvent samples the ring by angle or the bar by offset, stores the
 * result in centerPaint and reports it to the CursorListener. onDraw reads that paint and the
 * touch flags back, so down, move and up each end with invalidate.
 */
package com.ixtato.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixtato.callback.CursorListener;

/**
 * 颜色拾取器
 *
 */
public final class ColorPickerView extends View {

    /**
     * 适配器
     */
    private CursorListener adapter;

    private final String logTag = "ColorPicker";

    /**
     * 绘制颜色环的画笔
     */
    private Paint ringPaint;
    /**
     * 绘制矩形的画笔
     */
    private Paint rectPaint;
    /**
     * 绘制当前选中颜色的画笔
     */
    private Paint centerPaint;
    /**
     * 绘制渐变条的边框
     */
    private Paint borderPaint;
    /**
     * 颜色环的中心点坐标
     */
    private Point center;

    /**
     * 颜色环半径
     */
    private float ringRadius;
    /**
     * 颜色环颜色分布数组
     */
    private final int ringColors[];

    /**
     * 中间圆形的半径
     */
    private float centerRadius;
    /**
     * 当前选中的颜色
     */
    private int centerColor = Color.BLACK;
    /**
     * 渐变条的渐变渲染
     */
    private Shader gradient;
    /**
     * 由黑色经当前选中色到白色的渐变色数组
     */
    private final int[] centerGradientColors;

    /**
     * 渐变条起始 X 坐标
     */
    private float startX;
    /**
     * 渐变条结束 X 坐标
     */
    private float endX;
    /**
     * 渐变条结束 Y 坐标
     */
    private float endY;
    /**
     * 渐变条起始 Y 坐标
     */
    private float startY;
    /**
     * 视图宽高
     */
    private int width, height;

    /**
     * 中心圆是否微亮
     */
    private boolean faintHighlighted;
    /**
     * 选中起始点标示
     */
    private boolean startedInRing = true, startedInRect;
    /**
     * 是否横向绘制
     */
    private boolean horizontal = false;
    /**
     * 中心圆是否高亮
     */
    private boolean highlighted;

    /**
     * Sizes derive from dim, the smaller side. Example with dim 400: ring stroke 40, ringRadius
     * 200*0.7-20 = 120 so the band spans radii 100 to 140, and centerRadius (120-20)*0.7 = 70,
     * inside the band.
     */
    public ColorPickerView(Context context, int height, int width) {
        super(context);
        setMinimumHeight(height);
        setMinimumWidth(width);
        this.height = height;
        this.width = width;
        int dim = 0;
        dim = this.width < this.height ? this.width : this.height;
        ringColors = new int[]{
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFF0000
        };
        Shader s = new SweepGradient(0, 0, ringColors, null);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(s);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dim * 0.1F);
        ringRadius = (dim / 2 * 0.7F) - ringPaint.getStrokeWidth() * 0.5F;
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(centerColor);
        centerPaint.setStrokeWidth(5);
        centerRadius = (ringRadius - ringPaint.getStrokeWidth() / 2) * 0.7F;
        // The middle stop starts as the initial center color; only onDraw replaces it, and only
        // while startedInRing is set.
        centerGradientColors = new int[]{Color.BLACK, centerPaint.getColor(),
                Color.WHITE};
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.parseColor("#72A1D1"));
        borderPaint.setStrokeWidth(4);
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStrokeWidth(5);
        updateLayout();
    }
    /**
     * 更新布局
     */
    private void updateLayout() {
        int dim = 0;
        dim = width < height ? width : height;
        // Horizontal shifts the center 50 px up and puts the bar below the ring; vertical shifts
        // it 50 px left and puts the bar to the right. Bar coordinates are relative to center,
        // like the translated canvas and the touch offsets.
        if (horizontal) {
            center = new Point(width / 2, height / 2 - 50);
            // The bar starts 15 px past the ring's outer edge plus half the border's stroke miter.
            // It runs the length of the ring's outer diameter and is dim*0.1 thick.
            startX = -ringRadius - ringPaint.getStrokeWidth() * 0.5F;
            endX = ringRadius + ringPaint.getStrokeWidth() * 0.5F;
            startY = ringRadius + ringPaint.getStrokeWidth() * 0.5F + borderPaint.getStrokeMiter() * 0.5F + 15;
            endY = startY + (dim * 0.1F);
        } else {
            center = new Point(width / 2 - 50, height / 2);
            startX = ringRadius + ringPaint.getStrokeWidth() * 0.5F + borderPaint.getStrokeMiter() * 0.5F + 15;
            endX = startX + (dim * 0.1F);
            startY = -ringRadius - ringPaint.getStrokeWidth() * 0.5F;
            endY = ringRadius + ringPaint.getStrokeWidth() * 0.5F;
        }
    }
    /**
     * 设置是否横向绘制
     */
    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        updateLayout();
        invalidate();
    }
    /**
     * 设置颜色
     */
    public void setCenterColor(int color) {
        // Only the paint changes: the listener is not called, and the bar's middle stop updates
        // only when onDraw runs with startedInRing set.
        centerPaint.setColor(color);
        invalidate();
    }
    
    public CursorListener getAdapter() {
		return adapter;
	}
    /**
     * 设置颜色选择监听器
     */
	public void setAdapter(CursorListener adapter) {
		// Set this before touches reach the ring or bar, since onTouchEvent dereferences it there.
		this.adapter = adapter;
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - center.x;
        float y = event.getY() - center.y;
        boolean inRing = false;
        boolean inCenter = false;
        boolean inRect = false;
        float outRadius = ringRadius + ringPaint.getStrokeWidth() / 2;
        float inRadius = ringRadius - ringPaint.getStrokeWidth() / 2;
        // Both sides carry a factor of PI, so this compares the squared distance with the band's
        // squared outer and inner radii; points exactly on an edge count as outside.
        inRing = (x * x + y * y) * Math.PI < Math.PI * outRadius * outRadius
                && (x * x + y * y) * Math.PI > inRadius * (Math.PI * inRadius);
        inCenter = (x * x + y * y) * Math.PI < Math.PI * centerRadius * centerRadius;
        inRect = (x <= endX && x >= startX && y <= endY && y >= startY) ? true : false;
        // DOWN records where the gesture began and falls through into MOVE, so a press is sampled
        // at once; later moves change the color only inside the area the gesture began in.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startedInRing = inRing;
                startedInRect = inRect;
                highlighted = inCenter;
            case MotionEvent.ACTION_MOVE: {
                int color = Color.WHITE;
                float unit = 0f;
                if (startedInRing && inRing) {
                    // With screen y pointing down, atan2 increases clockwise from the +x axis, the
                    // direction the SweepGradient is drawn in; negative fractions wrap into [0,
                    // 1).
                    float angle = (float) Math.atan2(y, x);
                    unit = (float) (angle / (2 * Math.PI));
                    if (unit < 0) {
                        unit += 1;
                    }
                    int[] colors = ringColors;
                    if (unit <= 0.0f) {
                        color = colors[0];
                    } else if (unit >= 1.0f) {
                        color = colors[colors.length - 1];
                    } else {
                        // Six segments lie between the seven stops. Example: angle PI/2 gives unit
                        // 0.25, which scales to 1.5, so i0 = 1 and p = 0.5, halfway between
                        // ringColors[1] and ringColors[2].
                        unit *= colors.length - 1;
                        int i0 = (int) unit;
                        float p = unit - i0;
                        int c0 = colors[i0];
                        int c1 = colors[i0 + 1];
                        int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
                        int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
                        int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
                        int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);
                        color = Color.argb(a, r, g, b);
                    }
                    centerPaint.setColor(color);
                    getAdapter().onTextDeleted(centerPaint.getColor());
                    Log.v(logTag, "色环内, 坐标: " + x + "," + y);
                } else if (startedInRect && inRect) {
                    int c;
                    if (horizontal) {
                        c = colorAt(centerGradientColors, x);
                    } else {
                        c = colorAt(centerGradientColors, y);
                    }
                    centerPaint.setColor(c);
                    getAdapter().onTextDeleted(centerPaint.getColor());
                }
                Log.v(logTag, "[MOVE]" + " 高亮: " + highlighted + "微亮: " + faintHighlighted + " 中心: " + inCenter);
                // A gesture that began on the center stays fully highlighted over it, turns faint
                // once it leaves, and returns to full on re-entry; gestures begun elsewhere never
                // highlight.
                if ((highlighted && inCenter) || (faintHighlighted && inCenter)) {
                    highlighted = true;
                    faintHighlighted = false;
                } else if (highlighted || faintHighlighted) {
                    highlighted = false;
                    faintHighlighted = true;
                } else {
                    highlighted = false;
                    faintHighlighted = false;
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only a release on the center, in a gesture that began there, confirms the color
                // through onCursorMoved.
                if (highlighted && inCenter) {
                    getAdapter().onCursorMoved(centerPaint.getColor());
                }
                if (startedInRing) {
                    startedInRing = false;
                }
                if (startedInRect) {
                    startedInRect = false;
                }
                if (highlighted) {
                    highlighted = false;
                }
                if (faintHighlighted) {
                    faintHighlighted = false;
                }
                invalidate();
                break;
            }
        }
        return true;
    }

    /**
     * 执行绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(center.x, center.y);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        // The outline reuses centerPaint, switched to STROKE at alpha 255 or 144; FILL is then
        // restored, and setColor(c) restores the original alpha.
        if (highlighted || faintHighlighted) {
            int c = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);
            if (highlighted) {
                centerPaint.setAlpha(255);
            } else if (faintHighlighted) {
                centerPaint.setAlpha(144);
            }
            canvas.drawCircle(0, 0, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(c);
        }
        canvas.drawOval(new RectF(-ringRadius, -ringRadius, ringRadius, ringRadius), ringPaint);
        // During a ring drag the bar's middle stop follows the picked color; a bar drag leaves it
        // fixed so the gradient does not shift under the finger.
        if (startedInRing) {
            centerGradientColors[1] = centerPaint.getColor();
        }
        if (horizontal) {
            gradient = new LinearGradient(startX, 0, endX, 0, centerGradientColors, null,
                    Shader.TileMode.MIRROR);
        } else {
            gradient = new LinearGradient(0, startY, 0, endY, centerGradientColors, null,
                    Shader.TileMode.MIRROR);
        }
        rectPaint.setShader(gradient);
        canvas.drawRect(startX, startY, endX, endY, rectPaint);
        // Border lines sit half a stroke outside the bar and extend a full stroke past each end so
        // the corners close.
        float strokeWidth = borderPaint.getStrokeWidth() / 2;
        canvas.drawLine(startX - strokeWidth, startY - strokeWidth * 2,
                startX - strokeWidth, endY + strokeWidth * 2, borderPaint);
        canvas.drawLine(startX - 2 * strokeWidth, startY - strokeWidth,
                endX + strokeWidth * 2, startY - strokeWidth, borderPaint);
        canvas.drawLine(endX + strokeWidth, startY - strokeWidth * 2, endX
                + strokeWidth, endY + strokeWidth * 2, borderPaint);
        canvas.drawLine(startX - strokeWidth * 2, endY + strokeWidth,
                endX + strokeWidth * 2, endY + strokeWidth, borderPaint);
        super.onDraw(canvas);
    }

    /**
     * 计算图形大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(width, height);
    }
    /**
     * 渐变函数内部实现
     */
    private static int interpolateChannel(int start, int end, float ratio) {
        // Rounded linear blend: ratio 0 gives start and 1 gives end. Example: 0 to 255 at 0.5
        // gives round(127.5) = 128.
        return Math.round((end - start) * ratio) + start;
    }
    /**
     * 根据渐变条上的位置计算颜色
     */
    private int colorAt(int[] t, float region) {
        // The bar's midpoint is offset 0, because updateLayout centers the bar: negative offsets
        // blend t[0] into t[1] and positive ones blend t[1] into t[2], each over the half-length
        // endX or endY. Example: endX 140 and region -70 give p = 0.5, halfway from black to the
        // middle color.
        int c0, c1;
        float p;
        if (horizontal) {
            if (region < 0) {
                c0 = t[0];
                c1 = t[1];
                p = (endX + region) / endX;
            } else {
                c0 = t[1];
                c1 = t[2];
                p = region / endX;
            }
        } else {
            if (region < 0) {
                c0 = t[0];
                c1 = t[1];
                p = (endY + region) / endY;
            } else {
                c0 = t[1];
                c1 = t[2];
                p = region / endY;
            }
        }
        int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
        int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
        int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
        int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }
}
