package com.selmelio.playtianjin.user.data;

/**
 * One payment request handed to ALPay or WXPay: the goods name shown by the payment app, the
 * trade number the server issued and the amount to pay in yuan (text, e.g. "12.50").
 */
public class PayData {
    private String name;
    private String outTradeNo;
    private String totalFee;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
