/*
 * A Button that holds a Phoneme and shows its text, with drawing helpers: a translucent
 * round-capped paint, two rotation matrices for the angles π/4 and -π/4, and reflectVector, which
 * uses such matrices to place two points 30 units from a line's end point, each turned away from
 * the line's direction.
 */
package com.ixtato.component.key;

import android.content.Context;
import android.graphics.Paint;
import android.widget.Button;

import com.ixtato.config.ColorUtil;
import com.ixtato.model.Phoneme;

import java.lang.reflect.Array;

/**
 * A button holding a Phoneme. Its text is set from the phoneme only through setPhoneme.
 */
public final class PatternButton extends Button {
    private Phoneme phoneme;

    public PatternButton(Context context) {
        super(context);
        this.phoneme = null;
    }

    public final Paint getPathPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorUtil.withOpacityPercent(0, 10));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10.0f);
        return paint;
    }

    // Rotates the vector from point[1] to point[0] by each matrix, scales it to a length of 30 and anchors it at point[1]
    public static float[][] reflectVector(float[][] point, float length, float[][][] rotateMatrix) {
        float[][] reflectPoint = (float[][]) Array.newInstance(Float.TYPE, new int[]{2, 2});
        float vx = point[0][0] - point[1][0];
        float vy = point[0][1] - point[1][1];
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < rotateMatrix[i].length; j++) {
                // Component j is the row vector (vx, vy) times matrix i; dividing by length gives
                // 30 units when length is the vector's own length. Example with the π/4 matrix: v
                // (60, 0) and length 60 give about (21.2, -21.2) before the offset.
                reflectPoint[i][j] = 30.0f * ((rotateMatrix[i][0][j] * vx) + (rotateMatrix[i][1][j] * vy)) / length;
            }
            reflectPoint[i][0] = reflectPoint[i][0] + point[1][0];
            reflectPoint[i][1] = reflectPoint[i][1] + point[1][1];
        }
        return reflectPoint;
    }

    public final float[][][] getRotateMatrix() {
        // A new pair is built on each call; index 0 uses π/4 and index 1 uses -π/4.
        return new float[][][]{new float[][]{new float[]{(float) Math.cos(Math.PI / 4), -1.0f * ((float) Math.sin(Math.PI / 4))}, new float[]{(float) Math.sin(Math.PI / 4), (float) Math.cos(Math.PI / 4)}}, new float[][]{new float[]{(float) Math.cos(-(Math.PI / 4)), -1.0f * ((float) Math.sin(-(Math.PI / 4)))}, new float[]{(float) Math.sin(-(Math.PI / 4)), (float) Math.cos(-(Math.PI / 4))}}};
    }

    public final Phoneme getPhoneme() {
        return this.phoneme;
    }

    public final void setPhoneme(Phoneme phoneme) {
        this.phoneme = phoneme;
        // A null phoneme throws here after the field has already been set.
        setText(phoneme.text);
    }
}
