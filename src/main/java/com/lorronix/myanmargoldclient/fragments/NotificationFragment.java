/*
 * Shows the user's notifications in a pull-to-refresh list. Each resume and each swipe-to-refresh
 * runs notificationList(), which empties the shared list and requests notifications from
 * NotificationService on an IO thread. On the main thread it appends the results and attaches a
 * new NotificationAdapter over that same list. A progress dialog from BaseFragment covers each
 * request and is dismissed on both the result path and the error path.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.adapters.NotificationAdapter;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.models.Notification;
import com.lorronix.myanmargoldclient.models.NotificationWrapper;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.services.NotificationService;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationFragment extends BaseFragment {
    @BindView(R.id.srlNotificationList)
    SwipeRefreshLayout srlNotificationList;
    @BindView(R.id.rvNotificationList)
    RecyclerView rvNotificationList;

    /**
     * Replaced with a new instance on every successful load; it wraps notificationList itself, not
     * a copy made here.
     */
    private NotificationAdapter notificationAdapter;

    /**
     * Backing list shared with the adapter; it is cleared before each request and refilled from
     * the response, so it holds only the latest load.
     */
    private List<Notification> notificationList = new ArrayList<>();

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        // A layout manager is set here; the result callback sets one again only if none is
        // attached.
        rvNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));

        srlNotificationList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notificationList();
                // The swipe spinner is stopped at once rather than after the response; the
                // progress dialog shown by notificationList() marks the pending request instead.
                srlNotificationList.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display after onCreateView, so the list is
        // reloaded each time the fragment comes back into view.
        notificationList();
    }

    private void notificationList() {
        // Because the list is cleared before the request, it is empty while the request is in
        // flight and stays empty if the request fails.
        notificationList.clear();
        showProgressDialog();
        // The request runs on an IO thread and its callbacks arrive on the main thread; the
        // subscription is kept in BaseFragment's subscriptions collection.
        subscriptions.add(ServiceFactory.getService(NotificationService.class)
                .notificationList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<NotificationWrapper>>() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public final void onError(Throwable e) {
                        dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public final void onNext(WebServiceResult<NotificationWrapper> result) {
                        // The notifications are used only when handleError returns true; the
                        // dialog is dismissed below either way.
                        if (handleError(result)) {
                            NotificationWrapper response = result.getResponse();
                            notificationList.addAll(response.getNotificationList());

                            notificationAdapter = new NotificationAdapter(getActivity().getApplicationContext(), notificationList);
                            if(rvNotificationList.getLayoutManager() == null){
                                rvNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }
                            rvNotificationList.setAdapter(notificationAdapter);
                            notificationAdapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
