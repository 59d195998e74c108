package com.evnelio.freevpnindonesia.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The summary screen's text view: a DigitTextView, drawing with the app's asset font.
 */
public class FontTextView extends DigitTextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
