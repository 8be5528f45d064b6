package cn.talroro.jmbike.component.gridpasswordview;

import android.text.InputType;

/**
 * What the keyboard of a GridPasswordView offers.
 */
public enum PasswordType {
    NUMBER(InputType.TYPE_CLASS_NUMBER);

    final int inputType;

    PasswordType(int inputType) {
        this.inputType = inputType;
    }
}
