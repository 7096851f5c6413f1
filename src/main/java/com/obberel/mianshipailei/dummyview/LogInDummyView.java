/*
 * Wraps the log-in form's name and password inputs and its submit button, checking each field as
 * it is edited and again on submit. Values are trimmed, so input made only of spaces counts as
 * empty and shows an error. An empty field also takes focus.
 */
package com.obberel.mianshipailei.dummyview;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obberel.mianshipailei.util.TextWatcherAdapter;

public class LogInDummyView implements DummyView {

    TextInputLayout tilName;
    TextInputLayout tilPassword;
    Button btnLogIn;

    public LogInDummyView(TextInputLayout tilName, TextInputLayout tilPassword,
                          Button btnLogIn) {
        this.tilName = tilName;
        this.tilPassword = tilPassword;
        this.btnLogIn = btnLogIn;

        tilName.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                validateName();
            }
        });
        tilPassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                validatePassword();
            }
        });
    }

    public boolean validate() {
        // Short-circuits: with an empty name the password is not checked, so its error and focus
        // are not changed on that submit.
        return validateName() && validatePassword();
    }

    public void setOnSubmitListener(View.OnClickListener onSubmitListener) {
        btnLogIn.setOnClickListener(onSubmitListener);
    }

    public String getName() {
        return tilName.getEditText().getText().toString().trim();
    }

    public String getPassword() {
        return tilPassword.getEditText().getText().toString().trim();
    }

    /**
     * Returns true when the trimmed name is non-empty; setErrorEnabled(false) clears the error and
     * removes the space reserved for it.
     */
    public boolean validateName() {
        boolean isAllCorrect = false;
        if (TextUtils.isEmpty(getName())) {
            tilName.setError("请输入用户名");
            tilName.getEditText().requestFocus();
        } else {
            tilName.setErrorEnabled(false);
            isAllCorrect = true;
        }
        return isAllCorrect;
    }

    public boolean validatePassword() {
        boolean isAllCorrect = false;
        // Same rule as validateName, applied to the password; because the watcher runs it, an
        // emptied field takes focus as soon as it is cleared.
        if (TextUtils.isEmpty(getPassword())) {
            tilPassword.setError("请输入密码");
            tilPassword.getEditText().requestFocus();
        } else {
            tilPassword.setErrorEnabled(false);
            isAllCorrect = true;
        }
        return isAllCorrect;
    }
}
