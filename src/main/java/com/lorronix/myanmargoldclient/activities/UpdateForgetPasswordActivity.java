/*
 * Lets a user finish a forgotten-password reset by entering a one-time code and a new password
 * twice, then sends both to the user service and opens the login screen when the reply passes
 * handleError. onCreate sets the layout and binds the views before any field is used. The save
 * handler validates locally, shows a progress dialog, runs the request on an IO thread and handles
 * the reply on the main thread.
 */
package com.lorronix.myanmargoldclient.activities;

import android.content.Intent;
import android.graphics.Typeface;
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

public class UpdateForgetPasswordActivity extends BasedActivity {

    @BindView(R.id.tilOtpCode)
    CustomTextInputLayout tilOtpCode;
    @BindView(R.id.tilNewPassword)
    CustomTextInputLayout tilNewPassword;
    @BindView(R.id.tilNewConfirmPassword)
    CustomTextInputLayout tilNewConfirmPassword;
    @BindView(R.id.etOtpCode)
    EditText etOtpCode;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etNewConfirmPassword)
    EditText etNewConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_forget_password);

        // Must follow setContentView, because binding looks the views up in the content just set,
        // and the typeface calls below read the bound fields.
        ButterKnife.bind(this);

        setTypefaceToInputLayout(tilNewPassword, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilNewConfirmPassword, "OpenSans-Regular.ttf");

        // Runs after the helper calls above on the same two layouts; here the asset path includes
        // the fonts/ folder, while the helper is given only a file name.
        tilNewPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf"));
        tilNewConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf"));
    }

    //handle back button
    public void ivBackOnClick(View v) {
        finish();
        // No enter animation, and this screen leaves with slide_out_reverse; it is called right
        // after finish so it applies to this exit.
        overridePendingTransition(0, R.anim.slide_out_reverse);
    }

    //handle save button
    public void btnSaveOnClick(View v) {

        // All three values are trimmed, so input made only of spaces counts as empty.
        String otpCode = etOtpCode.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String newConfirmPassword = etNewConfirmPassword.getText().toString().trim();

        // Checks run in order and stop at the first failure, so one alert shows at a time; for
        // example, a three-character password gives the invalid-password alert even if the confirm
        // field is still empty.
        if (otpCode.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "otp code"));
            return;
        } else if (newPassword.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "new password"));
            return;
        } else if (newPassword.length() < 6) {
            showAlert(getResources().getString(R.string.error_invalid_password));
            return;
        } else if (newConfirmPassword.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "new confirm password"));
            return;
        } else if (newConfirmPassword.length() < 6) {
            showAlert(getResources().getString(R.string.error_invalid_password));
            return;
        } else if ((!newPassword.isEmpty() && !newConfirmPassword.isEmpty()) && !newPassword.equals(newConfirmPassword)) {
            showAlert(String.format(getResources().getString(R.string.error_password_does_not_match)));
            return;
        }

        showProgressDialog();

        // Subscribes on the IO scheduler and delivers on the main thread, so the callbacks below
        // can safely touch dialogs and start activities.
        ServiceFactory.getService(UserService.class)
                .forgotUpdatePassword(otpCode, newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before the alert, which shows the exception's
                        // text as is.
                        dismissProgressDialog();

                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<User> result) {
                        // Login opens and this screen finishes only when handleError returns true;
                        // the dialog is dismissed in both cases, and onCompleted does nothing, so
                        // all handling lives in onNext and onError.
                        if (handleError(result)) {
                            Intent intent = new Intent(UpdateForgetPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        dismissProgressDialog();
                    }
                });

    }
}
