/*
 * Prints one Java string-constant declaration per map key to standard output, all concatenated
 * onto a single line.
 */
package com.dalnonia.util;

import java.util.Map;

public class StaticVariable {
	public static void getMap(Map<String, Object> paramsMap){
		String text="";
		for (String key : paramsMap.keySet()) {
			text+=("public  static final String KEY_"+key.toUpperCase()+" = \""+key+"\";");
		}
		System.out.println(text);
	}
}
