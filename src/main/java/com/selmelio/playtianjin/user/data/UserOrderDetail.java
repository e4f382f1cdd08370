/*
 * Turns an order's server JSON into a typed order detail, with fromResult driving the path.
 * setData copies known JSON keys into a map, converts each orderPackageList entry through
 * OrderData into its own map, and sums the package amounts into totalCount. getData then copies
 * the map into string fields, and finally the first package's packageName becomes name. getMapData
 * builds a flat map back from the scalar fields. Scalar values are held as strings, while the
 * package list stays a list of maps.
 */
package com.selmelio.playtianjin.user.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderDetail {
    private String orderId;
    private String payType;
    private String actualPayment;
    private String accountPayAmount;
    private String deliveryAddressId;
    private String statusName;
    private String addressName;
    private String deliveryAddressName;
    private String receiver;
    private String phone;
    private String createTime;
    private String outTradeNo;

    /**
     * Each element is the map filled for one package. The list is set directly by setData and set
     * again by getData from the same map entry.
     */
    private ArrayList<Map<String,Object>> orderPackageList;

    private  String name;

    public static final String Key_totalCount="totalCount";
    /**
     * Derived, not read from the JSON: setData stores the sum of package amounts as an Integer,
     * and getData turns it into a string.
     */
    private String totalCount;

    /**
     * 由服务器答复的订单 JSON 建立（付款名称取第一个套餐名）
     */
    public static UserOrderDetail fromResult(String result) {
        // A result that fails to parse is only printed. The empty or partly filled map is still
        // applied, so the caller gets an object whose unreached fields are null rather than an
        // exception.
        UserOrderDetail detail = new UserOrderDetail();
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            detail.setData(new JSONObject(result), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        detail.getData(map);
        // The first package map must hold a non-null packageName entry, otherwise toString throws
        // NullPointerException. An empty or missing list leaves name null.
        if (detail.getOrderPackageList() != null && !detail.getOrderPackageList().isEmpty()) {
            detail.setName(detail.getOrderPackageList().get(0).get("packageName").toString());
        }
        return detail;
    }

    /**
     * Reads each key only when present, so absent keys keep the old field value. A present key
     * mapped to null throws NullPointerException on toString.
     */
    public void getData(Map<String, Object> data) {


        if (data.containsKey("orderId")) {
            String value = data.get("orderId").toString();
            orderId = value;
        }
        if (data.containsKey("payType")) {
            String value = data.get("payType").toString();
            payType = value;
        }
        if (data.containsKey("actualPayment")) {
            String value = data.get("actualPayment").toString();
            actualPayment = value;
        }
        if (data.containsKey("accountPayAmount")) {
            String value = data.get("accountPayAmount").toString();
            accountPayAmount = value;
        }
        if (data.containsKey("deliveryAddressId")) {
            String value = data.get("deliveryAddressId").toString();
            deliveryAddressId = value;
        }
        if (data.containsKey("statusName")) {
            String value = data.get("statusName").toString();
            statusName = value;
        }
        if (data.containsKey("addressName")) {
            String value = data.get("addressName").toString();
            addressName = value;
        }
        if (data.containsKey("deliveryAddressName")) {
            String value = data.get("deliveryAddressName").toString();
            deliveryAddressName = value;
        }
        if (data.containsKey("receiver")) {
            String value = data.get("receiver").toString();
            receiver = value;

        }
        if (data.containsKey("phone")) {
            String value = data.get("phone").toString();
            phone = value;
        }

        if (data.containsKey("createTime")) {
            String value = data.get("createTime").toString();
            createTime = value;
        }


        // setData writes this key once it reaches its end, even with no packages. In that case the
        // value is 0, giving totalCount "0".
        if (data.containsKey(Key_totalCount)) {
            String value = data.get(Key_totalCount).toString();
            totalCount = value;

        }


        // Accepted only when the value is an ArrayList; anything else leaves the field unchanged.
        if (data.containsKey("orderPackageList")) {
            Object objectList = data.get("orderPackageList");
            if (objectList instanceof ArrayList<?>) {
                orderPackageList = (ArrayList<Map<String, Object>>) objectList;
            }
        }
        if (data.containsKey("outTradeNo")) {
            String value = data.get("outTradeNo").toString();
            outTradeNo = value;

        }

    }


    /**
     * Returns a new map in which most fields go in even when null. createTime and outTradeNo are
     * added only when set, so a reader must check containsKey for those keys and null for the
     * others. The package list and name are not included.
     */
    public Map<String, Object> getMapData() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("orderId", orderId);
        data.put("payType", payType);
        data.put("actualPayment", actualPayment);
        data.put("deliveryAddressId", deliveryAddressId);
        data.put("statusName", statusName);
        data.put("addressName", addressName);
        data.put("deliveryAddressName", deliveryAddressName);
        data.put("receiver", receiver);
        data.put("phone", phone);
        data.put("accountPayAmount", accountPayAmount);
        data.put("totalCount",totalCount);

        if (createTime != null) {
            data.put("createTime", createTime);
        }

        if (outTradeNo != null) {
            data.put("outTradeNo", outTradeNo);
        }

        return data;
    }


    /**
     * Scalar keys are copied to data as strings without touching fields, so getData must follow.
     * Keys are handled in order, and a JSONException stops the method at that point, so totalCount
     * is not written when an earlier key fails.
     */
    public void setData(JSONObject jsonObject, Map<String, Object> data) throws JSONException {
        if (jsonObject.has("orderId")) {
            data.put("orderId", jsonObject.getString("orderId"));
        }
        if (jsonObject.has("payType")) {
            data.put("payType", jsonObject.getString("payType"));
        }
        if (jsonObject.has("actualPayment")) {
            data.put("actualPayment", jsonObject.getString("actualPayment"));
        }
        if (jsonObject.has("accountPayAmount")) {
            data.put("accountPayAmount", jsonObject.getString("accountPayAmount"));
        }
        if (jsonObject.has("deliveryAddressId")) {
            data.put("deliveryAddressId", jsonObject.getString("deliveryAddressId"));
        }
        if (jsonObject.has("statusName")) {
            data.put("statusName", jsonObject.getString("statusName"));
        }
        if (jsonObject.has("addressName")) {
            data.put("addressName", jsonObject.getString("addressName"));
        }
        if (jsonObject.has("deliveryAddressName")) {
            data.put("deliveryAddressName", jsonObject.getString("deliveryAddressName"));
        }
        if (jsonObject.has("receiver")) {
            data.put("receiver", jsonObject.getString("receiver"));
        }
        if (jsonObject.has("phone")) {
            data.put("phone", jsonObject.getString("phone"));
        }
        if (jsonObject.has("createTime")) {
            data.put("createTime", jsonObject.getString("createTime"));
        }

        if (jsonObject.has("outTradeNo")) {
            data.put("outTradeNo", jsonObject.getString("outTradeNo"));
        }
        int count=0;
        if (jsonObject.has("orderPackageList")) {
            // A new list replaces any earlier one on each call, so packages from a previous result
            // are not kept.
            orderPackageList = new ArrayList<Map<String, Object>>();
            JSONArray array = jsonObject.getJSONArray("orderPackageList");
            for (int i = 0; i < array.length(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                OrderData action = new OrderData();
                // action is used only to read the amount; the map it filled is what goes into the
                // list.
                action.setData(array.getJSONObject(i), map);
                action.getData(map);
                // Each package adds its amount to the running total; for example, packages with
                // amounts 2 and 3 give a totalCount of 5. The amount goes through Integer.valueOf,
                // so it must be a whole number.
                count+=Integer.valueOf(action.getAmount());
                orderPackageList.add(map);
            }
            data.put("orderPackageList", orderPackageList);
        }
        /*计算产品总数*/
        data.put(Key_totalCount,count);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<Map<String, Object>> getOrderPackageList() {
        return orderPackageList;
    }

    public void setOrderPackageList(ArrayList<Map<String, Object>> orderPackageList) {
        this.orderPackageList = orderPackageList;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }


    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }


    public String getAccountPayAmount() {
        return accountPayAmount;
    }

    public void setAccountPayAmount(String accountPayAmount) {
        this.accountPayAmount = accountPayAmount;
    }

    public String getDeliveryAddressName() {
        return deliveryAddressName;
    }

    public void setDeliveryAddressName(String deliveryAddressName) {
        this.deliveryAddressName = deliveryAddressName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
