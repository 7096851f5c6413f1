/*
 * Collects a new intelligence from four text fields and posts it to the service. A click on the
 * create button reads and trims the fields and refuses the submit locally when title or company is
 * empty. It then attaches the user stored in SPManager and sends the request through RxScheduler.
 * The success callback runs on the main thread, toasts the service's message and finishes with
 * RESULT_OK, which the opening screen can use as its cue to reload; failures go to ErrConsumer and
 * leave the form open.
 */
package com.obberel.mianshipailei.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.httpservice.IntelligenceService;
import com.obberel.mianshipailei.pojo.Intelligence;
import com.obberel.mianshipailei.pojo.response.Response;
import com.obberel.mianshipailei.util.data.sp.SPManager;
import com.obberel.mianshipailei.util.http.ErrConsumer;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;
import com.obberel.mianshipailei.util.thread.RxScheduler;
import com.obberel.mianshipailei.util.ui.KeyBoardUtil;

import io.reactivex.functions.Consumer;

/**
 * Form for a new intelligence, by the stored user. Title and company are required; place and
 * content may stay empty.
 */
public class IntelligenceCreateActivity extends BaseActivity {

    /**
     * Fetched once per activity from the shared factory.
     */
    private IntelligenceService service = HttpServiceFactory.getInstance().intelligenceService();

    private EditText etTitle;
    private EditText etCompany;
    private EditText etPlace;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_create);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.create));
        etTitle = findViewById(R.id.etTitle);
        etCompany = findViewById(R.id.etCompany);
        etPlace = findViewById(R.id.etPlace);
        etContent = findViewById(R.id.etContent);
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
    }

    private void onSubmit() {
        Intelligence intelligence = new Intelligence();
        // Trimming makes a field of only spaces count as empty in the check below.
        intelligence.setTitle(etTitle.getText().toString().trim());
        intelligence.setCompany(etCompany.getText().toString().trim());
        intelligence.setPlace(etPlace.getText().toString().trim());
        intelligence.setContent(etContent.getText().toString().trim());
        // Place and content may be empty strings; only these two fields block the request.
        if (TextUtils.isEmpty(intelligence.getTitle()) || TextUtils.isEmpty(intelligence.getCompany())) {
            Toast.makeText(context, R.string.pls_edit_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // Attached only after the check passes; this is whatever user the log-in screen stored,
        // and it may be null when none is stored.
        intelligence.setUser(new SPManager(context).getUser());
        // Hides this window's keyboard before the request goes out.
        KeyBoardUtil.closeKeyBoard(getWindow().getDecorView());
        RxScheduler.async(service.create(intelligence)).subscribe(new Consumer<Response<Intelligence>>() {
            @Override
            public void accept(Response<Intelligence> response) throws Exception {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                // Only this success path sets a result; a form that is left or fails returns the
                // default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        }, new ErrConsumer(context));
    }
}
