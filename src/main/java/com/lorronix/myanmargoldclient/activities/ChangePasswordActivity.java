/*
 * Screen for changing the password. btnSaveOnClick trims three fields and checks them in a fixed
 * order, and the first failure shows an alert and stops. When all checks pass, it sends the old
 * and new password to the user service on an io thread and handles the answer on the main thread.
 * A progress dialog is shown before the call and dismissed in both the error path and the result
 * path. The screen closes only when handleError returns true for the result.
 */
package com.lorronix.myanmargoldclient.activities;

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

public class ChangePasswordActivity extends BasedActivity {

    @BindView(R.id.tilOldPassword)
    CustomTextInputLayout tilOldPassword;

    @BindView(R.id.tilNewPassword)
    CustomTextInputLayout tilNewPassword;

    @BindView(R.id.tilNewConfirmPassword)
    CustomTextInputLayout tilNewConfirmPassword;

    @BindView(R.id.etOldPassword)
    EditText etOldPassword;

    @BindView(R.id.etNewPassword)
    EditText etNewPassword;

    @BindView(R.id.etNewConfirmPassword)
    EditText etNewConfirmPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        this.setTypefaceToInputLayout(tilOldPassword,"OpenSans-Regular.ttf");
        this.setTypefaceToInputLayout(tilNewPassword,"OpenSans-Regular.ttf");
        this.setTypefaceToInputLayout(tilNewConfirmPassword,"OpenSans-Regular.ttf");

        // Typeface.createFromAsset loads a new Typeface on each call and throws if the asset path
        // does not exist.
        tilOldPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf"));
        tilNewPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf"));
        tilNewConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf"));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void ivBackOnClick(View view) {
        finish();
        // A 0 enter animation means nothing animates in, while the reverse slide plays as this
        // screen leaves.
        overridePendingTransition(0, R.anim.slide_out_reverse);
    }
    public void btnSaveOnClick(View view) {

        // Trimming makes a password of only spaces count as empty, and leading or trailing spaces
        // are never sent.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etNewConfirmPassword.getText().toString().trim();

        //Validate information
        if (oldPassword.isEmpty()) {
            // error_empty_edittext is a format string, and its placeholder takes the field label.
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "old password"));
            return;
        }

        if (newPassword.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "new password"));
            return;
        }

        // Length is checked after trimming, e.g. "abc12 " becomes five characters and fails.
        if (newPassword.length() < 6) {
            showAlert(getResources().getString(R.string.error_invalid_password));
            return;
        }

        if (confirmPassword.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "new confirm password"));
            return;
        }

        if (confirmPassword.length() < 6) {
            showAlert(getResources().getString(R.string.error_invalid_password));
            return;
        }

        // Both values are non-empty by this point, so only the equality test decides, e.g.
        // "secret1" against "secret2" stops here.
        if (!newPassword.isEmpty() && !confirmPassword.isEmpty() && !newPassword.equals(confirmPassword)) {
            showAlert(String.format(getResources().getString(R.string.error_password_does_not_match)));
            return;
        }

        showProgressDialog();

        // subscribeOn runs the request on the io scheduler and observeOn delivers callbacks on the
        // main thread, so the callbacks can touch the dialog and the views.
        ServiceFactory.getService(UserService.class).changePassword(oldPassword, newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ChangePasswordActivity.this.dismissProgressDialog();
                        // Shows the raw exception text, such as a network failure's class and
                        // message.
                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<User> userWebServiceResult) {
                        // When handleError returns true the screen closes, and the dismissal below
                        // runs either way.
                        if (handleError(userWebServiceResult)) {
                            ChangePasswordActivity.this.finish();
                        }
                        ChangePasswordActivity.this.dismissProgressDialog();
                    }
                });
    }
}
