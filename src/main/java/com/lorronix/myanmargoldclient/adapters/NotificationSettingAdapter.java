/*
 * Shows editable price-notification settings in a RecyclerView: one row per NotificationSetting,
 * plus one trailing footer row holding save and add controls. Row spinners and the price field
 * write edits straight into the caller's notificationSettingList, which is stored by reference, so
 * the caller's list holds the current edits. Delete, save and add clicks go to caller-supplied
 * listeners; the adapter itself never adds or removes settings.
 */
package com.lorronix.myanmargoldclient.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.models.ProductPrice;
import com.lorronix.myanmargoldclient.models.enums.NotificationSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller; row listeners change its elements in place.
     */
    public List<NotificationSetting> notificationSettingList;
    public Context context;
    /**
     * Offered in every row's product spinner, and searched by index when a row's saved product is
     * preselected.
     */
    public ArrayList<ProductPrice> productPriceList;
    private customSaveButtonListener customSaveListener;
    private customAddButtonListener customAddListener;
    private customDeleteButtonListener customDeleteListener;

    /**
     * Any position equal to the settings count is the footer; all lower positions are rows.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    public void setCustomSaveButtonListener(customSaveButtonListener listener) {
        this.customSaveListener = listener;
    }

    public void setCustomAddButtonListener(customAddButtonListener listener) {
        this.customAddListener = listener;
    }

    public void setCustomDeleteButtonListener(customDeleteButtonListener listener) {
        this.customDeleteListener = listener;
    }

    public NotificationSettingAdapter(Context context, ArrayList<ProductPrice> productPriceList, List<NotificationSetting> notificationSettingList,
                                      customAddButtonListener addListener, customSaveButtonListener saveListener, customDeleteButtonListener deleteListener) {
        this.productPriceList = productPriceList;
        this.notificationSettingList = notificationSettingList;
        this.customAddListener = addListener;
        this.customSaveListener = saveListener;
        this.customDeleteListener = deleteListener;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three settings, positions 0 to 2 are rows and position 3 is the footer.
        return position < notificationSettingList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    /**
     * Counts settings only, one less than getItemCount, which includes the footer.
     */
    public int getCount() {
        return notificationSettingList.size();
    }

    public NotificationSetting getItem(int position) {
        return notificationSettingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty settings list still shows the save and add
        // controls.
        return notificationSettingList.size() + 1;
    }

    public List<ProductPrice> getProductPriceList() {
        return productPriceList;
    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {
        Button btnSave;
        RelativeLayout rlAdd;

        public ButtonViewHolder(View view) {
            super(view);
            btnSave = view.findViewById(R.id.btnSave);
            rlAdd = view.findViewById(R.id.rlAdd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater itemInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case TYPE_FOOTER:
                View footerView = itemInflater.inflate(R.layout.notification_setting_footer_layout, parent, false);
                return new ButtonViewHolder(footerView);
            case TYPE_ITEM:
                View itemView = itemInflater.inflate(R.layout.notification_setting_item_layout, parent, false);
                return new SettingViewHolder(itemView);
        }
        // Reached only for a type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int itemPosition) {

        // Uses the same test as getItemViewType, so the cast matches the holder created for this
        // position.
        if (itemPosition < notificationSettingList.size()) {

            SettingViewHolder inViewHolder = (SettingViewHolder) holder;

            // fill product names
            ProductNameAdapter productNameAdapter = new ProductNameAdapter(context.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, productPriceList);
            inViewHolder.spProductName.setAdapter(productNameAdapter);

            // fill trigger types
            TriggerAdapter triggerTypeAdapter = new TriggerAdapter(context.getApplicationContext(), android.R.layout.simple_list_item_1,
                    Arrays.asList(context.getResources().getStringArray(R.array.trigger_type)));
            inViewHolder.spTriggerType.setAdapter(triggerTypeAdapter);

            // show default selected product name
            if (notificationSettingList.get(itemPosition).getProductId() != 0) {
                // Walks every product and selects the matching index, so if several share an id
                // the last one wins; when that product has away-price visibility "Y" and the
                // setting's indicator is "N", the entry one before is chosen, so a match at index
                // 4 selects 3.
                for (int i = 0; i <= productPriceList.size()-1; i++) {
                    if (notificationSettingList.get(itemPosition).getProductId() == productPriceList.get(i).getProductId()) {
                        if (productPriceList.get(i).getAwayPriceVisibility().equals("Y")) {
                            if (notificationSettingList.get(itemPosition).getAwayPriceInd().equals("N")) {
                                inViewHolder.spProductName.setSelection(i - 1);
                            } else {
                                inViewHolder.spProductName.setSelection(i);
                            }
                        } else {
                            inViewHolder.spProductName.setSelection(i);
                        }
                    }
                }
            }

            // show default selected trigger type
            if (notificationSettingList.get(itemPosition).getTriggerType() != null) {
                // "ABOVE" selects entry 0 and any other value entry 1; the body does not use j, so
                // each pass sets the same choice, and an array of one entry means no pass runs.
                for (int j = 0; j < context.getResources().getStringArray(R.array.trigger_type).length-1; j++) {
                    if (notificationSettingList.get(itemPosition).getTriggerType().equals("ABOVE")) {
                        inViewHolder.spTriggerType.setSelection(0);
                    } else {
                        inViewHolder.spTriggerType.setSelection(1);
                    }
                }
            }

            // show default price
            inViewHolder.etPrice.setText(notificationSettingList.get(itemPosition).getTargetPrice());

            inViewHolder.rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound, not the holder's
                    // position at click time.
                    customDeleteListener.onDeleteButtonClickListener(itemPosition);
                }
            });

            // The delete control is hidden when only one setting remains, so rows cannot empty the
            // list.
            if (notificationSettingList.size() > 1) {
                inViewHolder.rlDelete.setVisibility(View.VISIBLE);
            } else {
                inViewHolder.rlDelete.setVisibility(View.GONE);
            }
        } else {
            ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;

            buttonHolder.btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The save and add listeners must be set before the footer is tapped, since
                    // they are called without a null check.
                    customSaveListener.onSaveButtonClickListener();
                }
            });

            buttonHolder.rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customAddListener.onAddButtonClickListener();
                }
            });

        }
    }

    /**
     * Listeners are attached once when the holder is created and look up getAdapterPosition at
     * event time, so they write to whichever setting the holder currently shows.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {

        Spinner spProductName;
        Spinner spTriggerType;
        EditText etPrice;
        ImageView ivDelete;
        RelativeLayout rlDelete;

        public SettingViewHolder(View view) {
            super(view);

            spProductName = view.findViewById(R.id.spProductName);
            spTriggerType = view.findViewById(R.id.spTriggerType);
            etPrice = view.findViewById(R.id.etPrice);
            ivDelete = view.findViewById(R.id.ivDelete);
            rlDelete = view.findViewById(R.id.rlDelete);

            spProductName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Copies the chosen product's id and its away-price visibility into the
                    // setting's indicator; Spinner can also fire this when binding sets a
                    // selection, so binding itself may write these values back.
                    ProductPrice productPrice = (ProductPrice) parent.getItemAtPosition(position);
                    notificationSettingList.get(getAdapterPosition()).setProductId(productPrice.getProductId());
                    notificationSettingList.get(getAdapterPosition()).setAwayPriceInd(productPrice.getAwayPriceVisibility());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spTriggerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the chosen entry's display string, the same value that binding
                    // compares with "ABOVE".
                    notificationSettingList.get(getAdapterPosition()).setTriggerType(parent.getItemAtPosition(position).toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            etPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Copies the field's whole current text on every change, so the setting's
                    // target price is always the text as shown.
                    notificationSettingList.get(getAdapterPosition()).setTargetPrice(etPrice.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Matches the two row kinds, TYPE_FOOTER and TYPE_ITEM.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public interface customSaveButtonListener {
        public void onSaveButtonClickListener();
    }

    public interface customAddButtonListener {
        public void onAddButtonClickListener();
    }

    public interface customDeleteButtonListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        public void onDeleteButtonClickListener(int position);
    }
}
