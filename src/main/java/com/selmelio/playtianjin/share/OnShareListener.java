/*
 * Callback for a share outcome: success carries a message, failure nothing.
 */
package com.selmelio.playtianjin.share;

public interface OnShareListener {
    void onSuccess(String message);

    void onFailed();
}
