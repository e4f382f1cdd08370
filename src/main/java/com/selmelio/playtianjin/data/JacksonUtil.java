/*
 * Wraps one shared, preconfigured Jackson ObjectMapper for reading JSON into a given class and
 * writing any object out as JSON.
 */
package com.selmelio.playtianjin.data;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Json与对象互转
 */
public class JacksonUtil {
	// 配置完成后ObjectMapper可在多线程共用；页面传来的参数可能带有对象没有的字段，忽略之
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * Throws on malformed JSON, or on a value whose type does not fit the target field.
	 */
	public static <T> T jsonToBean(String json, Class<T> cls) throws Exception {
		return mapper.readValue(json, cls);
	}

	public static String beanToJson(Object bean) throws Exception {
		return mapper.writeValueAsString(bean);
	}
}
