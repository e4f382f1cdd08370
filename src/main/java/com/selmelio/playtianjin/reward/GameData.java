/*
 * Plain holder for one draw's result, filled through setters. The level is stored as given, with
 * no range check.
 */
package com.selmelio.playtianjin.reward;

/**
 * 一次抽奖的结果：等级（1-3 为一至三等奖，其余为四等奖）和结果说明
 */
public class GameData {

	private int level;
	private String name;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
