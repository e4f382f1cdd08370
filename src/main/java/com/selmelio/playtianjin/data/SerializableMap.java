/*
 * Wraps a map in a Serializable object so it can travel as an Intent extra. The map and every
 * value in it must be serializable too.
 */
package com.selmelio.playtianjin.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于Intent之间传递Map（extra "key_map"）
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
