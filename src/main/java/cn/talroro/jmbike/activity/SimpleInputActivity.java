/*
 * Edits one short text value, only a nickname here, and hands it back to the caller. onCreate
 * reads the "type" and "inputStr" extras, fills the field, installs the filters and raises the
 * keyboard after a delay. A right tap on the navigation bar sends the text through
 * UserApi.updateUserInfo. The screen returns the text as a "result" extra with RESULT_OK and
 * closes only when onUserInfoUpdated arrives.
 */
package cn.talroro.jmbike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.user.UploadCallback;
import cn.talroro.jmbike.http.user.UserApi;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleInputActivity extends BaseActivity implements UploadCallback {

    /**
     * This is the only type handled: any other "type" value gets no hint, no filters, and a right
     * tap that sends nothing.
     */
    public static final int NICKNAME_TYPE = 1; // 修改昵称
    private UserApi presenter;

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.edit_content)
    ClearEditText edit_content;

    public String inputStr;
    public int inputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // navigationBar must already be bound by super.onCreate; registering here routes the bar's
        // taps to onLeftClick and onRightClick.
        this.navigationBar.setNavigationBarListener(this);
        this.inputType = this.getIntent().getIntExtra("type", NICKNAME_TYPE);
        this.inputStr = this.getIntent().getStringExtra("inputStr");
        // The text is set inside this call, before the selection below, because setSelection with
        // an index past the current text length throws.
        this.initInputFilters();

        if (this.inputStr != null) {
            this.edit_content.setSelection(this.inputStr.length());
        }

        this.presenter = new UserApi();
        // Requests the soft keyboard 300 ms after creation, from the Timer's own background
        // thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager showKeyboard = (InputMethodManager)SimpleInputActivity.this.edit_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                showKeyboard.showSoftInput(SimpleInputActivity.this.edit_content, 0);
            }
        }, 300L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_simple_input;
    }

    private void initInputFilters() {
        // setText runs before setFilters, so the initial text skips both filters and only later
        // edits are checked.
        this.edit_content.setText(inputStr);
        switch (this.inputType) {
            case NICKNAME_TYPE:
                this.edit_content.setHint("请填写昵称");
                final InputFilter nicknameFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}\':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
                        Matcher matcher = pattern.matcher(source.toString());
                        return matcher.find() ? "" : null;
                    }
                };
                // Runs after the punctuation filter and caps the field at 7 characters: pasting
                // "abcd" into 5 existing characters keeps only "ab".
                InputFilter.LengthFilter nicklength = new InputFilter.LengthFilter(7);
                this.edit_content.setFilters(new InputFilter[]{nicknameFilter, nicklength});
            break;
        }
    }

    @Override
    public void onLeftClick() {
        this.hideSoftInput();
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        String str = this.edit_content.getText().toString();
        // Empty text is ignored; a nickname is sent, and the screen stays open until
        // onUserInfoUpdated.
        if (TextUtils.isEmpty(str)) {
            return;
        } else {
            switch (this.inputType) {
                case NICKNAME_TYPE:
                    this.presenter.updateUserInfo(-1, str, this);
                    break;
            }
        }
    }

    @Override
    public void onImageUploaded(String url) {
    }

    @Override
    public void onUserInfoUpdated() {
        // Returns whatever the field holds now under "result", with RESULT_OK.
        String str = this.edit_content.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("result", str);
        this.setResult(Activity.RESULT_OK, intent);
        this.hideSoftInput();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
