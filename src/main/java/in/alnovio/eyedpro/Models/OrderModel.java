/*
 * Carries one purchase order: module id, package, order id, purchase token, time and state, plus a
 * result message and response code. `ApiService.updateOrder` posts it as the JSON body along with
 * the user's `idhash`.
 */
package in.alnovio.eyedpro.Models;

/**
 * <p>
 * Order Model class for the app.
 */

public class OrderModel {
    private int modId;
    private String packageName;
    private String orderId;
    private String purchaseToken;
    private String resultMessage;
    /**
     * A boxed `Long`, so it stays null until set, while the int fields default to 0; unboxing the
     * getter's null result would throw.
     */
    private Long purchaseTime;
    private int purchaseState;
    /**
     * `resultResponse` and `resultMessage` sit beside the purchase data in the same object, so one
     * instance holds both the order and its outcome.
     */
    private int resultResponse;

    public int getModId() {
        return modId;
    }

    public void setModId(int modId) {
        this.modId = modId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getResultResponse() {
        return resultResponse;
    }

    public void setResultResponse(int resultResponse) {
        this.resultResponse = resultResponse;
    }
}
