/*
 * Supplies ProductPrice entries to a spinner, showing each product name in a plain TextView for
 * the closed state and in a taller CheckedTextView for the dropdown, both set in OpenSans. Count,
 * items and ids all come from the list passed in, which is held by reference. Both view methods
 * build a new view on every call and ignore convertView, so no view is reused.
 */
package com.lorronix.myanmargoldclient.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorronix.myanmargoldclient.models.ProductPrice;
import com.lorronix.myanmargoldclient.utils.StringUtil;

import java.util.ArrayList;

public class ProductNameAdapter extends ArrayAdapter<ProductPrice> {

    private Context context;
    private ArrayList<ProductPrice> productPriceList;


    public ProductNameAdapter(Context context, int textViewResourceId,
                              ArrayList<ProductPrice> productPriceList) {
        // The superclass holds the same list, but count and items are read from productPriceList
        // directly.
        super(context, textViewResourceId, productPriceList);
        this.context = context;
        this.productPriceList = productPriceList;
    }

    @Override
    public int getCount(){
        return productPriceList.size();
    }

    @Override
    public ProductPrice getItem(int position){
        // Reads the stored list directly; a position outside its range throws.
        return productPriceList.get(position);
    }

    @Override
    public long getItemId(int position){
        // The id is the position itself, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The font is loaded from assets again on every call.
        Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

        TextView textView = new TextView(context);
        textView.setTypeface(type);
        textView.setText(productPriceList.get(position).getProductName());
        // Converts dp to pixels with the shared helper: 10 dp of left padding and 2 dp on the
        // other three sides.
        textView.setPadding((int)(StringUtil.convertDpToPixel(context.getResources(),10)), (int)(StringUtil.convertDpToPixel(context.getResources(),2)), (int)(StringUtil.convertDpToPixel(context.getResources(),2)), (int)(StringUtil.convertDpToPixel(context.getResources(),2)));
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){

        CheckedTextView view = new CheckedTextView(context);

        Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");
        view.setTypeface(type);
        view.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Each dropdown row is 40 dp tall, and setTextSize(17) is read in scaled pixels.
        view.setHeight((int)(StringUtil.convertDpToPixel(context.getResources(),40)));
        view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        view.setTextColor(context.getResources().getColor(android.R.color.black));
        view.setTextSize(17);
        view.setPadding((int)(StringUtil.convertDpToPixel(context.getResources(),10)), (int)(StringUtil.convertDpToPixel(context.getResources(),2)), (int)(StringUtil.convertDpToPixel(context.getResources(),2)), (int)(StringUtil.convertDpToPixel(context.getResources(),2)));
        // Shows only the product name; no price appears in either view.
        view.setText(productPriceList.get(position).getProductName());

        return view;
    }
}
