/*
 * A profile menu row. It inflates an icon, a name, an optional description and a bottom divider
 * into itself, then applies custom XML attributes for the text, the icon and the visibility of the
 * divider and the description. The description text is filled in later, either through the
 * setCustomDesc overloads or directly through the view that getTxtDesc returns.
 */
package cn.talroro.jmbike.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talroro.jmbike.R;

/**
 * Desc 个人中心 按钮
 */

public class Custom_ProfileClickBtn extends RelativeLayout {

    private LayoutInflater inflater;
    private View selfView;
    public ImageView img_icon;
    public TextView txt_name;
    public TextView txt_desc;
    public View img_line_bottom;


    public Custom_ProfileClickBtn(Context context) {
        this(context, null);
    }

    public Custom_ProfileClickBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Custom_ProfileClickBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        // Attached to this layout as the root, so initView finds the children right after
        // inflation.
        selfView = inflater.inflate(R.layout.custom_profile_clickbtn, this);
        initView(selfView);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Custom_ProfileClickBtn, defStyleAttr, 0);

        String customText = t.getString(R.styleable.Custom_ProfileClickBtn_profile_text);
        Drawable customImg = t.getDrawable(R.styleable.Custom_ProfileClickBtn_profile_img);
        // The divider shows by default; the description stays hidden unless profile_showDesc is
        // true.
        Boolean showBottomLine = t.getBoolean(R.styleable.Custom_ProfileClickBtn_profile_bottomLine, true);
        Boolean showDesc = t.getBoolean(R.styleable.Custom_ProfileClickBtn_profile_showDesc, false);

        // Recycled only after all four values have been read out.
        t.recycle();

        setCustomText(customText);
        setCustomSrc(customImg);
        showBottomLine(showBottomLine);
        showTxtDesc(showDesc);
    }

    /**
     * Unboxes the Boolean; the values come from getBoolean with a default, so they are never null
     * here.
     */
    private void showTxtDesc(Boolean showDesc) {
        if (showDesc) {
            txt_desc.setVisibility(VISIBLE);
        } else {
            txt_desc.setVisibility(GONE);
        }
    }


    private void showBottomLine(Boolean showBottomLine) {
        if (showBottomLine) {
            img_line_bottom.setVisibility(VISIBLE);
        } else {
            img_line_bottom.setVisibility(GONE);
        }

    }

    public void setCustomSrc(Drawable drawable) {
        img_icon.setImageDrawable(drawable);
    }

    public void setCustomText(String text) {
        txt_name.setText(text);
    }

    /**
     * Setting the description does not change its visibility, so the text stays hidden unless
     * profile_showDesc was true.
     */
    public void setCustomDesc(String desc) {
        txt_desc.setText(desc);
    }

    /**
     * Overload for styled text, so spans in the description are kept.
     */
    public void setCustomDesc(Spanned desc) {
        txt_desc.setText(desc);
    }

    /**
     * Returns the description view itself, for changes the setters do not cover.
     */
    public TextView getTxtDesc(){
        return txt_desc;
    }

    private void initView(View selfView) {
        img_icon = (ImageView) selfView.findViewById(R.id.img_icon);
        txt_name = (TextView) selfView.findViewById(R.id.txt_name);
        txt_desc = (TextView) selfView.findViewById(R.id.txt_desc);
        img_line_bottom = selfView.findViewById(R.id.img_line_bottom);
    }

}
