/*
 * Holds one product's row from the dashboard enquiry. Every price and every change is a string,
 * kept as the server sends it rather than as a number. The base fields have setters, but the
 * away-price fields can be filled only by parsing a response.
 */
package com.lorronix.myanmargoldclient.models;

/**
 * One product's latest price and its change, dates as "yyyyMMdd HHmmss". Products whose
 * awayPriceVisibility is "Y" also carry an away price with its own change and date.
 */
public class ProductPrice {
    private int productId;
    private String productName;
    /**
     * A string, like every price and change here, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String differentPrice;
    private String createdDate;
    private String awayPriceVisibility;
    private String awayPrice;
    private String differentAwayPrice;
    private String awayPriceCreatedDate;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDifferentPrice() {
        return differentPrice;
    }

    public void setDifferentPrice(String differentPrice) {
        this.differentPrice = differentPrice;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAwayPriceVisibility() {
        return awayPriceVisibility;
    }

    public void setAwayPriceVisibility(String awayPriceVisibility) {
        this.awayPriceVisibility = awayPriceVisibility;
    }

    /**
     * Unlike the fields above, the three away fields have no setter, so nothing in this class can
     * change them after parsing.
     */
    public String getAwayPrice() {
        return awayPrice;
    }

    public String getDifferentAwayPrice() {
        return differentAwayPrice;
    }

    public String getAwayPriceCreatedDate() {
        return awayPriceCreatedDate;
    }

}
