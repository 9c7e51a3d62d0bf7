/*
 * Collects a new user's details, checks them on the device and sends them to
 * UserService.registerUser, opening a fresh LoginActivity on success. The request runs on the IO
 * scheduler with results on the main thread, and a progress dialog is shown until a result or an
 * error arrives. No token or session is stored here, so the user still has to sign in afterwards.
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

public class RegisterActivity extends BasedActivity {
    /**
     * Bound by ButterKnife.bind in onCreate and null until that call.
     */
    @BindView(R.id.tilName)
    CustomTextInputLayout tilName;
    @BindView(R.id.tilEmail)
    CustomTextInputLayout tilEmail;
    @BindView(R.id.tilUserName)
    CustomTextInputLayout tilUserName;
    @BindView(R.id.tilPassword)
    CustomTextInputLayout tilPassword;
    @BindView(R.id.tilConfirmPassword)
    CustomTextInputLayout tilConfirmPassword;
    @BindView(R.id.tilPhone)
    CustomTextInputLayout tilPhone;
    @BindView(R.id.tilAddress)
    CustomTextInputLayout tilAddress;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etAddress)
    EditText etAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        setTypefaceToInputLayout(tilName, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilEmail, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilUserName, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilPassword, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilConfirmPassword, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilPhone, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilAddress, "OpenSans-Regular.ttf");
        // Applied after the helper calls, so both password layouts end with the Oswald typeface
        // from the assets fonts folder.
        tilPassword.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + "Oswald-Regular.ttf"));
        tilConfirmPassword.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + "Oswald-Regular.ttf"));
    }

    /*=========================
    //  Start Back Button   //
    ========================*/
    public void ivBackOnClick(View view) {
        // finish closes this screen and returns to whatever screen is beneath it. 0 gives the
        // entering screen no animation, and slide_out_reverse animates this one leaving.
        finish();
        overridePendingTransition(0, R.anim.slide_out_reverse);
    }

    /*================================
   //    User Data Register        //
   ===============================*/
    public void btnSaveOnClick(View view) {

        // Every field is trimmed, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();

        // Checks run in a fixed order (name, email, username, password, confirmation, phone, then
        // the match) and stop at the first failure. Address is never checked and may be sent
        // empty.
        if (name.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "name"));
            return;
        }

        if (email.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "email"));
            return;
        }

        if (userName.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "username"));
            return;
        }

        if (password.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "password"));
            return;
        } else if (password.length() < 6) {
            showAlert(getResources().getString(R.string.error_invalid_password));
            return;
        }

        if (confirmPassword.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "confirmPassword"));
            return;
        } else if (confirmPassword.length() < 6) {
            showAlert(getResources().getString(R.string.error_invalid_password));
            return;
        }

        if (phone.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "phone"));
            return;
        }

        // The comparison is exact and case-sensitive after trimming: "secret1" and "Secret1" both
        // pass the length checks but fail here.
        if (!(password.isEmpty()) && !(confirmPassword.isEmpty())) {
            if (!password.equals(confirmPassword)) {
                showAlert(String.format(getResources().getString(R.string.error_password_does_not_match)));
                return;
            }
        }

        showProgressDialog();

        // The arguments follow the form order, except that the confirmation is not sent.
        ServiceFactory.getService(UserService.class).registerUser(name, email, userName, password, phone, address)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<User> response) {
                        // Success opens a new LoginActivity and closes this screen. On failure the
                        // form stays filled so the user can correct it, and the dialog is
                        // dismissed in both cases.
                        if (handleError(response)) {
                            Intent loginIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                        dismissProgressDialog();
                    }
                });
    }
}
