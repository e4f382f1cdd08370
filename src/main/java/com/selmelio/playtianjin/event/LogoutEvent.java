package com.selmelio.playtianjin.event;

/**
 * 用户登出事件
 * 
 */
public class LogoutEvent {

}
