/*
 * Fetches the user's balance and keeps its withdrawable value in a ProfitInfo, which
 * ConfirmOrderFragment.setPrice uses.
 */
package com.selmelio.playtianjin.order;

import android.content.Context;

import com.selmelio.playtianjin.user.data.ProfitInfo;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.List;
import java.util.Map;

public class WebBalanceSelect extends WebSignData {
	private ProfitInfo profitInfo;
	public WebBalanceSelect(Context context) {
		super(context);
		WebAddress = "http://api.shop.example/shop/user/balance/select";
	}
	/**
	 * 可用余额（balanceValueCanWithdraw）放入ProfitInfo的ConfirmedMoney
	 */
	@Override
	public List<Map<String, Object>> setJsonObject(AllStatus status) {
		// A new ProfitInfo on every parse, so a reply without the field leaves ConfirmedMoney
		// unset rather than stale. Only the first list entry is read.
		profitInfo=new ProfitInfo();
		List<Map<String, Object>> list=super.setJsonObject(status);
		if (list.get(0)!=null&&list.get(0).get("balanceValueCanWithdraw")!=null) {
			profitInfo.setConfirmedMoney(list.get(0).get("balanceValueCanWithdraw").toString());
		}
		return list;
	}
	public ProfitInfo getProfitInfo() {
		return profitInfo;
	}
}
