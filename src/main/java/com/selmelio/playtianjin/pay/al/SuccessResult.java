package com.selmelio.playtianjin.pay.al;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The order fields of an Alipay result info ("key=value&..."), of which the trade number is read.
 */
public class SuccessResult {
	private String out_trade_no = "";

	public SuccessResult(String resultInfo) {
		if (resultInfo == null) {
			return;
		}
		for (String pair : resultInfo.split("&")) {
			if (pair.startsWith("out_trade_no=")) {
				try {
					out_trade_no = URLDecoder.decode(pair.substring("out_trade_no=".length()), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					out_trade_no = pair.substring("out_trade_no=".length());
				} catch (IllegalArgumentException e) {
					out_trade_no = pair.substring("out_trade_no=".length());
				}
			}
		}
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}
}
