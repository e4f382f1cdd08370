/*
 * A BaseWebStatus whose failure and success handlers only defer to the parent. Its reLogin is
 * empty, so unlike the handlers in AddressFragment it does not retry the request.
 */
package com.selmelio.playtianjin.order;

import android.view.View;

import com.pelbenia.http.HttpRequest;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.xy.base.BaseFragment;

public class AddressWebStatus extends BaseWebStatus {
	
	public AddressWebStatus(BaseFragment mBaseFragment, View mButton) {
		super(mBaseFragment, mButton);
	}

	@Override
	public void connectFailed(HttpRequest httpRequest, Exception e) {
		super.connectFailed(httpRequest, e);
	}

	@Override
	public void codeSuccess(AllStatus allStatus) {
		super.codeSuccess(allStatus);
	}

	@Override
	public void reLogin() {
	}


}
