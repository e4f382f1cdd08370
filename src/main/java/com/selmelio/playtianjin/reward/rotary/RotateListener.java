/*
 * Callback that RotateFragment registers on RotateView to receive a string value.
 */
package com.selmelio.playtianjin.reward.rotary;

public interface RotateListener {
	public void showRotateValue(String value);

}
