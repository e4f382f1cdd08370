/*
 * Jackson bean for the upload reply: ignoreUnknown lets extra fields in the reply pass without an
 * error, and only key and hash are bound, through the setters.
 */
package com.qiniu;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 七牛上传成功后的回复：文件的 key 和 hash，其余项不读
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadCompleteData {

	private String key;
	private String hash;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}
}
