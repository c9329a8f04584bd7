/*
 * TextView that shows text in the Roboto-Regular.ttf asset font when inflated from XML. Both
 * attribute-taking constructors route through setCustomFont, which loads the font through
 * FontCache and leaves the current typeface in place if loading fails.
 */
package com.zenrevia.campingchecklist.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrevia.campingchecklist.R;

public class Roboto extends TextView {
    /**
     * Created from code without attributes, the view keeps the default typeface.
     */
    public Roboto(Context context) {
        super(context);
    }

    public Roboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(this, context, attrs);
    }

    public Roboto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(this, context, attrs);
    }

    public static void setCustomFont(TextView textView, Context context, AttributeSet attrs) {
        // The styled attributes must be released with recycle, which runs after the font is set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // the attribute value is read but the font is always Roboto Regular
        typedArray.getString(R.styleable.MyTextView_fontName);
        setCustomFont(textView, context);
        typedArray.recycle();
    }

    public static void setCustomFont(TextView textView, Context context) {
        Typeface tf = FontCache.get("Roboto-Regular.ttf", context);
        if (tf != null) {
            textView.setTypeface(tf);
        }
    }
}
