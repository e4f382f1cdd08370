package com.xy.base;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 对话框样式的单 fragment 界面（主题在清单中给出），与 BaseFragmentActivity 相同的 initFragment /
 * mBaseFragment / mActivity 用法；窗口横向占满，高度随内容。
 */
public abstract class BaseFragmentDialog extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
