/*
 * Shows its text in a digital-style font loaded from the app's assets; all three constructors lead
 * into the last one, which applies the typeface.
 */
package cn.talroro.jmbike.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChargingTextView extends TextView {
    public static Typeface fontFace;

    public ChargingTextView(Context context) {
        this(context, null);
    }

    public ChargingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The static typeface is loaded by the first instance and reused by every later one, so
        // the font asset is read only once.
        if (fontFace == null)
            fontFace = Typeface.createFromAsset(getContext().getAssets(),"fonts/DIGITAL-Regular.ttf");
        setTypeface(fontFace);

    }
}
