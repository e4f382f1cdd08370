/*
 * Carries one package's details between a server JSON object, a string-keyed map and typed fields.
 * The expected order is setData, then getData. setData copies known JSON keys into a map and
 * builds PackageDocument objects for any packageDocuments array; getData reads that map into the
 * fields. getMapData goes the other way, turning the fields into a fresh map. Values are kept as
 * strings throughout, with no parsing of prices, rates or amounts.
 */
package com.selmelio.playtianjin.user.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail {
    private String packageId;
    private String name;
    private String avatar;
    private String provinceId;
    private String provinceName;
    private String packagePrice;
    private String discountRate;
    private String discountedPrice;
    private String packageDocumentRelationIds;
    private String amount;
    private String description;

    /**
     * Filled by setData from a packageDocuments array, by getData when the map holds an ArrayList
     * under that key, or by its setter. It stays null otherwise.
     */
    private ArrayList<PackageDocument> PackageDocuments;


    /**
     * Each key is optional, and a missing key leaves its field unchanged. A key present with a
     * null value throws NullPointerException on toString. Calling it twice merges: the second map
     * overwrites only the keys it holds.
     */
    public void getData(Map<String, Object> data) {

        if (data.containsKey("packageId")) {
            String value = data.get("packageId").toString();
            packageId = value;
        }

        if (data.containsKey("name")) {
            String value = data.get("name").toString();
            name = value;
        }

        // packageName is read after name, so when a map has both, the field ends up with
        // packageName. A map from getMapData only has packageName.
        if (data.containsKey("packageName")) {
            String value = data.get("packageName").toString();
            name = value;
        }

        if (data.containsKey("avatar")) {

            String value = data.get("avatar").toString();
            avatar = value;
        }

        if (data.containsKey("provinceId")) {
            String value = data.get("provinceId").toString();
            provinceId = value;
        }
        if (data.containsKey("provinceName")) {
            String value = data.get("provinceName").toString();
            provinceName = value;
        }
        if (data.containsKey("packagePrice")) {
            String value = data.get("packagePrice").toString();
            packagePrice = value;
        }

        if (data.containsKey("discountRate")) {
            String value = data.get("discountRate").toString();
            discountRate = value;
        }
        if (data.containsKey("discountedPrice")) {

            String value = data.get("discountedPrice").toString();
            discountedPrice = value;
        }
        if (data.containsKey("packageDocumentRelationIds")) {
            packageDocumentRelationIds = data.get("packageDocumentRelationIds").toString();
        }

        if (data.containsKey("amount")) {
            amount = data.get("amount").toString();
        }
        if (data.containsKey("description")) {
            description = data.get("description").toString();
        }
        // The list is accepted only when it is an ArrayList; any other type, including null,
        // leaves the field as it was. The cast checks only the list type, not the type of its
        // elements.
        if (data.containsKey("packageDocuments")) {
            Object objectList = data.get("packageDocuments");
            if (objectList instanceof ArrayList<?>) {
                PackageDocuments = (ArrayList<PackageDocument>) objectList;
            }
        }

    }


    /**
     * Builds a new map on each call with one entry per scalar field, putting null for unset
     * fields. The name field goes out under packageName and the document list is left out. Feeding
     * this map back into getData therefore sets every scalar field but not the documents.
     */
    public Map<String, Object> getMapData() {
        Map<String, Object> data = new HashMap<>();
        data.put("packageId", packageId);
        data.put("packageName", name);
        data.put("avatar", avatar);
        data.put("provinceId", provinceId);
        data.put("provinceName", provinceName);
        data.put("packagePrice", packagePrice);
        data.put("discountRate", discountRate);
        data.put("discountedPrice", discountedPrice);
        data.put("description", description);
        data.put("packageDocumentRelationIds", packageDocumentRelationIds);
        data.put("amount", amount);
        return data;
    }

    /**
     * Only the packageDocuments branch touches a field; every other key is just copied as a string
     * into data, so getData must run afterwards for the scalar fields to be set. A JSONException
     * from any getString or from a document's setData stops the copy, leaving earlier keys in the
     * map.
     */
    public void setData(JSONObject jsonObject, Map<String, Object> data) throws JSONException {
        if (jsonObject.has("packageId")) {
            data.put("packageId", jsonObject.getString("packageId"));
        }

        if (jsonObject.has("name")) {

            data.put("name", jsonObject.getString("name"));
        }

        if (jsonObject.has("packageName")) {

            data.put("packageName", jsonObject.getString("packageName"));
        }

        if (jsonObject.has("avatar")) {
            data.put("avatar", jsonObject.getString("avatar"));
        }

        if (jsonObject.has("provinceId")) {

            data.put("provinceId", jsonObject.getString("provinceId"));
        }

        if (jsonObject.has("packagePrice")) {
            data.put("packagePrice", jsonObject.getString("packagePrice"));
        }
        if (jsonObject.has("provinceName")) {
            data.put("provinceName", jsonObject.getString("provinceName"));
        }
        if (jsonObject.has("discountRate")) {
            data.put("discountRate", jsonObject.getString("discountRate"));
        }
        if (jsonObject.has("discountedPrice")) {
            data.put("discountedPrice", jsonObject.getString("discountedPrice"));
        }
        if (jsonObject.has("amount")) {
            data.put("amount", jsonObject.getString("amount"));
        }
        if (jsonObject.has("packageDocumentRelationIds")) {
            data.put("packageDocumentRelationIds", jsonObject.getString("packageDocumentRelationIds"));
        }
        if (jsonObject.has("description")) {
            data.put("description", jsonObject.getString("description"));
        }

        if (jsonObject.has("packageDocuments")) {
            // A fresh list replaces any earlier one each time the key is present, so repeated
            // calls don't accumulate documents. Each element gets its own throwaway map, and only
            // the PackageDocument object is kept. Example: an array of two objects yields a list
            // of two documents, and the same list object is both stored in the field and put into
            // data.
            PackageDocuments = new ArrayList<PackageDocument>();
            JSONArray array = jsonObject.getJSONArray("packageDocuments");
            for (int i = 0; i < array.length(); i++) {
                PackageDocument packageDocumentAction = new PackageDocument();
                Map<String, Object> mData = new HashMap<String, Object>();
                packageDocumentAction.setData(array.getJSONObject(i), mData);
                PackageDocuments.add(packageDocumentAction);
            }
            data.put("packageDocuments", PackageDocuments);
        }

    }


    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getPackageDocumentRelationIds() {
        return packageDocumentRelationIds;
    }

    public void setPackageDocumentRelationIds(String packageDocumentRelationIds) {
        this.packageDocumentRelationIds = packageDocumentRelationIds;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<PackageDocument> getPackageDocuments() {
        return PackageDocuments;
    }

    public void setPackageDocuments(ArrayList<PackageDocument> packageDocuments) {
        PackageDocuments = packageDocuments;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
