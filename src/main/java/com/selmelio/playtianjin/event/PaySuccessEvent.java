/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.selmelio.playtianjin.event;

/**
 * 
 * 支付成功事件
 * 
 */
public class PaySuccessEvent {
	

	public PaySuccessEvent(){
		
	}
}
