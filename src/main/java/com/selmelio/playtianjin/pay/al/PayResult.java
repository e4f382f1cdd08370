package com.selmelio.playtianjin.pay.al;

/**
 * Raw Alipay answer "resultStatus=<status>;result=<info>". resultStatus 9000 means paid, 8000
 * that the result is still being confirmed; anything else failed.
 */
public class PayResult {
	private String resultStatus = "";
	private String result = "";

	public PayResult(String raw) {
		String rest = raw == null ? "" : raw;
		while (rest.length() > 0) {
			// result runs to the end, so it may itself hold ';'
			if (rest.startsWith("result=")) {
				result = rest.substring("result=".length());
				break;
			}
			int end = rest.indexOf(';');
			String part = end < 0 ? rest : rest.substring(0, end);
			if (part.startsWith("resultStatus=")) {
				resultStatus = part.substring("resultStatus=".length());
			}
			if (end < 0) {
				break;
			}
			rest = rest.substring(end + 1);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
