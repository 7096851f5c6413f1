/*
 * Signs a user in with a name and password and stores the answer. LogInDummyView owns the two
 * input layouts and the button, validates them and reports the click. onSubmit then sends the
 * credentials through RxScheduler and, on the main thread, stores the returned user in SPManager,
 * toasts the service's message and finishes. A refused log-in arrives as an error, so ErrConsumer
 * handles it and nothing is stored.
 */
package com.obberel.mianshipailei.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.dummyview.LogInDummyView;
import com.obberel.mianshipailei.httpservice.UserService;
import com.obberel.mianshipailei.pojo.User;
import com.obberel.mianshipailei.pojo.response.Response;
import com.obberel.mianshipailei.util.data.sp.SPManager;
import com.obberel.mianshipailei.util.http.ErrConsumer;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;
import com.obberel.mianshipailei.util.thread.RxScheduler;
import com.obberel.mianshipailei.util.ui.KeyBoardUtil;

import io.reactivex.functions.Consumer;

/**
 * Log-in screen. On success the returned user is stored and the screen closes, so the welcome
 * screen moves on to the main screen.
 */
public class LoginActivity extends BaseActivity {

    private UserService service = HttpServiceFactory.getInstance().userService();

    private LogInDummyView logInDummyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.login));
        // The wrapper holds the views; the activity keeps only the wrapper and asks it for values.
        logInDummyView = new LogInDummyView(findViewById(R.id.tilName)
                , findViewById(R.id.tilPassword)
                , findViewById(R.id.btnLogIn));
        logInDummyView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
    }

    private void onSubmit() {
        // Checked before any request is made; the wrapper's own field errors stay visible next to
        // this toast.
        if (!logInDummyView.validate()) {
            Toast.makeText(context, R.string.pls_edit_first, Toast.LENGTH_SHORT).show();
            return;
        }
        KeyBoardUtil.closeKeyBoard(getWindow().getDecorView());
        // A fresh User that carries only name and password; what gets stored is the service's
        // answer, not this object.
        User user = new User();
        user.setName(logInDummyView.getName());
        user.setPassword(logInDummyView.getPassword());
        RxScheduler.async(service.login(user)).subscribe(new Consumer<Response<User>>() {
            @Override
            public void accept(Response<User> response) throws Exception {
                // Stored before finish, so that whichever screen resumes next already sees the
                // user.
                new SPManager(context).putUser(response.getData());
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, new ErrConsumer(context));
    }
}
