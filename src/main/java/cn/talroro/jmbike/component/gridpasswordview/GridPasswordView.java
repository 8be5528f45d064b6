/*
 * A hidden EditText holds the real text. Its length filter caps it at LENGTH, and every change
 * redraws the cells and then notifies the listener. Tapping the row moves focus to that input and
 * raises the soft keyboard. Visibility only changes how the cells are redrawn, never the text
 * itself.
 */
package cn.talroro.jmbike.component.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of ten cells, one character each, typed through a hidden EditText that takes the focus
 * when the row is tapped. The cells show dots until the visibility is toggled.
 */
public class GridPasswordView extends LinearLayout implements TextWatcher {

    /**
     * Ties together the length filter, the number of cells and the finish check; change it once
     * here.
     */
    private static final int LENGTH = 10;

    private EditText input;
    private TextView[] cells = new TextView[LENGTH];
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        // Longer input, such as a paste, is cut to ten characters, so no one ever sees more than
        // ten.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.addTextChangedListener(this);
        // A zero width with no weight keeps the input invisible but still focusable.
        addView(input, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.GRAY);
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setBackground(border);
            // A weight of 1 gives each cell an equal share of the row's width.
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(input, 0);
            }
        });
    }

    public interface OnPasswordChangedListener {
        /** Every change, with the whole text typed so far. */
        void onTextChanged(String psw);

        /** Once all ten cells are filled. */
        void onInputFinish(String psw);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void setPasswordType(PasswordType type) {
        // Applies the input type stored in the enum constant, for example the number class for
        // NUMBER.
        input.setInputType(type.inputType);
    }

    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // Redraws at once so that the cells reflect the new mode without a text change.
        showCells();
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    private void showCells() {
        String text = getPassWord();
        for (int i = 0; i < LENGTH; i++) {
            // For the text "12" with visibility off, cells 0 and 1 show "●" and the other eight
            // are empty. With visibility on they show "1" and "2".
            cells[i].setText(i >= text.length() ? "" : passwordVisible ? String.valueOf(text.charAt(i)) : "●");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        showCells();
        // Without a listener the cells are still redrawn and no callback runs.
        if (listener != null) {
            listener.onTextChanged(s.toString());
            // Fires whenever a change leaves ten characters, for example after a typed character
            // replaces a selected one, and not only the first time.
            if (s.length() == LENGTH) {
                listener.onInputFinish(s.toString());
            }
        }
    }
}
