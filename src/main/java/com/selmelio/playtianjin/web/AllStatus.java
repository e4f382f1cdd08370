/*
 * Holds one parsed server answer: the full text, the status and its description, the raw result
 * text that request classes parse further, and counters for affected records, the returned id, the
 * total count and the total pages.
 */
package com.selmelio.playtianjin.web;

/**
 * 网络返回的常规字段，由WebSignData.getStatus解析填充。
 * 未返回的字符串字段为null，数字字段为0。
 */
public class AllStatus {
	// 网络返回的全部文本
	private String value;
	private String status;
	private String statusDesc;
	// result的原始文本
	private String result;
	/**
	 * The int fields are 0 when unset, so an absent value cannot be told apart from a real 0.
	 */
	private int recordAffected;
	private int returnId;
	private int totalCount;
	private int totalPage;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	/**
	 * This is the text that list requests such as WebUserOrderList parse as a JSON array.
	 */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getRecordAffected() {
		return recordAffected;
	}

	public void setRecordAffected(int recordAffected) {
		this.recordAffected = recordAffected;
	}

	public int getReturnId() {
		return returnId;
	}

	public void setReturnId(int returnId) {
		this.returnId = returnId;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
