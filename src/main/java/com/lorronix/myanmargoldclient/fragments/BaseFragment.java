/*
 * Base for the app's fragments: a shared loading dialog, single alerts, web service error
 * handling, keyboard and permission helpers, and a set of Rx subscriptions. Subclasses add each
 * request to subscriptions, call showProgressDialog before it and dismissProgressDialog after it,
 * and pass each WebServiceResult to handleError. handleError returns true when the data can be
 * used, and otherwise shows an alert or sends the user back to login. The progress dialog is made
 * in onCreate and dismissed on every onStop, and subscriptions are cleared in onDetach.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.activities.LoginActivity;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.models.enums.MGCode;
import com.lorronix.myanmargoldclient.utils.StringUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

    /**
     * True while showAlert's dialog is open. Further alerts are dropped until it goes back to
     * false.
     */
    protected boolean isShowingMessage;
    protected ProgressDialog progressDialog;

    /**
     * Requests whose answers need this fragment attached. They are dropped when it detaches.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so only dismissProgressDialog or onStop closes it.
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.progress_dialog_loading));
        progressDialog.setCancelable(false);
    }

    public boolean isNetWorkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass. With no active network, getActiveNetworkInfo returns null
        // and the result is false.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /**
     * Returns true only when the result has no error. An invalid token clears both the stored and
     * the in-memory token and opens LoginActivity with CLEAR_TOP, without an alert. Any other
     * error shows the text from getMessage. Callers must skip the response data when this returns
     * false.
     */
    public boolean handleError(WebServiceResult<?> wr) {
        if(wr.hasError()) {
            if(wr.getCode() == MGCode.INVALID_ACCESS_TOKEN){
                MGApplication.saveToken("");
                MGApplication.accessToken = null;
                Intent tokenExpired =  new Intent(getActivity(),LoginActivity.class);
                tokenExpired.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tokenExpired);
            }else {
                showAlert(getMessage(wr));
            }
            return false;
        }
        return true;
    }

    public String getMessage(WebServiceResult<?> wr) {

        // A no-connection code gets the local message. Any other code uses the server's meta
        // message, or a generic application error when that message is empty, so meta must be
        // non-null for those codes.
        if (wr.getCode() == MGCode.NO_INTERNET_CONNECTION_AVAILABLE) {

            return getString(R.string.alert_no_internet_connection);

        } else {

            return StringUtil.isEmpty(wr.getMeta().getMessage()) ? getString(R.string.alert_application_error) : wr.getMeta().getMessage();

        }
    }


    /**
     * Only one alert shows at a time, and later messages are dropped while one is open. The flag
     * is reset by OK, which is the only way out because the dialog cannot be cancelled, or when
     * the alert fails to show.
     */
    public synchronized void showAlert(String message) {

        if (isShowingMessage) {
            return;
        }

        isShowingMessage = true;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        isShowingMessage = false;
                    }
                });
        try {
            alertDialogBuilder.create().show();
        } catch (Exception ex) {
            isShowingMessage = false;
            System.out.println("display dialog error");
        }
    }

    @Override
    public void onDetach() {
        // clear unsubscribes each pending request but leaves the set usable, so a fragment that
        // attaches again can add new ones.
        subscriptions.clear();
        super.onDetach();
    }

    @Override
    public void onStop() {
        // Dismissed whenever the fragment stops so the dialog does not outlive the screen. A
        // request that finishes later calls dismiss again, and the isShowing check turns that into
        // no action.
        dismissProgressDialog();
        super.onStop();
    }

    public void showProgressDialog() {
        // The isShowing checks make a repeated show or dismiss do nothing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyBoard() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view in the activity has focus. The overload below
        // takes the view explicitly instead.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideKeyBoard(View view) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public void showKeyBoard(View view) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows value in a full-screen dialog with no title, no dimming and a transparent background,
     * anchored at the top left. Its OK button dismisses it.
     */
    public void showCustomDialog(String value) {

        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = 0;
        wmlp.gravity = Gravity.TOP | Gravity.LEFT;
        dialog.setContentView(R.layout.dialog_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        TextView tvInfo = dialog.findViewById(R.id.tvinfo);
        tvInfo.setText(value);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks only when the permission is not yet granted, and the answer comes back through the
     * activity with permissionCode. Both rationale branches send the same request, so no
     * explanation is shown first.
     */
    public void requestPermissions(String permission, Integer permissionCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, permissionCode);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, permissionCode);
            }
        }
    }

    /**
     * fontName is a file under assets/fonts. The font goes on the edit text and, through
     * reflection on the private fields mCollapsingTextHelper and mTextPaint, on the floating hint.
     * If the material library in use lacks those fields, the exception is swallowed and only the
     * edit text changes.
     */
    public void setTypefaceToInputLayout(TextInputLayout textInputLayout, String fontName) {
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontName);
        EditText editText = textInputLayout.getEditText();
        editText.setTypeface(typeFace);

        try {
            Field mCollapsingTextHelperField = textInputLayout.getClass().getDeclaredField("mCollapsingTextHelper");
            mCollapsingTextHelperField.setAccessible(true);

            Object mCollapsingTextHelper = mCollapsingTextHelperField.get(textInputLayout);

            Field mTextPaintField = mCollapsingTextHelper.getClass().getDeclaredField("mTextPaint");
            mTextPaintField.setAccessible(true);

            TextPaint mTextPaint = (TextPaint) mTextPaintField.get(mCollapsingTextHelper);

            mTextPaint.setTypeface(typeFace);

        } catch (Exception ignored) {

        }
    }
}
