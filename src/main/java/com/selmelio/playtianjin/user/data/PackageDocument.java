/*
 * Represents one document attached to a package, filled from a JSON object. setData reads each
 * known key once and copies the string both into the caller's map and into the matching field. The
 * map and the object therefore end up with the same values under the JSON key names. Fields whose
 * key is absent are left as they were.
 */
package com.selmelio.playtianjin.user.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDocument {

    /**
     * documentTag is never written by setData; only setDocumentTag fills it.
     */
    private String documentId;
    private String documentType;
    private String documentTitle;
    private String documentTag;
    private String documentText;
    private String documentAvatar;

    /**
     * Keys are checked in a fixed order and a missing key is skipped. Any JSONException from
     * getString reaches the caller, and the keys handled before it stay applied to both the map
     * and the fields.
     */
    public void setData(JSONObject jsonObject, Map<String, Object> data) throws JSONException {
        if (jsonObject.has("documentId")) {
            data.put("documentId", jsonObject.getString("documentId"));
            documentId = jsonObject.getString("documentId");
        }
        if (jsonObject.has("documentType")) {
            data.put("documentType", jsonObject.getString("documentType"));
            documentType = jsonObject.getString("documentType");
        }
        if (jsonObject.has("documentTitle")) {
            data.put("documentTitle", jsonObject.getString("documentTitle"));
            documentTitle = jsonObject.getString("documentTitle");
        }
        if (jsonObject.has("documentText")) {
            data.put("documentText", jsonObject.getString("documentText"));
            documentText = jsonObject.getString("documentText");
        }
        // documentSummary is read after documentText and writes the same field. When both are
        // present the field holds the summary, while the map keeps both under their own keys.
        if (jsonObject.has("documentSummary")) {
            data.put("documentSummary", jsonObject.getString("documentSummary"));
            documentText = jsonObject.getString("documentSummary");
        }
        if (jsonObject.has("documentAvatar")) {
            data.put("documentAvatar", jsonObject.getString("documentAvatar"));
            documentAvatar = jsonObject.getString("documentAvatar");
        }
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public String getDocumentTag() {
        return documentTag;
    }

    public void setDocumentTag(String documentTag) {
        this.documentTag = documentTag;
    }

    public String getDocumentText() {
        return documentText;
    }

    public void setDocumentText(String documentText) {
        this.documentText = documentText;
    }

    public String getDocumentAvatar() {
        return documentAvatar;
    }

    public void setDocumentAvatar(String documentAvatar) {
        this.documentAvatar = documentAvatar;
    }
}
