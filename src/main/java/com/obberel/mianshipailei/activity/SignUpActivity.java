/*
 * Registers a new account. A form helper validates the name and both password fields, then the
 * activity asks the server whether the name is taken and sends the create request only when the
 * name is free. The two requests are chained with flatMap, so the create call starts only after
 * the name check answers. On success the screen shows the server's message and closes. Any error
 * goes to the shared error consumer, and a name conflict is also shown under the name field.
 */
package com.obberel.mianshipailei.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.dummyview.SignUpDummyView;
import com.obberel.mianshipailei.httpservice.UserService;
import com.obberel.mianshipailei.pojo.User;
import com.obberel.mianshipailei.pojo.response.Response;
import com.obberel.mianshipailei.util.http.ErrConsumer;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;
import com.obberel.mianshipailei.util.http.ResultException;
import com.obberel.mianshipailei.util.thread.RxScheduler;
import com.obberel.mianshipailei.util.ui.KeyBoardUtil;

import io.reactivex.functions.Consumer;

public class SignUpActivity extends BaseActivity {

    private UserService service = HttpServiceFactory.getInstance().userService();

    private Toolbar toolbar;
    private SignUpDummyView signUpDummyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setupViews();
    }

    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.signup));
        signUpDummyView = new SignUpDummyView(findViewById(R.id.tilName)
                , findViewById(R.id.tilPassword)
                , findViewById(R.id.tilRePassword)
                , findViewById(R.id.btnSignUp));
        signUpDummyView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
    }

    /**
     * Validation runs first and stops here on an empty field or mismatched passwords, so an
     * incomplete form sends no request.
     */
    private void onSubmit() {
        if (!signUpDummyView.validate()) {
            Toast.makeText(SignUpActivity.this, R.string.pls_edit_first,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        KeyBoardUtil.closeKeyBoard(getWindow().getDecorView());
        RxScheduler.async(service.isNameExist(signUpDummyView.getName()))
                .flatMap(booleanResponse -> {
                    // getData is unboxed here, so a null answer throws and reaches the error
                    // consumer instead of creating the user; true means the name is taken.
                    if (booleanResponse.getData()) {
                        // Throwing inside flatMap ends the chain without calling create and hands
                        // this exception to the error consumer below.
                        throw new ResultException(SignUpActivity.this.getString(R.string.name_exist));
                    }
                    return RxScheduler.async(service.create(getUserFromView()));
                }).subscribe(new Consumer<Response<User>>() {
            @Override
            public void accept(Response<User> response) throws Exception {
                Toast.makeText(SignUpActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, new ErrConsumer(context) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                // Any ResultException that reaches here is treated as a name conflict, so the name
                // field gets the error after the base consumer has handled it.
                if (throwable instanceof ResultException) {
                    signUpDummyView.setNameErr(getString(R.string.name_exist));
                }
            }
        });
    }

    /**
     * Builds the request body from the trimmed field values; the repeated password is not sent.
     */
    private User getUserFromView() {
        User user = new User();
        user.setName(signUpDummyView.getName());
        user.setPassword(signUpDummyView.getPassword());
        return user;
    }
}
