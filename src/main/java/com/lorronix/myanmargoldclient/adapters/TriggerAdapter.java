/*
 * Adapts a list of strings for a spinner, building each view in code rather than from a layout.
 * The closed view is a plain TextView and each drop-down row is a CheckedTextView 40dp high, both
 * black Open Sans with 10dp left padding. The list passed in is kept and read directly for both
 * the count and the text.
 */
package com.lorronix.myanmargoldclient.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lorronix.myanmargoldclient.utils.StringUtil;

import java.util.List;

public class TriggerAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<String> triggerTypes;

	public TriggerAdapter(Context context, int textViewResourceId, List<String> triggerTypes) {
		super(context, textViewResourceId, triggerTypes);
		this.context = context;
		this.triggerTypes = triggerTypes;
	}

	@Override
	public int getCount(){
		return triggerTypes.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored, so nothing from an earlier
		// view carries over.
		TextView tv = new TextView(context);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
		tv.setTypeface(typeface);
		tv.setText(triggerTypes.get(position));
		// Padding is given in dp and converted to pixels for the screen density: 10dp on the left
		// and 2dp on the top, right and bottom.
		tv.setPadding((int) StringUtil.convertDpToPixel(context.getResources(), 10), (int) StringUtil.convertDpToPixel(context.getResources(), 2), (int) StringUtil.convertDpToPixel(context.getResources(), 2), (int) StringUtil.convertDpToPixel(context.getResources(), 2));
		tv.setTextColor(context.getResources().getColor(android.R.color.black));
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return tv;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id stays tied to an item only while the list order
		// does not change.
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		CheckedTextView tv = new CheckedTextView(context);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
		tv.setTypeface(typeface);
		tv.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Fixed 40dp height converted to pixels. The text size of 17 set below is in sp, the
		// default unit of setTextSize.
		tv.setHeight((int) StringUtil.convertDpToPixel(context.getResources(), 40));
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setTextColor(context.getResources().getColor(android.R.color.black));
		tv.setTextSize(17);
		tv.setPadding((int) StringUtil.convertDpToPixel(context.getResources(), 10), (int) StringUtil.convertDpToPixel(context.getResources(), 2), (int) StringUtil.convertDpToPixel(context.getResources(), 2), (int) StringUtil.convertDpToPixel(context.getResources(), 2));
		tv.setText(triggerTypes.get(position).toString());
		return tv;
	}
}
