/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.selmelio.playtianjin.event;

/**
 * 
 * 分享事件
 * 
 */
public class ShareEvent {
	

	public ShareEvent(){
		
	}
}
