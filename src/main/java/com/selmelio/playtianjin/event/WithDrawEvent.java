/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.selmelio.playtianjin.event;

/**
 * 
 * 提现事件
 * 
 */
public class WithDrawEvent {
	

	public WithDrawEvent(){
		
	}
}
