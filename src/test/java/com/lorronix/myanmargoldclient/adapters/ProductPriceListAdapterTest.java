/*
 * Binds one ViewHolder first to a rising price and then to an unchanged one, as RecyclerView does
 * when it reuses a row. The check is that the change colour is reset to dark instead of staying
 * green.
 */
package com.lorronix.myanmargoldclient.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.models.ProductPrice;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductPriceListAdapterTest {

    /**
     * Only the change text varies between the rows built here; name, price and date are fixed.
     */
    private static ProductPrice price(String change) {
        ProductPrice price = new ProductPrice();
        price.setProductName("Gold");
        price.setPrice("1,000");
        price.setDifferentPrice(change);
        price.setCreatedDate("20261216 093000");
        return price;
    }

    @Test
    public void aRecycledRowWithNoChangeLosesTheRisesGreen() {
        Context context = RuntimeEnvironment.getApplication();
        ProductPriceListAdapter adapter = new ProductPriceListAdapter(context, Arrays.asList(price("2,500"), price("0")));
        ProductPriceListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(holder, 0);
        assertEquals(context.getColor(R.color.green), holder.tvProductChange.getCurrentTextColor());
        // Same holder, second item: any colour left over from the first bind would show here.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(context.getColor(R.color.dark), holder.tvProductChange.getCurrentTextColor());
        // A zero change is shown as given, with no plus sign.
        assertEquals("0", holder.tvProductChange.getText().toString());
    }
}
