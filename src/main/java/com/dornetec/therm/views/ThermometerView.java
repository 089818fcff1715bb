/*
 * Draws a vertical thermometer: a rounded outer tube with a bulb at the bottom, a smaller inner
 * tube and bulb, a mercury column whose top tracks the current temperature, and labelled ticks on
 * the left. The constructor sizes every shape from the bulbDiameter attribute. onDraw then lays
 * them out from the view's width and height. setMetric and setCurrentTemp change the scale or the
 * reading and call invalidate so the view redraws.
 */
package com.dornetec.therm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dornetec.therm.R;

public class ThermometerView extends View {

    public float bulbDiameter;
    public float bulbRadius;
    public Paint outerPaint;
    public float innerBulbRadius;
    public float innerTubeHalfWidth;
    public Paint innerPaint;
    public float mercuryBulbRadius;
    public float mercuryHalfWidth;
    public Paint mercuryPaint;
    public int tickCount = 8;
    public float tickLength = 30;	
    public Paint tickPaint;
    public Paint textPaint;
    public float maxTemp = 50;
    public float minTemp = -30;
    /**
     * Computed from the two initialisers above, so it starts at 80; setMetric keeps it in step
     * with them.
     */
    public float tempRange = maxTemp - minTemp;
    public float currentTemp = 23;
    public Rect textBounds = new Rect();

    public ThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.thermometerview);
        // The four attributes are read by index within the styleable array, each with a default
        // used when the attribute is unset.
        bulbDiameter = a.getDimension(3, 20);
        int outerColor = a.getColor(2, Color.GRAY);
        int innerColor = a.getColor(1, Color.WHITE);
        int mercuryColor = a.getColor(0, Color.RED);
        a.recycle();

        bulbRadius = bulbDiameter / 2;
        outerPaint = new Paint();
        outerPaint.setColor(outerColor);
        outerPaint.setStyle(Paint.Style.FILL);

        // The outer bulb is drawn with radius bulbDiameter, not bulbRadius, so this leaves a 5 px
        // wall. With the default 20 the inner bulb radius is 15 and the inner tube half-width is
        // 5.
        innerBulbRadius = bulbDiameter - 5;
        innerTubeHalfWidth = bulbRadius - 5;
        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setStyle(Paint.Style.FILL);

        // Each mercury size is five sixths of the inner size, e.g. 12.5 and about 4.17 for the
        // default diameter, which leaves a white margin.
        mercuryBulbRadius = innerBulbRadius - (innerBulbRadius / 6);
        mercuryHalfWidth = innerTubeHalfWidth - (innerTubeHalfWidth / 6);
        mercuryPaint = new Paint();
        mercuryPaint.setColor(mercuryColor);
        mercuryPaint.setStyle(Paint.Style.FILL);

        // Replaces the initial value of 30; the default diameter gives 1.875 px ticks with a
        // stroke width of 0.9375.
        tickLength = innerBulbRadius / 8;
        tickPaint = new Paint();
        tickPaint.setStrokeWidth(innerBulbRadius / 16);
        tickPaint.setColor(outerColor);
        tickPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(outerColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Получаем экземпляр экранных метрик
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Turns 10 dp into pixels for the screen density, and the cast below rounds it to the
        // nearest whole pixel.
        float px = 10 * metrics.density;
        textPaint.setTextSize((int) (px + 0.5f));
    }

    public float getMinTemp() {
        return minTemp;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Half the width, used as the x of the tube axis.
        int centerVert = width / 2;
        float zeroBulbCentre = height - bulbDiameter;
        float topOfMercury = 5 + innerTubeHalfWidth;

        float tickStartY = topOfMercury + 10;
        float tickEndY = zeroBulbCentre - bulbDiameter - 10;
        float tickHeightAvailable = tickEndY - tickStartY;

        // The y of the mercury top, measured down from the maximum mark. For a height of 400, the
        // default diameter and 23 on the -30..50 scale, the tick span is 20..350, so the top is 20
        // + (27/80)·330 ≈ 131.4.
        float maxHeightOfMercury = tickStartY + (((maxTemp - currentTemp) / tempRange)
                * tickHeightAvailable);

        RectF rect1 = new RectF();
        rect1.left = centerVert - bulbRadius;
        rect1.top = 0;
        rect1.right = centerVert + bulbRadius;
        rect1.bottom = zeroBulbCentre;
        canvas.drawRoundRect(rect1, bulbRadius, bulbRadius, outerPaint);
        canvas.drawCircle(centerVert, zeroBulbCentre, bulbDiameter, outerPaint);

        RectF rect2 = new RectF();
        rect2.left = centerVert - innerTubeHalfWidth;
        rect2.top = 0 + 5;
        rect2.right = centerVert + innerTubeHalfWidth;
        rect2.bottom = zeroBulbCentre;
        canvas.drawRoundRect(rect2, innerTubeHalfWidth,
                innerTubeHalfWidth, innerPaint);
        canvas.drawCircle(centerVert, zeroBulbCentre, innerBulbRadius, innerPaint);

        canvas.drawRect(centerVert - mercuryHalfWidth,
                maxHeightOfMercury,
                centerVert + mercuryHalfWidth, zeroBulbCentre,
                mercuryPaint);
        canvas.drawCircle(centerVert, zeroBulbCentre, mercuryBulbRadius,
                mercuryPaint);

        float currentLevel = tickStartY;
        float temp = maxTemp;
        float tempIncrement = (tempRange) / tickCount;
        // Ticks start at maxTemp at the top and step down in tickCount equal intervals, giving 50,
        // 40 … -30, or 122, 104 … -22. Because of float steps and the <= test, there are usually
        // tickCount + 1 of them.
        while (currentLevel <= tickEndY) {
            canvas.drawLine(centerVert - bulbRadius - tickLength, currentLevel,
                    centerVert - bulbRadius, currentLevel, tickPaint);

            String text = ((int) temp) + "°";
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float textHeight = textBounds.height();
            float textWidth = textBounds.width();
            // The label sits to the left of the tick with a gap of 1.5 tick lengths, and half its
            // height is added to centre it on the tick line.
            canvas.drawText(((int) temp) + "°", centerVert - bulbRadius - tickLength - textWidth - 1.5f * tickLength,
                    currentLevel + textHeight / 2, textPaint);
            currentLevel += tickHeightAvailable / tickCount;
            temp -= tempIncrement;
        }
    }

    /** The scale: -30..50 °C, or the same range in °F (-22..122). */
    public void setMetric(boolean metric) {
        // currentTemp is not changed here.
        minTemp = metric ? -30 : -22;
        maxTemp = metric ? 50 : 122;
        tempRange = maxTemp - minTemp;
        invalidate();
    }

    public void setCurrentTemp(float currentTemp) {
        // Readings outside minTemp..maxTemp are clamped so the column stays within the scale.
        if(currentTemp>maxTemp) {
            currentTemp = maxTemp;
        } else if(currentTemp<minTemp){
            currentTemp = minTemp;
        }
        this.currentTemp = currentTemp;
        this.invalidate();
    }
}
