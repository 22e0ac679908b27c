// Stand-in for the flying-sticker library's TextSticker: styled text (outline, fill colour or
// shader, shadow, typeface) drawn line by line; resizeText() measures it and sets its size.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private static final float TEXT_SIZE_PX = 64f;

    private final TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String[] lines = new String[0];
    private float strokeWidth;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private float padding;
    private int width;
    private int height;

    public TextSticker(Context context) {
        fillPaint.setTextSize(TEXT_SIZE_PX);
        fillPaint.setColor(0xFF000000);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setTextSize(TEXT_SIZE_PX);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public TextSticker setText(CharSequence text) {
        lines = text == null ? new String[0] : text.toString().split("\n", -1);
        return this;
    }

    /** Fills the text through the shader. */
    public TextSticker setShader(Shader shader) {
        fillPaint.setShader(shader);
        return this;
    }

    public TextSticker setShadowLayer(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        fillPaint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    /** 0 draws no outline. */
    public TextSticker setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
        return this;
    }

    public TextSticker setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        return this;
    }

    public TextSticker setTextColor(int textColor) {
        fillPaint.setColor(textColor);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        fillPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        return this;
    }

    /** Measures the text and sets the sticker's size, with room for the outline and shadow. */
    public TextSticker resizeText() {
        // The text size stays fixed at 64 px and the sticker's size grows to fit the text, unlike
        // the flying-sticker library, whose resizeText() shrinks the text size until it fits the
        // sticker's existing bounds.
        padding = Math.max(strokeWidth, 0f) / 2f + shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)) + 2f;
        float textWidth = 0f;
        for (String line : lines) {
            textWidth = Math.max(textWidth, fillPaint.measureText(line));
        }
        width = (int) Math.ceil(textWidth + 2 * padding);
        height = (int) Math.ceil(lineHeight() * lines.length + 2 * padding);
        return this;
    }

    private float lineHeight() {
        Paint.FontMetrics metrics = fillPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint.FontMetrics metrics = fillPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float baseline = padding - metrics.ascent;
        for (String line : lines) {
            if (strokeWidth > 0) {
                canvas.drawText(line, padding, baseline, strokePaint);
            }
            canvas.drawText(line, padding, baseline, fillPaint);
            baseline += lineHeight;
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
