package cn.talroro.jmbike.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the SMS-code button: while counting the button is disabled and shows the
 * seconds left, for example "59s"; at the end (or when onFinish is called) its label returns.
 */
public class CodeCountDownTimer extends CountDownTimer {

    public boolean isCounting;
    private TextView button;
    private CharSequence label;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!isCounting) {
            label = button.getText();
            isCounting = true;
            button.setEnabled(false);
        }
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        cancel();
        if (isCounting) {
            isCounting = false;
            button.setEnabled(true);
            button.setText(label);
        }
    }
}
