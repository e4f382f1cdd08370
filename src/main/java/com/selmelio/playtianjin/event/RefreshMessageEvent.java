/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.selmelio.playtianjin.event;

/**
 * 
 * 刷新消息事件
 * 
 */
public class RefreshMessageEvent {
	

	public RefreshMessageEvent(){
		
	}
}
