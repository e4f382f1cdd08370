/*
 * Parses the user's group membership and earnings from a JSON object. setData copies each
 * own-group and belonging-group field it finds, and turns the balances array into one ProfitInfo
 * by passing every element to setProfit, which files each balance by its status. A key that is
 * absent, or holds the string "null", leaves the current value as it is. Repeated setData calls
 * therefore merge, except that profitInfo is rebuilt whenever balances is present. The remaining
 * members are plain accessors.
 */
package com.selmelio.playtianjin.user.data;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfo {
    /**
     * Values for the group the user owns; each stays null until setData finds a usable value or a
     * setter assigns one.
     */
    private String ownGroupId;
    private String ownGroupName;
    private String ownGroupMemberNumber;
    private String ownDiscountRate;
    /**
     * The same four values for the group the user belongs to.
     */
    private String belongGroupId;
    private String belongGroupName;
    private String belongGroupMemberNumber;
    private String belongDiscountRate;
    /**
     * Collects every balances entry; it stays null until setData meets a balances key.
     */
    private ProfitInfo profitInfo;

    public void setData(JSONObject jsonObject, Map<String, Object> map) {
        try {
            // A null jsonObject leaves every field as it was.
            if (jsonObject != null) {
                if (jsonObject.has("ownGroupId")) {
                    String ownGroupId = jsonObject.getString("ownGroupId");
                    // org.json's getString returns JSON null as the text "null", so that string is
                    // filtered out here; the same guard repeats for every key below.
                    if (ownGroupId != null && !ownGroupId.equals("null")) {
                        this.ownGroupId = ownGroupId;
                    }
                }
                if (jsonObject.has("ownGroupName")) {
                    String ownGroupName = jsonObject.getString("ownGroupName");
                    if (ownGroupName != null && !ownGroupName.equals("null")) {
                        this.ownGroupName = ownGroupName;
                    }
                }
                if (jsonObject.has("ownGroupMemberNumber")) {
                    String ownGroupMemberNumber = jsonObject.getString("ownGroupMemberNumber");
                    if (ownGroupMemberNumber != null && !ownGroupMemberNumber.equals("null")) {
                        this.ownGroupMemberNumber = ownGroupMemberNumber;
                    }
                }

                if (jsonObject.has("ownDiscountRate")) {
                    String ownDiscountRate = jsonObject.getString("ownDiscountRate");
                    if (ownDiscountRate != null && !ownDiscountRate.equals("null")) {
                        this.ownDiscountRate = ownDiscountRate;
                    }
                }

                if (jsonObject.has("belongGroupId")) {
                    String belongGroupId = jsonObject.getString("belongGroupId");
                    if (belongGroupId != null && !belongGroupId.equals("null")) {
                        this.belongGroupId = belongGroupId;
                    }
                }

                if (jsonObject.has("belongGroupName")) {
                    String belongGroupName = jsonObject.getString("belongGroupName");
                    if (belongGroupName != null && !belongGroupName.equals("null")) {
                        this.belongGroupName = belongGroupName;
                    }
                }
                if (jsonObject.has("belongGroupMemberNumber")) {
                    String belongGroupMemberNumber = jsonObject.getString("belongGroupMemberNumber");
                    if (belongGroupMemberNumber != null && !belongGroupMemberNumber.equals("null")) {
                        this.belongGroupMemberNumber = belongGroupMemberNumber;
                    }
                }

                if (jsonObject.has("belongDiscountRate")) {
                    String belongDiscountRate = jsonObject.getString("belongDiscountRate");
                    if (belongDiscountRate != null && !belongDiscountRate.equals("null")) {
                        this.belongDiscountRate = belongDiscountRate;
                    }
                }

                // A fresh ProfitInfo replaces the old one before the loop, so balances from an
                // earlier call are dropped, and an empty array yields a ProfitInfo with nothing
                // set.
                if (jsonObject.has("balances")) {
                    this.profitInfo = new ProfitInfo();
                    JSONArray array = jsonObject.getJSONArray("balances");
                    // Every element writes into the same ProfitInfo, so userId, statusId and
                    // statusName end up as those of the last element that had them. Each money
                    // field keeps the last balance seen for its status.
                    for (int x = 0; x < array.length(); x++) {
                        JSONObject o = array.getJSONObject(x);
                        setProfit(o);
                    }
                }
            }

        } catch (JSONException e) {
            // On a JSONException, for example when balances is not an array, parsing stops; fields
            // set before the error keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * The local statusId starts at "0" and changes only when this same entry has a usable
     * statusId, so a balance never takes its status from an earlier entry.
     */
    private void setProfit(JSONObject jsonObject) throws JSONException {
        String statusId = "0";
        if (jsonObject.has("userId")) {
            String userId = jsonObject.getString("userId");
            if (userId != null && !userId.equals("null")) {
                this.profitInfo.setUserId(userId);
            }
        }
        if (jsonObject.has("statusId")) {
            String statusId0 = jsonObject.getString("statusId");
            if (statusId0 != null && !statusId0.equals("null")) {
                this.profitInfo.setStatusId(statusId0);
                statusId = statusId0;
            }
        }
        if (jsonObject.has("statusName")) {
            String statusName = jsonObject.getString("statusName");
            if (statusName != null && !statusName.equals("null")) {
                this.profitInfo.setStatusName(statusName);
            }
        }
        if (jsonObject.has("balanceValue")) {
            String balanceValue = jsonObject.getString("balanceValue");
            if (balanceValue != null && !balanceValue.equals("null")) {
                // Status 1 goes to unconfirmed money, 2 to confirmed and 3 to paid. Entries
                // {statusId "1", balanceValue "10"} and {statusId "3", balanceValue "5"} give
                // unconfirmed 10 and paid 5. A balance with any other status, or none, is dropped.
                if (statusId.equals("1")) {  //未确认
                    this.profitInfo.setUnConfirmMoney(balanceValue);
                } else if (statusId.equals("2")) {    //已确认金额
                    this.profitInfo.setConfirmedMoney(balanceValue);
                } else if (statusId.equals("3")) {  //已打款金额
                    this.profitInfo.setPaymentMoney(balanceValue);
                }
            }
        }
    }

    public String getOwnGroupId() {
        return ownGroupId;
    }

    public void setOwnGroupId(String ownGroupId) {
        this.ownGroupId = ownGroupId;
    }

    public String getOwnGroupName() {
        return ownGroupName;
    }

    public void setOwnGroupName(String ownGroupName) {
        this.ownGroupName = ownGroupName;
    }

    public String getOwnGroupMemberNumber() {
        return ownGroupMemberNumber;
    }

    public void setOwnGroupMemberNumber(String ownGroupMemberNumber) {
        this.ownGroupMemberNumber = ownGroupMemberNumber;
    }

    public String getOwnDiscountRate() {
        return ownDiscountRate;
    }

    public void setOwnDiscountRate(String ownDiscountRate) {
        this.ownDiscountRate = ownDiscountRate;
    }

    public String getBelongGroupId() {
        return belongGroupId;
    }

    public void setBelongGroupId(String belongGroupId) {
        this.belongGroupId = belongGroupId;
    }

    public String getBelongGroupName() {
        return belongGroupName;
    }

    public void setBelongGroupName(String belongGroupName) {
        this.belongGroupName = belongGroupName;
    }

    public String getBelongGroupMemberNumber() {
        return belongGroupMemberNumber;
    }

    public void setBelongGroupMemberNumber(String belongGroupMemberNumber) {
        this.belongGroupMemberNumber = belongGroupMemberNumber;
    }

    public String getBelongDiscountRate() {
        return belongDiscountRate;
    }

    public void setBelongDiscountRate(String belongDiscountRate) {
        this.belongDiscountRate = belongDiscountRate;
    }

    public ProfitInfo getProfitInfo() {
        return profitInfo;
    }

    /**
     * A ProfitInfo set here is replaced by the next setData call that sees a balances key.
     */
    public void setProfitInfo(ProfitInfo profitInfo) {
        this.profitInfo = profitInfo;
    }
}
