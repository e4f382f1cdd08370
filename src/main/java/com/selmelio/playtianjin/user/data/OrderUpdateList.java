/*
 * Holds the fields of an order update as plain strings. There are six per-package value lists plus
 * single order-level values such as payment, logistics type, points flag, address and pay type. It
 * has no logic beyond getters and setters, so callers fill it and read it back. Nothing here
 * checks that the lists are the same length or that the strings hold numbers.
 */
package com.selmelio.playtianjin.user.data;

import java.util.ArrayList;

public class OrderUpdateList {
    /**
     * Each list starts empty rather than null, so a caller can add to the list returned by its
     * getter without setting it first. The getter hands back the live list, not a copy.
     */
    private ArrayList<String> packageIdList = new ArrayList<>();
    private ArrayList<String> amountList = new ArrayList<>();
    private ArrayList<String> packageCostList = new ArrayList<>();
    private ArrayList<String> discountedCostList = new ArrayList<>();
    private ArrayList<String> packagePriceList = new ArrayList<>();
    private ArrayList<String> discountedPriceList = new ArrayList<>();
    private String actualPayment;
    /**
     * logisticsType and useIntegral default to "0" when no setter is called; the other single
     * values start as null.
     */
    private String  logisticsType="0";
    private  String useIntegral="0";
    private String deliveryAddressId;
    private String payType;

    public ArrayList<String> getPackageIdList() {
        return packageIdList;
    }

    /**
     * Setters keep the caller's list itself, so later changes made through either reference are
     * shared. Passing null makes the matching getter return null.
     */
    public void setPackageIdList(ArrayList<String> packageIdList) {
        this.packageIdList = packageIdList;
    }

    public ArrayList<String> getAmountList() {
        return amountList;
    }

    public void setAmountList(ArrayList<String> amountList) {
        this.amountList = amountList;
    }

    public ArrayList<String> getPackageCostList() {
        return packageCostList;
    }

    public void setPackageCostList(ArrayList<String> packageCostList) {
        this.packageCostList = packageCostList;
    }

    public ArrayList<String> getDiscountedCostList() {
        return discountedCostList;
    }

    public void setDiscountedCostList(ArrayList<String> discountedCostList) {
        this.discountedCostList = discountedCostList;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(String logisticsType) {
        this.logisticsType = logisticsType;
    }

    public String getUseIntegral() {
        return useIntegral;
    }

    public void setUseIntegral(String useIntegral) {
        this.useIntegral = useIntegral;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public ArrayList<String> getPackagePriceList() {
        return packagePriceList;
    }

    public void setPackagePriceList(ArrayList<String> packagePriceList) {
        this.packagePriceList = packagePriceList;
    }

    public ArrayList<String> getDiscountedPriceList() {
        return discountedPriceList;
    }

    public void setDiscountedPriceList(ArrayList<String> discountedPriceList) {
        this.discountedPriceList = discountedPriceList;
    }
}
