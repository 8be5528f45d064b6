/*
 * A title bar inflated from R.layout.navigationbar into this LinearLayout, with a left slot
 * holding an image, a centered title, and a right slot showing either an image or text. The
 * three-argument constructor reads the NavigationBar XML attributes into a BarStyle and applies it
 * with showViewBarStyle; the other setters then change single parts without updating that
 * BarStyle. Taps on the left and right layouts are forwarded to a NavigationBarListener when one
 * is set.
 */
package cn.talroro.jmbike.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talroro.jmbike.R;

public class NavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * Slot type codes: MISS hides the slot's views, IMG shows an image, TXT shows text. Only the
     * right slot handles TXT; the left switch has no TXT case.
     */
    public static final int MISS = 0;
    public static final int IMG = 1;
    public static final int TXT = 2;

    private NavigationBarListener mListener;

    private View naviView;
    private RelativeLayout navibar_container;
    private View layout_left;
    private View layout_right;
    private ImageView img_left;
    private ImageView img_right;
    private TextView txt_middle;
    private TextView txt_right;
    private View line;
    /**
     * Created once in the constructor. getBarStyle returns this same object, so a caller can
     * change its fields and pass it back to showViewBarStyle.
     */
    private BarStyle barStyle;

    public BarStyle getBarStyle() {
        return barStyle;
    }

    public void setNavigationBarListener(NavigationBarListener listener) {
        this.mListener = listener;
    }

    /**
     * With null attrs every attribute takes the default read below: a left image using jm_back, a
     * MISS right side, navibar_color as the bar color, white title text and a visible line.
     */
    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views must be found before showViewBarStyle runs, because it uses all of them.
        initView(context);

        barStyle = new BarStyle();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar, defStyleAttr, 0);
        barStyle.leftType = array.getInt(R.styleable.NavigationBar_leftType, IMG);
        barStyle.rightType = array.getInt(R.styleable.NavigationBar_rightType, MISS);
        // An IMG right side without an image attribute shows no image.
        barStyle.rightImageRes = array.getResourceId(R.styleable.NavigationBar_rightImage,
                0);
        barStyle.rightText = array.getString(R.styleable.NavigationBar_rightText);// 右边文字
        // Colors are stored as color resource IDs, not color values, and are resolved with
        // getResources().getColor only when applied.
        barStyle.rightTextColor = array.getResourceId(R.styleable.NavigationBar_rightTextColor,
                R.color.white_color);
        barStyle.leftImageRes = array.getResourceId(R.styleable.NavigationBar_leftImage,
                R.mipmap.jm_back);
        // 中间标题
        barStyle.title = array.getString(R.styleable.NavigationBar_barTitle);
        barStyle.barColor = array.getResourceId(R.styleable.NavigationBar_barColor, R.color.navibar_color);
        barStyle.titleColor = array.getResourceId(R.styleable.NavigationBar_titleColor, R.color.white_color);

        barStyle.lineVisible = array.getBoolean(R.styleable.NavigationBar_lineVisible, true);
        array.recycle();
        showViewBarStyle(barStyle);
    }

    // 设置右边按钮隐藏
    public void setRightGone() {
        // Hides the whole right layout, including its tap area; setRightVisible(true) brings it
        // back.
        layout_right.setVisibility(View.GONE);
    }

    public void setRightVisible(boolean visible) {
        layout_right.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Type values other than the constants match no case, so the views for that slot keep their
     * current state.
     */
    public void showViewBarStyle(BarStyle style) {
        switch (style.leftType) {
        case MISS:
            img_left.setVisibility(View.GONE);
            break;

        case IMG:
            img_left.setVisibility(View.VISIBLE);
            img_left.setImageResource(style.leftImageRes);
            break;
        }

        switch (style.rightType) {
        case MISS:
            img_right.setVisibility(View.GONE);
            txt_right.setVisibility(View.GONE);
            break;
        case IMG:
            img_right.setVisibility(View.VISIBLE);
            txt_right.setVisibility(View.GONE);
            img_right.setImageResource(style.rightImageRes);
            break;
        case TXT:
            img_right.setVisibility(View.GONE);
            txt_right.setVisibility(View.VISIBLE);
            txt_right.setText(style.rightText);
            txt_right.setTextColor(getResources().getColor(style.rightTextColor));
            break;
        }

        // The String overload also applies the title color, but it reads it from the barStyle
        // field, not from the style passed in.
        setNaviTitle(style.title);

        navibar_container.setBackgroundColor(getResources().getColor(style.barColor));
        line.setVisibility(style.lineVisible ? View.VISIBLE : View.GONE);
    }

    public void setLeftViewInvisible() {
        layout_left.setVisibility(View.INVISIBLE);
    }

    public void setNaviTitle(String title) {
        txt_middle.setText(title);
        txt_middle.setTextColor(getResources().getColor(barStyle.titleColor));
    }

    /**
     * Unlike the String overload, this one leaves the title color unchanged.
     */
    public void setNaviTitle(int titleResId) {
        txt_middle.setText(titleResId);
    }

    /**
     * Switches the right slot to text mode but does not show layout_right again if setRightGone
     * hid it.
     */
    public void setRightText(String text) {
        txt_right.setText(text);
        txt_right.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
    }

    public void setRightTextVisible() {
        txt_right.setVisibility(View.VISIBLE);
    }

    public void setBackgroundAlpha(float alpha) {
        // Inflating with this as root attaches the layout and returns this view, so naviView is
        // the bar itself and the alpha fades the whole bar, text included.
        naviView.setAlpha(alpha);
    }

    public void showLine(boolean visible) {
        if (visible) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    public void setRightImg(int resId) {
        img_right.setImageResource(resId);
        img_right.setVisibility(View.VISIBLE);
        txt_right.setVisibility(View.GONE);
    }

    private void initView(Context context) {
        // The layout is attached to this view. Each lookup below depends on that ID existing in
        // the layout with the matching view type, or the cast fails.
        naviView = LayoutInflater.from(context).inflate(R.layout.navigationbar, this);

        navibar_container = (RelativeLayout) naviView.findViewById(R.id.navibar_container);
        layout_left = naviView.findViewById(R.id.topview_left_layout);
        layout_right = naviView.findViewById(R.id.topview_right_layout);

        img_left = (ImageView) naviView.findViewById(R.id.top_view_back);
        img_right = (ImageView) naviView.findViewById(R.id.top_view_right);
        txt_middle = (TextView) naviView.findViewById(R.id.navigationbar_title);
        txt_right = (TextView) naviView.findViewById(R.id.delete_text);
        line = naviView.findViewById(R.id.line);

        // Only these two layouts register this class as their click listener, so onClick receives
        // only their IDs.
        layout_left.setOnClickListener(this);
        layout_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (mListener != null) {
            switch (v.getId()) {
            case R.id.topview_left_layout:
                mListener.onLeftClick();
                break;
            case R.id.topview_right_layout:
                mListener.onRightClick();
                break;
            }
        }
    }

    public interface NavigationBarListener {

        void onLeftClick();

        void onRightClick();
    }

    /**
     * This is a non-static inner class, so it can only be created with an existing NavigationBar
     * instance. Its int fields hold type codes or resource IDs, as described in the constructor.
     */
    public class BarStyle {

        public int leftType;
        public int rightType;
        public int rightImageRes;
        public int rightTextColor;
        public String rightText = "";
        public int leftImageRes;
        public String title = "";
        public int barColor;
        public int titleColor;
        public boolean lineVisible;
    }
}
