/*
 * Lets the user edit price-alert notification settings, one RecyclerView row per setting.
 * onCreateView starts two independent requests. productList() loads product prices into the
 * choices each row can pick from, and notificationSettingList() loads the saved settings. Each
 * response builds a NotificationSettingAdapter over the same two shared lists, with add, save and
 * delete callbacks, so the adapter installed by the second response to arrive is the one in use,
 * and it sees both sets of data. Add appends a blank row, delete removes a row after a
 * confirmation overlay, and save posts every row that has a target price as a JSON array to
 * NotificationService.
 */
package com.lorronix.myanmargoldclient.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.adapters.NotificationSettingAdapter;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.models.Notification;
import com.lorronix.myanmargoldclient.models.NotificationSettingWrapper;
import com.lorronix.myanmargoldclient.models.ProductPrice;
import com.lorronix.myanmargoldclient.models.ProductPriceWrapper;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.models.enums.NotificationSetting;
import com.lorronix.myanmargoldclient.services.NotificationService;
import com.lorronix.myanmargoldclient.services.ProductService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.rvNotificationSetting)
    RecyclerView rvNotificationSetting;

    /**
     * Recreated by each response handler; add and delete call notifyDataSetChanged on whichever
     * instance is current.
     */
    private NotificationSettingAdapter notificationSettingAdapter;

    /**
     * Product choices for the rows, with an extra away entry after each product whose away price
     * is shown; shared with the adapter and rebuilt by each products response.
     */
    private ArrayList<ProductPrice> productPriceList = new ArrayList<>();

    /**
     * Rows being edited; shared with the adapter, and the add, delete and save paths all read and
     * change this same list.
     */
    private List<NotificationSetting> notificationSettingList = new ArrayList<>();

    public SettingFragment() {
        // Required empty public constructor
    }

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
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
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        // Cleared before the settings request so the response isn't appended to rows left from an
        // earlier view creation; both requests run only when the view is created, not on resume.
        notificationSettingList.clear();
        // The two requests are not chained and may arrive in either order; each handler attaches
        // an adapter on its own.
        productList();
        notificationSettingList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Appends an empty NotificationSetting and refreshes the current adapter; the adapter's add
     * button reaches this through the callback built in the response handlers.
     */
    public void addNotificationSetting() {
        // Add new row
        notificationSettingList.add(new NotificationSetting());
        notificationSettingAdapter.notifyDataSetChanged();
    }

    private void notificationSettingList() {
        showProgressDialog();
        subscriptions.add(ServiceFactory.getService(NotificationService.class)
                .notificationSettingList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<NotificationSettingWrapper>>() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public final void onError(Throwable e) {
                        dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public final void onNext(WebServiceResult<NotificationSettingWrapper> result) {
                        if (handleError(result)) {
                            NotificationSettingWrapper response = result.getResponse();
                            // The response is appended, not swapped in; the clear in onCreateView
                            // is what keeps rows from piling up across view creations.
                            notificationSettingList.addAll(response.getNotificationSettingList());

                            // Add first row control if data not exist
                            if (response.getNotificationSettingList().size() <= 0) {
                                notificationSettingList.add(new NotificationSetting());
                            }

                            // The three callbacks only forward to this fragment's methods, so the
                            // rows leave adding, saving and deleting to the fragment.
                            NotificationSettingAdapter.customAddButtonListener addButtonListener = new NotificationSettingAdapter.customAddButtonListener() {
                                @Override
                                public void onAddButtonClickListener() {
                                    addNotificationSetting();
                                }
                            };

                            NotificationSettingAdapter.customSaveButtonListener saveButtonListener = new NotificationSettingAdapter.customSaveButtonListener() {
                                @Override
                                public void onSaveButtonClickListener() {
                                    save();
                                }
                            };

                            NotificationSettingAdapter.customDeleteButtonListener deleteButtonListener = new NotificationSettingAdapter.customDeleteButtonListener() {
                                @Override
                                public void onDeleteButtonClickListener(int position) {
                                    deleteProduct(position);
                                }
                            };

                            // productPriceList is passed as the shared list; if products haven't
                            // arrived yet it is still empty, and the products handler later builds
                            // a replacement adapter over the filled list.
                            notificationSettingAdapter = new NotificationSettingAdapter(getActivity().getApplicationContext(), productPriceList, notificationSettingList, addButtonListener, saveButtonListener, deleteButtonListener);
                            // Set only once; later adapters reuse the layout manager already
                            // attached.
                            if (rvNotificationSetting.getLayoutManager() == null) {
                                rvNotificationSetting.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }
                            rvNotificationSetting.setAdapter(notificationSettingAdapter);
                            notificationSettingAdapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }
                }));
    }

    private void productList() {
        showProgressDialog();
        subscriptions.add(ServiceFactory.getService(ProductService.class)
                .dashboardEnquiry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<ProductPriceWrapper>>() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public final void onError(Throwable e) {
                        dismissProgressDialog();
                        showAlert(e.toString());
                    }

                    @Override
                    public final void onNext(WebServiceResult<ProductPriceWrapper> result) {
                        if (handleError(result)) {
                            ProductPriceWrapper response = result.getResponse();
                            // The choices are rebuilt from each response, so a reload doesn't
                            // duplicate them.
                            productPriceList.clear();
                            // Each product flagged Y for away price becomes two choices: the
                            // original, reset to N, for its normal price, and a new entry with the
                            // same product ID, an Away name prefix and flag Y. For example A(Y),
                            // B(N) becomes A(N), Away A(Y), B(N).
                            for (ProductPrice p : response.getProductPriceList()) {
                                if (p.getAwayPriceVisibility().equals("Y")) {
                                    // The response's own object is changed, so the flag on the
                                    // original entry now marks the normal price.
                                    p.setAwayPriceVisibility("N");
                                    productPriceList.add(p);

                                    // Add away price
                                    ProductPrice pp = new ProductPrice();
                                    pp.setProductId(p.getProductId());
                                    pp.setProductName("Away " + p.getProductName());
                                    pp.setAwayPriceVisibility("Y");
                                    productPriceList.add(pp);
                                } else {
                                    productPriceList.add(p);
                                }
                            }

                            NotificationSettingAdapter.customAddButtonListener addButtonListener = new NotificationSettingAdapter.customAddButtonListener() {
                                @Override
                                public void onAddButtonClickListener() {
                                    addNotificationSetting();
                                }
                            };

                            NotificationSettingAdapter.customSaveButtonListener saveButtonListener = new NotificationSettingAdapter.customSaveButtonListener() {
                                @Override
                                public void onSaveButtonClickListener() {
                                    save();
                                }
                            };

                            NotificationSettingAdapter.customDeleteButtonListener deleteButtonListener = new NotificationSettingAdapter.customDeleteButtonListener() {
                                @Override
                                public void onDeleteButtonClickListener(int position) {
                                    deleteProduct(position);
                                }
                            };

                            // Same adapter setup as in notificationSettingList(); whichever of the
                            // two handlers runs last sets the adapter in use.
                            notificationSettingAdapter = new NotificationSettingAdapter(getActivity().getApplicationContext(), productPriceList, notificationSettingList, addButtonListener, saveButtonListener, deleteButtonListener);
                            if (rvNotificationSetting.getLayoutManager() == null) {
                                rvNotificationSetting.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }
                            rvNotificationSetting.setAdapter(notificationSettingAdapter);
                            notificationSettingAdapter.notifyDataSetChanged();
                        }
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Asks for confirmation before removing the row at position. Cancel only closes the dialog.
     */
    private void deleteProduct(int position) {
        // The overlay is untitled, full-screen, centred, with a transparent background and no
        // dimming, and is built from message_box_overlay, which must contain btnCancel and
        // btnConfirm.
        final Dialog messageOverlay = new Dialog(getActivity());
        messageOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageOverlay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageOverlay.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        messageOverlay.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams wmlp = messageOverlay.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        wmlp.x = 0;
        wmlp.y = 0;
        // Back press also closes the overlay without removing anything.
        messageOverlay.setCancelable(true);
        messageOverlay.setContentView(R.layout.message_box_overlay);
        messageOverlay.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        messageOverlay.show();

        Button btnCancel = messageOverlay.findViewById(R.id.btnCancel);
        Button btnConfirm = messageOverlay.findViewById(R.id.btnConfirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageOverlay.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index passed by the adapter when delete was pressed; removal
                // shifts later rows up, so deleting index 1 of three rows moves the old index 2 to
                // 1. The change stays local until save() posts the list.
                notificationSettingList.remove(position);
                notificationSettingAdapter.notifyDataSetChanged();
                messageOverlay.dismiss();
            }
        });
    }

    /**
     * Builds a JSON array from each row with a non-empty target price, as productId, targetPrice,
     * triggerType and awayPriceInd, and posts it as a text/plain body. For example, three rows
     * where the second has an empty target price give a two-element array. Each save sends every
     * filled row, not only the changed ones.
     */
    private void save() {
        try {
            JSONArray jArray = new JSONArray();
            // The bound i <= size() - 1 matches i < size(); an empty list yields [] and is still
            // posted.
            for (int i = 0; i <= notificationSettingList.size() - 1; i++) {
                if (!notificationSettingList.get(i).getTargetPrice().equals("")) {
                    JSONObject jObj = new JSONObject();
                    jObj.put("productId", notificationSettingList.get(i).getProductId());
                    jObj.put("targetPrice", notificationSettingList.get(i).getTargetPrice());
                    jObj.put("triggerType", notificationSettingList.get(i).getTriggerType());
                    jObj.put("awayPriceInd", notificationSettingList.get(i).getAwayPriceInd());
                    jArray.put(jObj);
                }
            }

            System.out.println("==========> Final output => " + jArray.toString());

            // The body is the array's compact string form, sent with a text/plain media type.
            RequestBody settingList = RequestBody.create(MediaType.parse("text/plain"), jArray.toString());

            showProgressDialog();
            subscriptions.add(ServiceFactory.getService(NotificationService.class)
                    .saveNotificationSetting(settingList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<WebServiceResult<Notification>>() {
                        @Override
                        public final void onCompleted() {
                        }

                        @Override
                        public final void onError(Throwable e) {
                            dismissProgressDialog();
                            showAlert(e.toString());
                        }

                        @Override
                        public final void onNext(WebServiceResult<Notification> result) {
                            if (handleError(result)) {
                                // The success message is shown only when handleError returns true.
                                showAlert(getResources().getString(R.string.save_message));
                            }
                            dismissProgressDialog();
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
