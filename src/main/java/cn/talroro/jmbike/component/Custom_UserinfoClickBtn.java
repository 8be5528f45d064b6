/*
 * A settings row with a name on the left, a value on the right, an optional right arrow and a
 * bottom divider, inflated into itself and configured from custom XML attributes. The constructor
 * reads every attribute and recycles the array. It then applies the text, colour and visibility
 * settings, and finally adjusts the margins of the two text views through their RelativeLayout
 * parameters. Callers read and change the value through setValue, setValueColor and getValue.
 */
package cn.talroro.jmbike.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.utils.DensityUtils;

/**
 * Desc 公共View
 */

public class Custom_UserinfoClickBtn extends RelativeLayout{

    private LayoutInflater inflater;

    private View selfView;

    public TextView txt_name;
    public TextView txt_desc;

    public View img_line_bottom;

    private ImageView img_arrow_right;

    public Custom_UserinfoClickBtn(Context context) {
        this(context, null);
    }

    public Custom_UserinfoClickBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Custom_UserinfoClickBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        // Inflated with this as the root, so the children exist when initView looks them up.
        selfView = inflater.inflate(R.layout.custom_userinfo_clickbtn, this);
        initView(selfView);


        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Custom_UserinfoClickBtn,
                defStyleAttr, 0);
        String customText = t.getString(R.styleable.Custom_UserinfoClickBtn_info_name);
        String defaultValue = t.getString(R.styleable.Custom_UserinfoClickBtn_info_value);
        Boolean showBottomLine = t.getBoolean(R.styleable.Custom_UserinfoClickBtn_info_bottomLine,true);
        Boolean showArrowRight = t.getBoolean(R.styleable.Custom_UserinfoClickBtn_info_arrow, false);
        // The left margin defaults to 0, which the code below treats as keeping the layout's own
        // margin.
        int customTextMarginLeft = t.getDimensionPixelSize(R.styleable.Custom_UserinfoClickBtn_info_marginLeft, 0);
        // The right margin defaults to what dip2px returns for 10.
        int customTextMarginRight = t.getDimensionPixelSize(R.styleable.Custom_UserinfoClickBtn_info_marginRight, DensityUtils.dip2px(context,10));
        // This colour applies only to the name; the value keeps its own colour unless
        // setValueColor is called.
        int textColor = t.getColor(R.styleable.Custom_UserinfoClickBtn_info_textColor, Color.parseColor("#333333"));



        t.recycle();

        setCustomText(customText);
        setValue(defaultValue);
        setTextColor(textColor);
        showBottomLine(showBottomLine);
        showArrow(showArrowRight);
        // A zero margin skips the call, so a left margin defined in the layout stays when the
        // attribute is absent or zero.
        if (customTextMarginLeft != 0)
            setNameMarginLeft(customTextMarginLeft);
        // Both branches pass the same number, since the else branch runs only when the margin
        // already equals dip2px(context, 15). The right margin is therefore always set, either to
        // the attribute or to the default for 10.
        if (customTextMarginRight != DensityUtils.dip2px(context,15))
            setValueMarginRight(customTextMarginRight);
        else
            setValueMarginRight(DensityUtils.dip2px(context,15));
    }

    private void showArrow(boolean showArrowRight) {
        img_arrow_right.setVisibility(showArrowRight ? VISIBLE : GONE);
    }

    public void setTextColor(int color) {
        txt_name.setTextColor(color);
    }

    public void setValue(String defaultValue) {
        txt_desc.setText(defaultValue);
    }

    public void setValueColor(int defaultColor) {
        txt_desc.setTextColor(defaultColor);
    }

    public String getValue(){
        // Returns the value text with surrounding whitespace removed; an empty value gives an
        // empty string.
        return txt_desc.getText().toString().trim();
    }

    /**
     * Public, unlike the arrow toggle, so callers can change the divider after construction.
     */
    public void showBottomLine(Boolean showBottomLine) {
        if (showBottomLine) {
            img_line_bottom.setVisibility(VISIBLE);
        } else {
            img_line_bottom.setVisibility(GONE);
        }

    }

    private void setCustomText(String customText) {
        txt_name.setText(customText);
    }


    private void initView(View selfView) {
        txt_name = (TextView) selfView.findViewById(R.id.txt_name);
        txt_desc = (TextView) selfView.findViewById(R.id.txt_desc);

        img_arrow_right = (ImageView) selfView.findViewById(R.id.img_arrow_right);
        img_line_bottom = selfView.findViewById(R.id.img_line_bottom);

    }

    /**
     * Sets the left margin of the name text.
     */
    public void setNameMarginLeft(int marginLeft) {
        // The cast to RelativeLayout.LayoutParams requires the name view to sit directly in a
        // RelativeLayout; any other parameters would throw ClassCastException.
        LayoutParams layoutParams = (LayoutParams) txt_name.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        // Setting the parameters back makes the view lay out again with the new margin.
        txt_name.setLayoutParams(layoutParams);
    }

    /**
     * Sets the right margin of the value text.
     */
    public void setValueMarginRight(int marginRight) {
        // The same RelativeLayout cast as in setNameMarginLeft, applied to the value view.
        LayoutParams layoutParams = (LayoutParams) txt_desc.getLayoutParams();
        layoutParams.rightMargin= marginRight;
        txt_desc.setLayoutParams(layoutParams);
    }
}
