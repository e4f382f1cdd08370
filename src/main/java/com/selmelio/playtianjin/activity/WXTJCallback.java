/*
 * A plain bean that Jackson turns into the JSON answer for the web page. The class annotations fix
 * the key order and drop unset fields, so a caller sets code and only the other fields it needs.
 */
package com.selmelio.playtianjin.activity;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * 回给网页的结果，转成 JSON {code, result, err}：code "0" 成功，"2" 失败。没设的项不输出。
 */
@JsonPropertyOrder({ "code", "result", "err" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WXTJCallback {

	private String code;
	// This can be any value Jackson can serialize, and it is written as a nested JSON value under
	// "result".
	private Object result;
	private String err;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}
}
