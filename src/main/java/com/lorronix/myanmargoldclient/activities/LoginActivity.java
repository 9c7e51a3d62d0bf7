/*
 * Signs a user in by username and password or through Facebook, then registers the device's
 * Firebase instance token with the backend before opening MainActivity. Both sign-in paths call
 * UserService.login on the IO scheduler and handle results on the main thread. A successful result
 * stores the access token, username and login type in MGApplication and then starts device
 * registration. After a sign-in, MainActivity opens only once device registration succeeds. The
 * Facebook path also depends on onActivityResult forwarding results to the CallbackManager created
 * when the Facebook button is tapped.
 */
package com.lorronix.myanmargoldclient.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.layouts.CustomTextInputLayout;
import com.lorronix.myanmargoldclient.models.User;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.models.enums.LoginType;
import com.lorronix.myanmargoldclient.services.UserService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Arrays;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BasedActivity {

    /**
     * These fields are non-private because LoginActivity_ViewBinding assigns them directly when
     * ButterKnife.bind runs in onCreate; they are null before that call.
     */
    @BindView(R.id.tilUserName)
    CustomTextInputLayout tilUserName;
    @BindView(R.id.tilPassword)
    CustomTextInputLayout tilPassword;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etUserName)
    EditText etUserName;

    /**
     * Created anew on every Facebook button tap and read in onActivityResult, which passes the
     * Facebook result to the callback registered with it.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A held session skips the form. An expired token comes back as INVALID_ACCESS_TOKEN, and
        // handleError then returns here.
        if (MGApplication.isAuthenticated()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // The layout is set and bound only on the signed-out path, so the early return above never
        // touches the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        setTypefaceToInputLayout(tilUserName, "OpenSans-Regular.ttf");
        setTypefaceToInputLayout(tilPassword, "OpenSans-Regular.ttf");
        // Set after the helper call, so this Oswald typeface, read from the assets fonts folder,
        // is the last one applied to the password layout.
        tilPassword.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/" + "Oswald-Regular.ttf"));
    }

    /*===========================
    //  Start Basic Login      //
    ===========================*/
    public void btnLoginOnClick(View view) {

        // Both inputs are trimmed before checking and sending, so surrounding spaces never count.
        // The checks run in order and stop at the first failure, so only one alert is shown.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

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

        showProgressDialog();

        // The last two arguments carry a social access token and a provider name. This path sends
        // both empty, while the Facebook path sends the Facebook token and "facebook" with empty
        // credentials. subscribeOn runs the request on the IO scheduler and observeOn delivers
        // callbacks on the main thread, where views and dialogs can be touched.
        ServiceFactory.getService(UserService.class).login(userName, password, "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request arrives here instead of onNext, so the dialog must be
                        // dismissed here as well; the alert shows the raw exception text.
                        dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<User> response) {
                        // The session is stored only when handleError returns true, and this
                        // happens before device registration starts. The progress dialog is
                        // dismissed either way, even while that registration is still running.
                        if (handleError(response)) {
                            MGApplication.saveToken(response.getResponse().getAccessToken());
                            MGApplication.saveUserName(response.getResponse().getUsername());
                            MGApplication.saveLoginType(LoginType.NORMAL.toString());
                            registerDeviceTokenIfLogin();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /*===========================
    //  Start FacebookLogin    //
    ===========================*/
    public void rlLoginWithFacebookOnClick(View view) {
        // The Facebook result comes back later through onActivityResult, after this method
        // returns, so the callback registered below is in place by then.
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile", "email"));

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        showProgressDialog();

                        // Exchanges the Facebook token for a backend session, sending empty
                        // credentials and naming the provider "facebook".
                        ServiceFactory.getService(UserService.class).login("", "", accessToken.getToken(), "facebook")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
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
                                        // Handled the same way as the password path, except that
                                        // the stored login type is FACEBOOK.
                                        if (handleError(response)) {
                                            MGApplication.saveToken(response.getResponse().getAccessToken());
                                            MGApplication.saveUserName(response.getResponse().getUsername());
                                            MGApplication.saveLoginType(LoginType.FACEBOOK.toString());
                                            registerDeviceTokenIfLogin();
                                        }
                                        dismissProgressDialog();
                                    }
                                });

                    }

                    // A cancelled Facebook dialog or a Facebook error leaves the screen as it is,
                    // with no message.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });
    }

    /*============================
    //  Start Device Token      //
    =============================*/
    private void registerDeviceTokenIfLogin() {
        // Fetches the Firebase instance ID asynchronously. If the task fails, the method returns
        // without registering or leaving this screen, while the session saved by the caller stays
        // stored.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult().getToken();

                        // The token is sent on the IO scheduler with callbacks on the main thread,
                        // and no progress dialog is shown during this call.
                        ServiceFactory.getService(UserService.class).registerDeviceToken(token)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<WebServiceResult<User>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    // Device registration errors are shown, and the user stays
                                    // on this screen.
                                    @Override
                                    public void onError(Throwable e) {
                                        showAlert(e.toString());

                                    }

                                    @Override
                                    public void onNext(WebServiceResult<User> response) {
                                        // finish removes this screen, so Back from MainActivity
                                        // does not return to the login form.
                                        if (handleError(response)) {
                                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                                            startActivity(mainIntent);
                                            finish();
                                        }
                                    }
                                });
                    }
                });
    }

    /*==========================
    //  Start Register       //
    =========================*/
    public void tvRegisterOnClick(View view) {
        // This screen is not finished, so it stays beneath the registration screen. slide_in
        // animates the entering screen, and 0 gives the leaving one no animation.
        Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(registerIntent);
        overridePendingTransition(R.anim.slide_in, 0);
    }

    /*=================================
    //  Start Forget PasswordActivity //
    =================================*/
    public void tvForgetPasswordOnClick(View view) {
        // Uses the same transition as registration, and this screen again stays on the stack.
        Intent forgetPwdIntent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
        startActivity(forgetPwdIntent);
        overridePendingTransition(R.anim.slide_in, 0);
    }

    /*=================================
    //  Start Facebook call back      //
    =================================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here lets the Facebook SDK route the login result to the callback registered
        // in the Facebook click handler, where callbackManager is assigned.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
