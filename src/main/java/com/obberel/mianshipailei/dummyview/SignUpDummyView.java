/*
 * Wraps the sign-up form's name, password and repeated-password inputs and its submit button, and
 * validates them while typing and on submit. Unlike the log-in form, it does not move focus.
 * Editing the password also revalidates the repeated password, so the mismatch error follows both
 * fields. setNameErr lets the caller show a server-side error under the name, and the next name
 * edit replaces it.
 */
package com.obberel.mianshipailei.dummyview;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obberel.mianshipailei.util.TextWatcherAdapter;

public class SignUpDummyView implements DummyView {

    private TextInputLayout tilName;
    private TextInputLayout tilPassword;
    private TextInputLayout tilRePassword;
    private Button btnSignUp;
    /**
     * Extra watcher, called only after a name edit leaves the name non-empty.
     */
    private TextWatcherAdapter onNameChangeListener;

    public SignUpDummyView(TextInputLayout tilName, TextInputLayout tilPassword,
                           TextInputLayout tilRePassword, Button btnSignUp) {

        this.tilName = tilName;
        this.tilPassword = tilPassword;
        this.tilRePassword = tilRePassword;
        this.btnSignUp = btnSignUp;

        tilName.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (validateName() && onNameChangeListener != null) {
                    onNameChangeListener.afterTextChanged(s);
                }
            }
        });

        tilPassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both checks run so that changing the first password also updates the mismatch
                // error. Example: both fields hold abc, then the first becomes abcd, and the
                // repeat field shows the mismatch message.
                validatePassword();
                validateRePassword();
            }
        });

        tilRePassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                validateRePassword();
            }
        });
    }

    public void setOnSubmitListener(View.OnClickListener confirmListener) {
        btnSignUp.setOnClickListener(confirmListener);
    }

    public void setOnNameChangeListener(TextWatcherAdapter onNameChangeListener) {
        this.onNameChangeListener = onNameChangeListener;
    }

    public String getName() {
        return tilName.getEditText().getText().toString().trim();
    }

    public String getPassword() {
        return tilPassword.getEditText().getText().toString().trim();
    }

    public String getRePassword() {
        return tilRePassword.getEditText().getText().toString().trim();
    }

    public boolean validate() {
        // Short-circuits left to right, so later fields keep their previous error state when an
        // earlier one fails.
        return validateName() && validatePassword() && validateRePassword();
    }

    public boolean validateName() {
        boolean nameIsEmp = TextUtils.isEmpty(getName());
        if (nameIsEmp) {
            tilName.setError("请输入用户名");
        } else {
            tilName.setErrorEnabled(false);
        }
        return !nameIsEmp;
    }

    public boolean validatePassword() {
        boolean passwordIsEmp = TextUtils.isEmpty(getPassword());
        if (passwordIsEmp) {
            tilPassword.setError("请输入密码");
        } else {
            tilPassword.setErrorEnabled(false);
        }
        return !passwordIsEmp;
    }

    public boolean validateRePassword() {
        boolean rePasswordIsEmp = TextUtils.isEmpty(getRePassword());
        // Compared after trimming, so abc and abc with a trailing space count as the same.
        boolean isRePwdSameAsPwd = getPassword().equals(getRePassword());
        // Empty is checked before mismatch, so an empty repeat field shows only the empty message
        // even when the password is filled.
        if (rePasswordIsEmp) {
            tilRePassword.setError("请再输入一次密码");
        } else if (!isRePwdSameAsPwd) {
            tilRePassword.setError("两次输入密码不一样");
        } else {
            tilRePassword.setErrorEnabled(false);
        }
        return !rePasswordIsEmp && isRePwdSameAsPwd;
    }

    public void setNameErr(String err) {
        tilName.setError(err);
    }
}
