package com.lorronix.myanmargoldclient.models;

import java.util.List;

/**
 * The dashboard enquiry's response: every product's price.
 */
public class ProductPriceWrapper {
    private List<ProductPrice> productPriceList;

    public List<ProductPrice> getProductPriceList() {
        return productPriceList;
    }
}
