/*
 * Builds an empty-state or error panel in code from three children: an image, a message text and a
 * button below them. Each constructor calls one of two builders, initDefaultLayout (centered
 * vertical column) or init (fixed sizes and margins), and both assign the three fields and route
 * button clicks to the registered OnButtonClickListener. The show methods each pick a text, an
 * image and a button state for one case, then make the whole panel visible, and hideErrorPage sets
 * it GONE. Touches that reach the panel are consumed, so views underneath do not react while it is
 * shown.
 */
package cn.talroro.jmbike.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.utils.DensityUtils;

public class ErrorPagerView extends LinearLayout {
    /**
     * Kept because the builders create every child view from this context after the superclass
     * constructor has run.
     */
    protected Context mContext;
    protected ImageView mImageView;
    protected TextView mButton;
    protected TextView mTextView;
    /**
     * Set through setOnButtonClickListener and called from the button's click handler in both
     * layouts.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * These getters return the live child views, so callers can restyle them beyond what the
     * setters below cover.
     */
    public ImageView getmImageView() {
        return mImageView;
    }

    public TextView getmButton() {
        return mButton;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    /**
     * A view created in code without a flag gets the centered default layout.
     */
    public ErrorPagerView(Context context) {
        super(context);
        mContext = context;
        initDefaultLayout();
    }

    /**
     * useDefaultLayout true selects initDefaultLayout (centered vertical layout) and false
     * selects init (fixed dp sizes, no orientation set, so children stack horizontally by
     * LinearLayout default).
     */
    public ErrorPagerView(Context context, boolean useDefaultLayout) {
        super(context);
        mContext = context;
        if (useDefaultLayout) {
            initDefaultLayout();
        } else {
            init();
        }

    }

    /**
     * Inflation from XML also uses the default layout; no custom attributes are read from attrs.
     */
    public ErrorPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initDefaultLayout();
    }

    @SuppressLint("NewApi")
    public ErrorPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initDefaultLayout();
    }

    /**
     * Builds the fixed-size variant. Sizes are dp values given to DensityUtils.dip2px: a 150 by
     * 128 image with a 100 top margin and a 200-wide button with a 15 top margin. Orientation is
     * left unset here.
     */
    protected void init() {
        mImageView = new ImageView(mContext);
        LayoutParams imageViewParam = new LayoutParams(
                DensityUtils.dip2px(mContext, 150.0F), DensityUtils.dip2px(mContext, 128.0F));
        imageViewParam.topMargin = DensityUtils.dip2px(mContext, 100.0F);
        mImageView.setLayoutParams(imageViewParam);
        addView(mImageView);

        mTextView = new TextView(mContext);
        LayoutParams textViewParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(textViewParam);
        mTextView.setTextSize(14);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(0xff8e8e93);
        addView(mTextView);

        mButton = new TextView(mContext);
        LayoutParams buttonParam = new LayoutParams(
                DensityUtils.dip2px(mContext, 200.0F), LayoutParams.WRAP_CONTENT);
        buttonParam.topMargin = DensityUtils.dip2px(mContext, 15.0F);
        mButton.setLayoutParams(buttonParam);
        mButton.setGravity(Gravity.CENTER);
        // Sets the theme color on the button text; the default layout uses a color selector
        // instead.
        mButton.setTextColor(getResources().getColor(R.color.color_app_theme));
        mButton.setBackground(getResources().getDrawable(
                R.drawable.selector_round_rec_gray_green_switch));
        mButton.setTextSize(13);
        addView(mButton);

        // The handler calls the listener without checking it, so setOnButtonClickListener must be
        // called before the button can be tapped.
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickListener.onButtonClick();
            }
        });
    }

    protected void initDefaultLayout() {
        // A vertical orientation with centered gravity stacks image, text and button in a column
        // in the middle of the panel.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(mContext);
        LayoutParams imageViewParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mImageView.setLayoutParams(imageViewParam);
        addView(mImageView);

        mTextView = new TextView(mContext);
        LayoutParams textViewParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(textViewParam);
        mTextView.setTextSize(14);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(getResources().getColor(R.color.bg_gray_light));
        // These padding values are raw pixels, unlike the margins converted through dip2px, so the
        // gap above the text varies with screen density.
        mTextView.setPadding(0, 40, 0, 0);
        addView(mTextView);

        mButton = new TextView(mContext);
        LayoutParams buttonParam = new LayoutParams(
                DensityUtils.dip2px(mContext, 140.0F), DensityUtils.dip2px(mContext, 50.0F));
        buttonParam.topMargin = DensityUtils.dip2px(mContext, 15.0F);
        mButton.setLayoutParams(buttonParam);
        mButton.setGravity(Gravity.CENTER);
        mButton.setBackground(getResources().getDrawable(
                R.drawable.selector_round_rec_gray_green_switch));
        mButton.setTextColor(getResources().getColor(
                R.color.jm_gray_green_switch_selector));
        mButton.setTextSize(13);
        addView(mButton);

        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickListener.onButtonClick();
            }
        });
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its space and the image and text do not shift;
     * the show methods use GONE instead, which collapses the space.
     */
    public void setButtonVisible(boolean visible) {
        if (visible) {
            mButton.setVisibility(VISIBLE);
        } else {
            mButton.setVisibility(INVISIBLE);
        }
    }

    public void setButtonText(String text) {
        mButton.setText(text);
    }

    public void setButtonText(int stringId) {
        mButton.setText(stringId);
    }

    /**
     * The resource becomes the ImageView's background, not its image content, and every show
     * method sets it the same way.
     */
    public void setImageResource(int resId) {
        mImageView.setBackgroundResource(resId);
    }

    public void setTextViewText(String text) {
        mTextView.setText(text);
    }

    public void setTextViewText(int stringId) {
        mTextView.setText(stringId);
    }

    @Override
    public void setVisibility(int visibility) {
        // When the panel goes GONE its drawing cache is released first; VISIBLE and INVISIBLE pass
        // straight to the superclass.
        if (visibility == View.GONE) {
            destroyDrawingCache();
        }
        super.setVisibility(visibility);
    }

    public void showNotNetWorkError() {
        // The button is GONE in this case, so only the image and the message take up space.
        mButton.setVisibility(GONE);
        mTextView.setText(R.string.error_no_network);
        mImageView.setBackgroundResource(R.mipmap.error_no_network);
        // The panel is made visible only after its content is set.
        setVisibility(View.VISIBLE);
    }

    public void showNoNews() {
        mButton.setVisibility(GONE);
        mTextView.setText(R.string.error_no_news);
        mImageView.setBackgroundResource(R.mipmap.error_no_news);
        setVisibility(View.VISIBLE);
    }

    public void showNoBadBehavior() {
        mButton.setVisibility(GONE);
        mTextView.setText(R.string.error_no_badbehavior);
        mImageView.setBackgroundResource(R.mipmap.error_no_bad_record);
        setVisibility(View.VISIBLE);
    }

    public void showNoRecords() {
        mButton.setVisibility(GONE);
        mTextView.setText(R.string.error_no_records);
        mImageView.setBackgroundResource(R.mipmap.error_no_record);
        setVisibility(View.VISIBLE);
    }

    public void showNoTrip() {
        // Here the button is shown as a text action. Its background is set to null, which stays in
        // effect for later calls such as setButtonVisible(true) until a background is set again.
        mButton.setVisibility(VISIBLE);
        mButton.setText(R.string.error_no_trip_button_txt);
        mButton.setTextColor(getResources().getColor(R.color.color_app_theme));
        mButton.setBackground(null);
        mTextView.setText(R.string.error_no_trip);
        mImageView.setBackgroundResource(R.mipmap.error_no_trip);
        setVisibility(View.VISIBLE);
    }

    public void showNoVoucher() {
        // Same button treatment as showNoTrip: theme-colored text with no background.
        mButton.setVisibility(VISIBLE);
        mButton.setText(R.string.error_no_voucher_button_txt);
        mButton.setTextColor(getResources().getColor(R.color.color_app_theme));
        mButton.setBackground(null);
        mTextView.setText(R.string.error_no_voucher);
        mImageView.setBackgroundResource(R.mipmap.error_no_voucher);
        setVisibility(View.VISIBLE);
    }

    public void hideErrorPage() {
        setVisibility(GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }

    public static interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * 消费全部触摸事件，避免传递给父控件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
