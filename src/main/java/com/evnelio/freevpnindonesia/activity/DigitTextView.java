/*
 * A TextView that sets a monospace digital-style font, loaded from the app's assets, as its
 * typeface in each of its three constructors. onDraw only calls the parent's drawing.
 */
package com.evnelio.freevpnindonesia.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DigitTextView extends TextView {

    /**
     * Each constructor repeats the same font load, and the asset name must match the file exactly,
     * spaces and parentheses included, because Typeface.createFromAsset looks it up by that path.
     */
    public DigitTextView(Context context) {
        super(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"digital-7 (mono).ttf");
        setTypeface(tf);
    }

    public DigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"digital-7 (mono).ttf");
        setTypeface(tf);
    }

    public DigitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"digital-7 (mono).ttf");
        setTypeface(tf);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
