package com.lorronix.myanmargoldclient.models.enums;

/**
 * One price alert: the product, "ABOVE" or "BELOW", the target price, and "Y" when the alert
 * watches the product's away price. A new row has productId 0, meaning no product chosen yet.
 */
public class NotificationSetting {
    private int productId;
    private String targetPrice;
    private String triggerType;
    private String awayPriceInd;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getAwayPriceInd() {
        return awayPriceInd;
    }

    public void setAwayPriceInd(String awayPriceInd) {
        this.awayPriceInd = awayPriceInd;
    }
}
