/*
 * Event object carrying a map of login data; the integer constants label the screens or actions a
 * login can start from, and CurrentState is meant to hold one of them.
 */
package com.selmelio.playtianjin.event;

import java.util.Map;

/**
 * 用户登陆事件
 * 
 */
public class LoginEvent {
	
	public final static int JDShoppingCart=1;
	public final static int ABTShoppingCart=2;
	public final static int ProductDetailShoppingCart=3;
	public final static int ProductDetailBuy=4;
	public final static int ProductDetailAdd=5;
	public final static int ProductDetailShare=6;
	public final static int ShareLogin=7;
	public final static int FriendsLogin=8;
	public final static int ProfitLogin=9;
	public final static int UserLogin=10;
	public final static int ShareShareLogin=11;
	public final static int MarketDetailLogin=12;
	
	
	/**
	 * Static and shared by every instance; its starting value 0 matches none of the constants
	 * above.
	 */
	public static int CurrentState=0;
	
	private Map<String, Object> map;

    public LoginEvent(Map map){
        this.map=map;
    }

	public Map<String, Object> getMap() {
		return map;
	}
	
	

}
