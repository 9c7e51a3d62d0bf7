package com.lorronix.myanmargoldclient.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.models.enums.MGCode;
import com.lorronix.myanmargoldclient.utils.StringUtil;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of every activity: the shared loading dialog, web service error handling and alerts, as
 * BaseFragment has them for fragments. Its context goes through ViewPump, so the Calligraphy fonts
 * set up in MGApplication reach its views.
 */
public class BasedActivity extends AppCompatActivity {

    protected boolean isShowingMessage;
    protected ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.progress_dialog_loading));
        progressDialog.setCancelable(false);
    }

    /**
     * Returns true only when the result has no error. An invalid token clears the token and opens
     * login, and any other error shows an alert.
     */
    public boolean handleError(WebServiceResult<?> wr) {
        if (wr.hasError()) {
            if (wr.getCode() == MGCode.INVALID_ACCESS_TOKEN) {
                MGApplication.saveToken("");
                MGApplication.accessToken = null;
                Intent tokenExpired = new Intent(this, LoginActivity.class);
                tokenExpired.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tokenExpired);
            } else if (wr.getCode() == MGCode.NO_INTERNET_CONNECTION_AVAILABLE) {
                showAlert(getString(R.string.alert_no_internet_connection));
            } else {
                showAlert(StringUtil.isEmpty(wr.getMeta().getMessage()) ? getString(R.string.alert_application_error) : wr.getMeta().getMessage());
            }
            return false;
        }
        return true;
    }

    /**
     * Only one alert shows at a time; later messages are dropped until OK closes it.
     */
    public synchronized void showAlert(String message) {
        if (isShowingMessage) {
            return;
        }
        isShowingMessage = true;
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isShowingMessage = false;
                    }
                }).create().show();
    }

    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets the font at assets/fonts/fontName on the layout's EditText and on its hint.
     */
    public void setTypefaceToInputLayout(TextInputLayout textInputLayout, String fontName) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName);
        textInputLayout.getEditText().setTypeface(typeface);
        textInputLayout.setTypeface(typeface);
    }
}
