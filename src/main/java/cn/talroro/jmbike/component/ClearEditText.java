/*
 * An EditText whose right-hand compound drawable works as a button: tapping it clears the text,
 * or, after pwdDispalyFunction(true), toggles password visibility and swaps an eye icon. Focus
 * changes and text changes both go through setClearIconVisible, which shows the stored icon only
 * while the field has focus and is not empty. afterTextChanged passes each edit to an optional
 * listener, and a shake animation can be attached to the view.
 */
package cn.talroro.jmbike.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import cn.talroro.jmbike.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * False until the first toggle, so the first tap on the eye reveals the password and the next
     * tap hides it again.
     */
    private boolean mbDisplayFlg;
    private boolean isSwitch2PwdFunction;
    private boolean hasFoucs;
    /**
     * The icon put in the right slot when visible: the layout's right drawable, otherwise the
     * default delete image, and after a password toggle the eye icon then on screen.
     */
    private Drawable mClearDrawable;
    private OnEditTextChangeListener listener;

    public void pwdDispalyFunction(boolean function) {
        this.isSwitch2PwdFunction = function;
    }

    public interface OnEditTextChangeListener {
        void onTextEdited(Editable editable);
    }

    public void setOnClearEditTextListener(OnEditTextChangeListener listener) {
        this.listener = listener;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Index 2 of the compound drawables is the right-hand one, so a drawableRight set in the
        // layout becomes the clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {

            mClearDrawable = getResources().getDrawable(R.mipmap.pro_img_delete);

        }
        //  图片的边界
        mClearDrawable.setBounds(-10, 0, mClearDrawable.getIntrinsicWidth() - 10, mClearDrawable.getIntrinsicHeight());
        // Starts hidden; the icon only appears once the field has both focus and text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs only when the finger lifts and only while a right drawable is shown,
        // so a hidden icon cannot be tapped.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                //  判断是否点击
                boolean touchable = event.getX() > getWidth()
                        - getTotalPaddingRight()
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                // The accepted band runs from the start of the drawable area to the inner edge of
                // the right padding; for example, width 300, total right padding 60 and right
                // padding 10 accept x between 240 and 290.
                if (touchable) {
                    if (isSwitch2PwdFunction) {
                        switch2PwdFunction();
                    } else {
                        // Clearing fires onTextChanged with an empty string, which hides the icon
                        // again while the field has focus.
                        this.setText("");
                    }
                }
            }
        }

        // The event still goes to EditText, so its normal touch handling also runs after a tap on
        // the icon.
        return super.onTouchEvent(event);
    }

    private void switch2PwdFunction(){
        if (!mbDisplayFlg) {//显示密码
            this.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // setCompoundDrawablesWithIntrinsicBounds gives the eye its own bounds, not the
            // 10-pixel left shift that init gives the clear icon.
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pro_edit_eye_ac, 0);
        } else {//隐藏密码
            this.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pro_edit_eye_nor, 0);
        }
        mbDisplayFlg = !mbDisplayFlg;
        // the eye now shown is the icon that typing and refocusing show again
        mClearDrawable = getCompoundDrawables()[2];
        postInvalidate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so that onTextChanged, which gets no focus argument, can decide whether to show
        // the icon.
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            //  Only show the clear icon if the textview is not empty
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged; only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is optional; if none is set, edits are not reported.
        if (listener != null) {
            listener.onTextEdited(s);
        }

    }

    public void setShakeAnimation() {
        // Five shake cycles spread over the one-second duration.
        this.setAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int counts) {
        // The 10-pixel x translation, driven by CycleInterpolator, swings between -10 and +10
        // pixels, repeated counts times within the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
