/*
 * Event carrying a message count, set at construction and changeable through the setter.
 */
package com.selmelio.playtianjin.event;

public class MessageEvent {
	

	
	private int messageNum=0;
	
	public MessageEvent(int num){
		this.messageNum=num;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}
}
