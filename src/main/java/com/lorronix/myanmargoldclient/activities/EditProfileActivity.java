/*
 * Screen for editing the profile. Each onResume fetches the signed-in user's profile by the stored
 * session user name and fills five fields, and onPause cancels that fetch. btnSaveOnClick requires
 * name, email, user name and phone to be non-empty (address may be empty) and sends all five to
 * the user service. A successful save stores the entered user name as the session one and closes
 * the screen. Both requests run on the io scheduler with callbacks on the main thread, and the
 * progress dialog is shown around each.
 */
package com.lorronix.myanmargoldclient.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;
import com.lorronix.myanmargoldclient.models.User;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.models.enums.LoginType;
import com.lorronix.myanmargoldclient.services.UserService;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditProfileActivity extends BasedActivity {

    @BindView(R.id.tilName)
    CustomTextInputLayout tilName;

    @BindView(R.id.tilEmail)
    CustomTextInputLayout tilEmail;

    @BindView(R.id.tilUserName)
    CustomTextInputLayout tilUserName;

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

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.etAddress)
    EditText etAddress;

    /**
     * The profile load started in onResume, dropped in onPause so no answer reaches a screen that
     * has gone.
     */
    private Subscription profileSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        this.setTypefaceToInputLayout(tilName,"OpenSans-Regular.ttf");
        this.setTypefaceToInputLayout(tilEmail,"OpenSans-Regular.ttf");
        this.setTypefaceToInputLayout(tilUserName,"OpenSans-Regular.ttf");
        this.setTypefaceToInputLayout(tilPhone,"OpenSans-Regular.ttf");
        this.setTypefaceToInputLayout(tilAddress,"OpenSans-Regular.ttf");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls equals on loginType, so a login type must be set before this screen resumes; a
        // Facebook login hides the user name field.
        if (MGApplication.loginType.equals(LoginType.FACEBOOK.toString())) {
            // GONE also gives up the field's space in the layout. The hidden field still receives
            // the loaded user name, which btnSaveOnClick requires and sends.
            tilUserName.setVisibility(View.GONE);
        }

        // Runs on every resume, so coming back from another screen reloads the profile and
        // overwrites any unsaved edits.
        showProgressDialog();

        // Kept so onPause can cancel it.
        profileSubscription = ServiceFactory.getService(UserService.class).profileEnquiry(MGApplication.userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        EditProfileActivity.this.dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<User> userWebServiceResult) {
                        if (handleError(userWebServiceResult)) {
                            User user = userWebServiceResult.getResponse();
                            etUserName.setText(user.getUsername());
                            etEmail.setText(user.getEmail());
                            etName.setText(user.getName());
                            etPhone.setText(user.getPhones());
                            etAddress.setText(user.getAddress());
                        }
                        EditProfileActivity.this.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onPause() {
        // onResume always runs before onPause, so the subscription exists here; unsubscribing
        // keeps a pending fetch from reaching this screen, and the next onResume starts a new one.
        profileSubscription.unsubscribe();
        super.onPause();
    }

    public void ivBackOnClick(View view) {
        finish();
        overridePendingTransition(0, R.anim.slide_out_reverse);
    }
    public void btnSaveOnClick(View view) {

        // All five values are trimmed, so whitespace-only input counts as empty and surrounding
        // spaces are not sent.
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String userName = etUserName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();

        //Validate information
        if (name.isEmpty()) {
            // Checks run in field order, and only the first empty field is reported.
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

        if (phone.isEmpty()) {
            showAlert(String.format(getResources().getString(R.string.error_empty_edittext), "phone"));
            return;
        }

        // Address is never checked, so an empty address is sent as it is.
        showProgressDialog();

        // Arguments go in the order name, email, user name, phone, address.
        ServiceFactory.getService(UserService.class).editProfile(name, email, userName, phone, address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        EditProfileActivity.this.dismissProgressDialog();
                        // On failure the form stays open with the entered values.
                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<User> userWebServiceResult) {
                        if (handleError(userWebServiceResult)) {
                            // The session follows a changed user name, since profiles are looked
                            // up by it. Closes only on a successful save, leaving the edits in
                            // place otherwise.
                            MGApplication.saveUserName(userName);
                            EditProfileActivity.this.finish();
                        }
                        // Dismissed on both outcomes, after finish has been requested on success.
                        EditProfileActivity.this.dismissProgressDialog();
                    }
                });
    }
}
