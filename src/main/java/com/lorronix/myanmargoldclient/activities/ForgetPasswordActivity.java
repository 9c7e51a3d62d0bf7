/*
 * Screen for requesting a password reset. btnSendOnClick trims the email and shows an alert if it
 * is empty; otherwise it sends the email to the user service on an io thread and handles the
 * answer on the main thread. When handleError returns true, it opens UpdateForgetPasswordActivity
 * and closes itself. A failed or rejected request leaves the screen open, and the progress dialog
 * is dismissed on both outcomes.
 */
package com.lorronix.myanmargoldclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;
import com.lorronix.myanmargoldclient.models.User;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.services.UserService;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends BasedActivity {

    @BindView(R.id.tilEmail)
    CustomTextInputLayout tilEmail;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        this.setTypefaceToInputLayout(tilEmail,"OpenSans-Regular.ttf");
    }

    public void ivBackOnClick(View view) {
        finish();
        overridePendingTransition(0, R.anim.slide_out_reverse);
    }

    public void btnSendOnClick(View view) {

        // Only emptiness is checked, so any non-blank text is sent as the email.
        String email = etEmail.getText().toString().trim();

        //Validate information
        if (email.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "email"));
            return;
        }

        showProgressDialog();

        ServiceFactory.getService(UserService.class).forgotPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ForgetPasswordActivity.this.dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<User> userWebServiceResult) {
                        if (handleError(userWebServiceResult)) {
                            // No extras are put on the intent, so the next screen gets nothing
                            // about the email entered here.
                            Intent intent = new Intent(ForgetPasswordActivity.this, UpdateForgetPasswordActivity.class);
                            startActivity(intent);
                            // Finishing takes this screen off the back stack, so back from the
                            // next screen skips it.
                            ForgetPasswordActivity.this.finish();
                        }
                        ForgetPasswordActivity.this.dismissProgressDialog();
                    }
                });
    }
}
