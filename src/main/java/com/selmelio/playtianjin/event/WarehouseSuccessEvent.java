/*
 * Marker event with no fields; its class is the whole message.
 */
package com.selmelio.playtianjin.event;

/**
 * 
 * 仓库操作成功事件
 * 
 */
public class WarehouseSuccessEvent {
	

	public WarehouseSuccessEvent(){
		
	}
}
