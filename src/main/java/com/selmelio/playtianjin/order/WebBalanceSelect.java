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
	@Override
	public List<Map<String, Object>> setJsonObject(AllStatus status) {
		profitInfo=new ProfitInfo();
		return super.setJsonObject(status);
	}
	public ProfitInfo getProfitInfo() {
		return profitInfo;
	}
}
