/*
 * Loads product prices from the web service and lists them. A load runs on every resume and every
 * swipe-to-refresh. It shows the progress dialog, calls dashboardEnquiry on an IO thread, and on
 * the main thread rebuilds productPriceList and sets a new adapter. Products whose away price
 * visibility is "Y" get a second row for the away price. Numbers are reformatted with thousands
 * separators before display.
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
import com.lorronix.myanmargoldclient.adapters.ProductPriceListAdapter;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.models.ProductPrice;
import com.lorronix.myanmargoldclient.models.ProductPriceWrapper;
import com.lorronix.myanmargoldclient.models.WebServiceResult;
import com.lorronix.myanmargoldclient.services.ProductService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DashboardFragment extends BaseFragment {

    @BindView(R.id.srlPriceList)
    SwipeRefreshLayout srlPriceList;
    @BindView(R.id.rvPriceList)
    RecyclerView rvPriceList;

    /**
     * Refilled in place by each load, and handed to each new adapter.
     */
    private List<ProductPrice> productPriceList = new ArrayList<>();
    private ProductPriceListAdapter productPriceListAdapter;

    public static DashboardFragment newInstance() {

        DashboardFragment fragment = new DashboardFragment();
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

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);

        rvPriceList.setLayoutManager(new LinearLayoutManager(getActivity()));

        srlPriceList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                productPriceList();
                // The swipe spinner stops at once because the load shows its own progress dialog.
                srlPriceList.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment returns to the foreground, so prices refresh after
        // coming back from another screen.
        productPriceList();
    }

    private void productPriceList() {

        // Groups thousands and keeps up to three decimals: "1234567.5" becomes "1,234,567.5" and
        // "2000" becomes "2,000".
        DecimalFormat formatter = new DecimalFormat("#,###,###.###");

        showProgressDialog();
        ProductService service = ServiceFactory.getService(ProductService.class);

        // Added to subscriptions so that BaseFragment drops the answer once the fragment detaches.
        // The request runs on the IO scheduler and the callbacks run on the main thread.
        subscriptions.add(service.dashboardEnquiry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WebServiceResult<ProductPriceWrapper>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // Network failures, timeouts and the interceptor's invalid-response
                        // IOException arrive here and are shown as the exception text.
                        showAlert(e.toString());
                    }

                    @Override
                    public void onNext(WebServiceResult<ProductPriceWrapper> result) {
                        // The data is used only when handleError reports no error. The dialog is
                        // dismissed either way.
                        if(handleError(result)) {

                            ProductPriceWrapper productPriceWrapper = result.getResponse();

                            // Cleared first so a reload replaces the rows instead of adding to
                            // them.
                            productPriceList.clear();
                            for (ProductPrice productPrice : productPriceWrapper.getProductPriceList()) {

                                // A product with visibility "Y" gives two rows. The first is the
                                // product with its price formatted and its difference as received.
                                // The second is named "Away " plus the product name, or "Away UOB"
                                // for USD, and carries the away price, the formatted away
                                // difference and the away date. Any other value gives one row with
                                // both price and difference formatted. The adapter strips these
                                // commas before judging the sign. Text that is not a number makes
                                // parseDouble throw.
                                if (productPrice.getAwayPriceVisibility().equals("Y")) {
                                    productPrice.setPrice(formatter.format(Double.parseDouble(productPrice.getPrice())));
                                    productPriceList.add(productPrice);
                                    ProductPrice awayPriceProductRow = new ProductPrice();
                                    if (productPrice.getProductName().equals("USD")) {
                                        awayPriceProductRow.setProductName("Away UOB");
                                    } else {
                                        awayPriceProductRow.setProductName("Away " + productPrice.getProductName());
                                    }
                                    awayPriceProductRow.setPrice(formatter.format(Double.parseDouble(productPrice.getAwayPrice())));
                                    awayPriceProductRow.setDifferentPrice(formatter.format(Double.parseDouble(productPrice.getDifferentAwayPrice())));
                                    awayPriceProductRow.setCreatedDate(productPrice.getAwayPriceCreatedDate());
                                    productPriceList.add(awayPriceProductRow);

                                } else {
                                    productPrice.setPrice(formatter.format(Double.parseDouble(productPrice.getPrice())));
                                    productPrice.setDifferentPrice(formatter.format(Double.parseDouble(productPrice.getDifferentPrice())));
                                    productPriceList.add(productPrice);
                                }
                            }
                            // A new adapter is built on every load. The application context is
                            // enough because the adapter only reads resources from it.
                            productPriceListAdapter = new ProductPriceListAdapter(getActivity().getApplicationContext(),
                                    productPriceList);
                            rvPriceList.setAdapter(productPriceListAdapter);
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
