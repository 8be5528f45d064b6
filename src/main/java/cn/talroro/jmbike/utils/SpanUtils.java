package cn.talroro.jmbike.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Sets a text made of parts, each with its own colour and optionally its own size (sp) and bold
 * style. Every setter below ends in {@link #applySpans}.
 */
public class SpanUtils {

    /**
     * Joins the parts and sets them on the view; sizes and bold may be null to keep the view's
     * own size and style.
     */
    public static void applySpans(Context context, TextView textView, int[] colors, int[] sizes,
                                  String[] parts, boolean[] bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(colors[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sizes != null) {
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizes[i],
                        context.getResources().getDisplayMetrics());
                builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold != null && bold[i]) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }

    /** A value and its unit, each with a colour and a size. */
    public static void setSpanText(Context context, TextView textView, int color1, int size1, String text1,
                                   int color2, int size2, String text2) {
        applySpans(context, textView, new int[]{color1, color2}, new int[]{size1, size2},
                new String[]{text1, text2}, null);
    }

    public static void setColoredText(TextView textView, int[] colors, String[] parts) {
        applySpans(textView.getContext(), textView, colors, null, parts, null);
    }

    public static void setTwoColorText(TextView textView, int color1, String text1, int color2, String text2) {
        setColoredText(textView, new int[]{color1, color2}, new String[]{text1, text2});
    }

    /** The balance in yuan with two decimals, for example 12.50. */
    public static CharSequence formatBalance(float balance) {
        return new DecimalFormat("0.00").format(balance);
    }

    /** True for null and for text that is only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }
}
