/*
 * A bean holding one parsed page call, filled and read through plain setters and getters.
 */
package com.selmelio.playtianjin.activity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 网页通过 wztj:// 发起的一次调用：类名、方法、参数（只用第一个）、回调函数名。
 * 页面跳走选图时要存进 Bundle，所以可序列化。
 */
public class WZTJData implements Serializable {

	/**
	 * Kept fixed so that an instance saved into a Bundle reads back as the same class.
	 */
	private static final long serialVersionUID = 1L;

	private String className;
	private String method;
	/**
	 * The concrete list, and every map and value in it, must be Serializable too, or writing this
	 * object into a Bundle fails.
	 */
	private List<Map<String, Object>> args;
	private String callback;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public List<Map<String, Object>> getArgs() {
		return args;
	}

	public void setArgs(List<Map<String, Object>> args) {
		this.args = args;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}
}
