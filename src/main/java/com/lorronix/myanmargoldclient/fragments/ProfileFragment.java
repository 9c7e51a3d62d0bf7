/*
 * Displays the signed-in user's profile and offers change-password, edit and logout actions. Each
 * resume fetches the profile for MGApplication.userName from UserService and fills the text views.
 * For Facebook logins the change-password button and the username row are hidden first.
 * Change-password and edit go straight to the host activity through OnFragmentInteractionListener.
 * Logout first calls the server and notifies the host only when the response passes handleError.
 * Network calls run on an IO thread, deliver on the main thread, and are bracketed by the
 * BaseFragment progress dialog.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.models.User;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.models.enums.LoginType;
import com.lorronix.myanmargoldclient.services.UserService;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileFragment extends BaseFragment {
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;
    @BindView(R.id.btnEdit)
    Button btnEdit;
    @BindView(R.id.btnLogout)
    Button btnLogout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Row holding the username; the whole row is hidden for Facebook logins.
     */
    @BindView(R.id.llUserName)
    LinearLayout llUserName;

    /**
     * Host activity used as the callback target; it is set in onAttach only when the activity
     * implements the interface, and is null after onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        // Change-password and edit are left entirely to the host; the fragment does no work of its
        // own for them.
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChangePassword();
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onEditProfile();
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until the logout response or an error arrives.
                showProgressDialog();
                subscriptions.add(ServiceFactory.getService(UserService.class)
                        .logout()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<WebServiceResult<User>>() {
                            @Override
                            public final void onCompleted() {
                            }

                            @Override
                            public final void onError(Throwable e) {
                                dismissProgressDialog();
                                showAlert(e.toString());
                            }

                            @Override
                            public final void onNext(WebServiceResult<User> result) {
                                // The host is told to log out only after the response passes
                                // handleError; on a network error an alert with the exception text
                                // is shown instead, and the user stays on this screen.
                                if(handleError(result)){
                                    mListener.onLogout();
                                }
                                dismissProgressDialog();
                            }
                        }));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // loginType is compared as a string with LoginType.FACEBOOK's string form, so
        // MGApplication.loginType must be non-null here.
        if (MGApplication.loginType.equals(LoginType.FACEBOOK.toString()) ) {
            btnChangePassword.setVisibility(View.GONE);
            llUserName.setVisibility(View.GONE);
        }

        // The profile is fetched again on every resume, so changes saved from another screen
        // appear when this fragment returns to view.
        showProgressDialog();

        // Profile
        subscriptions.add(ServiceFactory.getService(UserService.class)
                .profileEnquiry(MGApplication.userName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<User>>() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public final void onError(Throwable e) {
                        dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public final void onNext(WebServiceResult<User> result) {
                        // The fields are filled only when handleError returns true; otherwise the
                        // views keep their previous text.
                        if(handleError(result)){
                            User response = result.getResponse();
                            tvUserName.setText(response.getUsername());
                            tvEmail.setText(response.getEmail());
                            tvName.setText(response.getName());
                            tvPhone.setText(response.getPhones());
                            tvAddress.setText(response.getAddress());
                        }
                        dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that doesn't implement the interface leaves mListener null.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callbacks the host activity implements to carry out the three profile actions.
     */
    public interface OnFragmentInteractionListener {
        void onChangePassword();
        void onEditProfile();
        void onLogout();
    }
}
