/*
 * Shows product prices in a RecyclerView, one inflated row per entry, filling name, price, change
 * and date from the ProductPrice at that position. The list and context are kept as given and read
 * on every bind, so a changed list shows only after the adapter is told to rebind. The change
 * column is coloured by the sign of its value, and the date is reformatted for display.
 */
package com.lorronix.myanmargoldclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.models.ProductPrice;
import com.lorronix.myanmargoldclient.utils.StringUtil;

import java.util.List;

public class ProductPriceListAdapter extends RecyclerView.Adapter<ProductPriceListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. DashboardFragment passes its own list here and refills that
     * list on each load.
     */
    public List<ProductPrice> productPriceList;
    /**
     * Used only to look up colours and strings while binding. Rows are inflated from the parent's
     * context instead.
     */
    public Context context;

    public ProductPriceListAdapter(Context context, List<ProductPrice> productPriceList) {
        this.productPriceList = productPriceList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewHolder, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewHolder.getContext()).inflate(R.layout.dashboard_item_layout, viewHolder, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        populateItemRows(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return (productPriceList == null) ? 0 : productPriceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per row view, so later binds reuse these references instead of searching
         * the layout again.
         */
        TextView tvProductName, tvProductPrice, tvProductChange, tvCreateDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            tvProductChange = itemView.findViewById(R.id.tvProductChange);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
        }
    }

    /**
     * Every text field is set on each bind, blank when its value is null, because a recycled row
     * would otherwise keep the previous item's text.
     */
    private void populateItemRows(ViewHolder viewHolder, int position) {

        if (productPriceList.get(position).getProductName() != null)
            viewHolder.tvProductName.setText(productPriceList.get(position).getProductName());
        else
            viewHolder.tvProductName.setText("");

        if (productPriceList.get(position).getPrice() != null)
            viewHolder.tvProductPrice.setText(productPriceList.get(position).getPrice());
        else
            viewHolder.tvProductPrice.setText("");

        if (productPriceList.get(position).getDifferentPrice() != null) {
            // Commas are removed before parsing, so "-1,250" reads as -1250.0. Above zero shows
            // green with a plus prefix, below zero shows dark red (the text already has its
            // minus), and zero shows the plain dark colour. Text that is not a number throws
            // NumberFormatException.
            if (Double.valueOf(productPriceList.get(position).getDifferentPrice().replace(",", "")) > 0) {
                // A colour is set in each sign branch because a recycled row keeps whatever colour
                // it last showed.
                viewHolder.tvProductChange.setTextColor(context.getResources().getColor(R.color.green));
                viewHolder.tvProductChange.setText(context.getResources().getString(R.string.plus) + productPriceList.get(position).getDifferentPrice());
            } else if (Double.valueOf(productPriceList.get(position).getDifferentPrice().replace(",", "")) < 0) {
                viewHolder.tvProductChange.setTextColor(context.getResources().getColor(R.color.dark_red));
                viewHolder.tvProductChange.setText(productPriceList.get(position).getDifferentPrice());
            }else {
                viewHolder.tvProductChange.setTextColor(context.getResources().getColor(R.color.dark));
                viewHolder.tvProductChange.setText(productPriceList.get(position).getDifferentPrice());
            }

        } else {
            viewHolder.tvProductChange.setText("");
        }

        // Reorders the stored stamp from year-first with no separators into day-first with slashes
        // and colons. What a null or malformed date gives depends on StringUtil.formatDateString.
        viewHolder.tvCreateDate.setText(StringUtil.formatDateString(productPriceList.get(position).getCreatedDate(), "yyyyMMdd HHmmss", "dd/MM/yyyy HH:mm:ss"));

    }

}
