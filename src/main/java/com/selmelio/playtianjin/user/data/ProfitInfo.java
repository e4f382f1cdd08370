/*
 * Holds a user's profit and ranking figures as strings for display. Most getters return the stored
 * value as is. The discount, count and ranking getters wrap the raw value with a unit or ordinal
 * text, so setting and then getting those three does not give back the same string.
 */
package com.selmelio.playtianjin.user.data;

public class ProfitInfo {

    private String userId;
    private String statusId;
    private String statusName;
    /*已确认收益*/
    private String ConfirmedMoney="0";
    /*未确认收益*/
    private String UnConfirmMoney="0";
    /*已提现金额*/
    private String  PaymentMoney="0";
    /**
     * These and the fields below start as null, unlike the three money amounts above, which start
     * at "0".
     */
    private String BeforeReturn;
    private String AllReturn;
    private String AllWithDraw;
    private String ABTID;
    private String Count;
    private String Price;
    private String Ranking;
    private String Discount;

    /**
     * Appends a unit suffix by string concatenation, so an unset Discount gives "null" followed by
     * the suffix rather than null.
     */
    public String getDiscount() {
        return Discount+"折";
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getABTID() {
        return ABTID;
    }

    public void setABTID(String ABTID) {
        this.ABTID = ABTID;
    }

    public String getCount() {
        return Count+"人";
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Wraps the value in prefix and suffix text; for example, a ranking set to "3" comes back as
     * 第3名. Callers needing the bare value can't get it from this getter.
     */
    public String getRanking() {
        return "第"+Ranking+"名";
    }

    public void setRanking(String ranking) {
        Ranking = ranking;
    }

    public String getBeforeReturn() {
        return BeforeReturn;
    }

    public void setBeforeReturn(String beforeReturn) {
        BeforeReturn = beforeReturn;
    }

    public String getAllReturn() {
        return AllReturn;
    }

    public void setAllReturn(String allReturn) {
        AllReturn = allReturn;
    }

    public String getAllWithDraw() {
        return AllWithDraw;
    }

    public void setAllWithDraw(String allWithDraw) {
        AllWithDraw = allWithDraw;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getConfirmedMoney() {
        return ConfirmedMoney;
    }

    public void setConfirmedMoney(String confirmedMoney) {
        ConfirmedMoney = confirmedMoney;
    }

    public String getUnConfirmMoney() {
        return UnConfirmMoney;
    }

    public void setUnConfirmMoney(String unConfirmMoney) {
        UnConfirmMoney = unConfirmMoney;
    }

    public String getPaymentMoney() {
        return PaymentMoney;
    }

    public void setPaymentMoney(String paymentMoney) {
        PaymentMoney = paymentMoney;
    }
}
