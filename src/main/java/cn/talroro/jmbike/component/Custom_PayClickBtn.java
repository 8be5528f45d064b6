/*
 * A compound row for choosing a payment method. It inflates its own layout into itself, then reads
 * custom XML attributes for a selection image, a method icon, label text, text colour and an
 * optional bottom divider, and applies them. The public setters and view fields let callers change
 * the selection state and the images afterwards.
 */
package cn.talroro.jmbike.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talroro.jmbike.R;

public class Custom_PayClickBtn extends RelativeLayout {

    private LayoutInflater inflater;
    private View selfView;

    public ImageView img_select;
    public ImageView img_select_mehtod;
    public TextView txt_pay_method;
    public View bottomline;

    public Custom_PayClickBtn(Context context) {
        this(context, null);
    }

    public Custom_PayClickBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Custom_PayClickBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout as children of this RelativeLayout,
        // so initView can find the child views before the attributes are applied.
        selfView = inflater.inflate(R.layout.custom_pay_clickbtn, this);
        initView(selfView);

        // Values come from the XML attribute set, then from the default style attribute; attrs is
        // null when the one-argument constructor is used.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Custom_PayClickBtn, defStyleAttr, 0);

        Drawable selectImg = t.getDrawable(R.styleable.Custom_PayClickBtn_pay_selectImg);
        Drawable selectMethodImg = t.getDrawable(R.styleable.Custom_PayClickBtn_pay_methodImg);
        String customeMethod = t.getString(R.styleable.Custom_PayClickBtn_pay_methodText);
        String selectedMethod = t.getString(R.styleable.Custom_PayClickBtn_pay_selectedText);
        // The label falls back to the black colour resource when no pay_textColor is given.
        int textColor = t.getColor(R.styleable.Custom_PayClickBtn_pay_textColor, getResources().getColor(R.color.black));
        // The divider stays hidden unless pay_bottomLine is true.
        Boolean showBottomLine = t.getBoolean(R.styleable.Custom_PayClickBtn_pay_bottomLine, false);

        // Recycled only after every value has been read, because the TypedArray must not be used
        // once recycled.
        t.recycle();

        setBotoomLine(showBottomLine);
        // A drawable missing from the attributes arrives as null and leaves that image view empty.
        setSelectImg(selectImg);
        setSelectMethodImg(selectMethodImg);
        setCustomMethod(customeMethod);
        // Both strings go to the same text view, so a selected method, when set, replaces the
        // custom method text; a missing one keeps it.
        if (selectedMethod != null) {
            setCustomMethod(selectedMethod);
        }
        setTextColor(textColor);
    }

    /**
     * Sets the selected state of the selection image, so a state-list drawable there can switch
     * between its selected and unselected pictures.
     */
    public void setSelect(boolean select) {
        img_select.setSelected(select);
    }

    public void setTextColor(int textColor) {
        txt_pay_method.setTextColor(textColor);
    }

    private void setCustomMethod(String method) {
        txt_pay_method.setText(method);
    }

    private void setSelectMethodImg(Drawable drawable) {
        img_select_mehtod.setImageDrawable(drawable);
    }

    public void clearSelectedImageBackground() {
        // Removes only the background of the selection image; its drawable stays in place.
        img_select.setBackground(null);
    }

    public void setSelectImg(Drawable drawable) {
        img_select.setImageDrawable(drawable);
    }

    private void setBotoomLine(boolean showBottomLline) {
        if (showBottomLline) {
            bottomline.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden divider takes up no space.
            bottomline.setVisibility(GONE);
        }
    }

    private void initView(View selfView) {
        img_select = (ImageView) selfView.findViewById(R.id.img_select);
        img_select_mehtod = (ImageView) selfView.findViewById(R.id.img_select_mehtod);
        txt_pay_method = (TextView) selfView.findViewById(R.id.txt_pay_method);
        bottomline = selfView.findViewById(R.id.bottomline);
    }
}
