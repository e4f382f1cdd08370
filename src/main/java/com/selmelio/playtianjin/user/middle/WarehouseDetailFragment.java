/*
 * Shows the detail page for one warehouse item in one of several modes. The mode comes from the
 * "key" argument and is stored in the static index, which WarehouseDetailItem also reads when it
 * fills the row. The overridden setup hooks (setTitle, setBottomView, findViewById, setListener,
 * initWebData) each switch on index to pick the title, bottom bar layout, click handlers and
 * detail request address. Button clicks either open WarehouseDialog with the first loaded row
 * tagged by an action key, or send a server request whose success handler refreshes the list,
 * shows a QR code image or closes the page. EventBus events for payment and login close the page
 * or replay the submit click.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnonia.ui.PicDialog;
import com.pelbenia.http.HttpRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.event.PaySuccessEvent;
import com.selmelio.playtianjin.event.WarehouseSuccessEvent;
import com.selmelio.playtianjin.profit.WebProfit;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebConstants;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BottomListViewFragment;
import com.xy.ui.DialogOKCancel;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 仓库详情
 * 
 */
public class WarehouseDetailFragment extends BottomListViewFragment implements
		OnClickListener {
	/** 0.仓库;1.拍卖;2.捐赠;4.集市;5.可用;6.已用 */
	public static int index = -1;
	/**
	 * These are looked up in mView, so any of them is null when the chosen bottom layout lacks
	 * that button; only the modes whose layout provides a button wire it.
	 */
	private View mBtnGet, mBtnDonate, mBtnAuction;
	private Button mBtnSubmit, mBtnShare;
	/**
	 * Item map passed in through the IntentMap argument; its skuProductId, auctionId, donateId and
	 * requestId values build the request addresses and the cancel and QR requests.
	 */
	private Map<String, Object> listMap;
	/**
	 * Withdrawable balance text written by WebProfit and sent as the "score" extra for a market
	 * purchase; it is null until the first balance response arrives and "0" when the response
	 * lacks the balance key.
	 */
	private String mScore;

	public Map<String, Object> getListMap() {
		return listMap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must hold an IntentMap under "IntentMap"; Bundle.getInt gives 0 when "key"
		// is absent, so a missing key falls back to the plain warehouse mode.
		listMap = ((IntentMap) getArguments().get("IntentMap")).map;
		// index is static, so creating another detail fragment changes the mode for every instance
		// and for WarehouseDetailItem.
		index = getArguments().getInt("key");
		// Registered here and unregistered in onDestroyView, so the event handlers below only run
		// while this view exists.
		EventBus.getDefault().register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setTitle() {
		// Auction (1) and donation (2) reuse the warehouse title; an unknown mode keeps the
		// previous title but still gets the back button.
		switch (index) {
		case 0:
			mPageName = "仓库详情";
			mBaseTitle.setTitle("仓库详情");
			break;
		case 4:
			mPageName = "集市详情";
			mBaseTitle.setTitle("集市详情");
			break;
		case 5:
			mPageName = "可用详情";
			mBaseTitle.setTitle("可用详情");
			break;
		case 6:
			mPageName = "已用详情";
			mBaseTitle.setTitle("已用详情");
			break;
		case 1:
			mPageName = "仓库详情";
			mBaseTitle.setTitle("仓库详情");
			break;
		case 2:
			mPageName = "仓库详情";
			mBaseTitle.setTitle("仓库详情");
			break;

		default:
			break;
		}
		super.setDefaultBack();
		setShare();
	}

	private void setShare() {
		switch (index) {
		case 0:

			break;

		default:
			break;
		}
	}

	@Override
	protected View setBottomView() {
		// Stays null for unknown modes, and for mode 6 when hasQrcode is "false"; a missing
		// hasQrcode key or any other value (for example "true") still shows the bar, which is why
		// mode 6 checks mBtnSubmit for null.
		View mViewBottom = null;
		switch (index) {
		case 0:
			mViewBottom = mInflater.inflate(R.layout.bottom_warehouse_detail,
					null);
			break;
		case 4:
			mViewBottom = mInflater.inflate(R.layout.bottom_auction_buy, null);
			// Market mode starts the balance request as soon as the bar is inflated, so tvScore is
			// filled when the response arrives.
			WebProfit((TextView) mViewBottom.findViewById(R.id.tvScore));
			break;
		case 5:
			// 可用的物品：领取、赠送、拍卖，以及使用
			mViewBottom = mInflater.inflate(R.layout.bottom_usable_detail, null);
			break;
		case 6:
			// no bottom bar when the item explicitly has no QR code
			if (!listMap.containsKey("hasQrcode")
					|| !listMap.get("hasQrcode").toString().equals("false")) {
				mViewBottom = mInflater.inflate(R.layout.bottom_use_detail,
						null);
			}
			break;
		case 1:
			mViewBottom = mInflater.inflate(R.layout.bottom_auction_detail,
					null);
			break;
		case 2:
			mViewBottom = mInflater.inflate(R.layout.bottom_donate_detail, null);
			break;

		default:
			break;
		}
		return mViewBottom;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Disables the pull gesture; the list reloads only through explicit refreshStart calls,
		// such as in onResume and after an item is used.
		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
	}

	@Override
	protected void setAdapter() {
		mAdapter = new WarehouseDetailAdapter(mActivity, this);
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mBtnGet = mView.findViewById(R.id.btnGet);
		mBtnDonate = mView.findViewById(R.id.btnDonate);
		mBtnAuction = mView.findViewById(R.id.btnAuction);

		mBtnSubmit = (Button) mView.findViewById(R.id.btnSubmit);
		mBtnShare = (Button) mView.findViewById(R.id.btnShare);
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Modes 0 and 5 route get, donate and auction through onClick; modes 4, 5 and 6 route
		// submit through onClick; modes 1 and 2 send their cancel requests directly from their own
		// listeners.
		switch (index) {
		case 0:
			setUseListener();
			break;
		case 4:
			mBtnSubmit.setOnClickListener(this);
			break;
		case 5:
			setUseListener();
			mBtnSubmit.setOnClickListener(this);
			mBtnSubmit.setText("使  用");
			break;
		case 6:
			if (mBtnSubmit != null) {
				mBtnSubmit.setOnClickListener(this);
				mBtnSubmit.setText("查  看");
			}
			break;
		case 1:
			// Unlisting an auction sends the request on the first tap, with no confirmation step.
			mBtnSubmit.setText("下    架");
			mBtnSubmit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					WebWarehouseAuctionCancel();
				}
			});
			break;
		case 2:
			mBtnSubmit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					WebWarehouseDonateCancel();
				}
			});
			mBtnShare.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both donateId and serial must be present in listMap, because toString is
					// called on each value.
					WarehouseDialogFragment.shareDonate(mActivity, listMap,
							listMap.get("donateId").toString(), listMap
									.get("serial").toString());
				}
			});
			break;

		default:
			break;
		}
	}

	private void setUseListener() {
		mBtnGet.setOnClickListener(this);
		mBtnDonate.setOnClickListener(this);
		mBtnAuction.setOnClickListener(this);
	}

	@Override
	protected void initWebData() {
		// Mode 4 uses a literal public auction address and the other modes use WebConstants
		// prefixes. An unknown mode leaves the address unset. For example, mode 2 with donateId 17
		// requests WebDonateDetail followed by "17".
		mBaseWebData = new WebWarehouseDetail(mActivity,"");
		switch (index) {
		case 0:
			// ID is declared in this case but is in scope for the whole switch block, so the later
			// cases only assign it.
			String ID = listMap.get("skuProductId").toString();
			mBaseWebData.setWebAddress(WebConstants.WebSkuproductDetail + ID);
			break;
		case 4:
			ID = listMap.get("auctionId").toString();
			mBaseWebData.setWebAddress("http://app.example/public/auction/select/" + ID);
			break;
		case 5:
		case 6:
			ID = listMap.get("skuProductId").toString();
			mBaseWebData.setWebAddress(WebConstants.WebSkuproductDetail + ID);
			break;
		case 1:
			ID = listMap.get("auctionId").toString();
			mBaseWebData.setWebAddress(WebConstants.WebUserAuctionDetail + ID);
			break;
		case 2:
			ID = listMap.get("donateId").toString();
			mBaseWebData.setWebAddress(WebConstants.WebDonateDetail + ID);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Actions use the first loaded row, not listMap, so nothing happens until the detail
		// request has filled mListItems.
		final IntentMap map = new IntentMap();
		Intent intent = new Intent();
		if (mListItems.isEmpty()) {
			InfoDialog.ShowErrorDialog(mActivity, "获取数据失败，请刷新");
			return;
		}
		// map.map is the loaded row itself, so the "key" put below changes mListItems; the last
		// action key stays in the row until the next refresh replaces it.
		map.map = mListItems.get(0);
		switch (v.getId()) {
		case R.id.btnGet:
			// The action key tells WarehouseDialog which operation to show.
			map.map.put("key", WarehouseDialog.KEY_Receive);
			break;
		case R.id.btnDonate:
			map.map.put("key", WarehouseDialog.KEY_DONATE);
			break;
		case R.id.btnAuction:
			map.map.put("key", WarehouseDialog.KEY_AUCTION);
			break;
		case R.id.btnSubmit:
			switch (index) {
			case 4:
				map.map.put("key", WarehouseDialog.KEY_AuctionBuy);
				// Buying requires login. When the user is logged out, MarketDetailLogin is
				// recorded so the LoginEvent handler can click submit again after login. The row's
				// userId is compared with the current user to block buying one's own auction.
				if (UserData.isLogin(mActivity)) {
					String userID = ReadUserData.getUserID(mActivity);
					if (userID.equals(mListItems.get(0).get("userId")
							.toString())) {
						InfoDialog
								.ShowErrorDialog(mActivity, "亲，这是您自己拍卖的产品！");
						return;
					}
					intent.putExtra("score", mScore);
				} else {
					LoginEvent.CurrentState = LoginEvent.MarketDetailLogin;
					UserData.startLogin(mActivity);
					return;
				}
				break;
			case 5:
				map.map.put("key", WarehouseDialog.KEY_Use);
				// hasQrcode must be present in the row. When it is "true", the user confirms and
				// WebWarehouseGet runs right here; any other value falls through to
				// WarehouseDialog with KEY_Use.
				if (map.map.get("hasQrcode").toString()
						.equals("true")) {
					final DialogOKCancel dialogOKCancel = new DialogOKCancel(
							mActivity);
					dialogOKCancel.setContent("点击确认后，将视为您已成功领取奖品，二维码使用后即作废；如需查看二维码和相关信息您可以在“已用”中查询。");
					dialogOKCancel.setOnOKListener(new DialogOKCancel.OnOKListener() {
						@Override
						public void OK() {
							WebWarehouseGet(map.map);
							dialogOKCancel.dismiss();
						}

						@Override
						public void Cancel() {
						}
					});
					dialogOKCancel.show();
					return;
				}
				break;
			case 6:
				// Used items only show their QR code and never open WarehouseDialog.
				WebQrcode();
				return;

			default:
				break;
			}
			break;

		default:
			break;
		}

		// Reached by every click path above that did not return.
		intent.setClass(mActivity, WarehouseDialog.class);
		intent.putExtra("IntentMap", map);
		mActivity.startActivity(intent);
	}

	private void WebWarehouseGet(final Map<String, Object> map) {
		// Uses one unit of the row's relationId. On success the list is refreshed,
		// WarehouseSuccessEvent is posted and the qrcodeUri of the first returned row is shown.
		// reLogin repeats the request with the same map.
		super.showWaitDialog(mActivity, "正在使用中。。。");
		final WebWarehouseGet webData = new WebWarehouseGet(mActivity);
		webData.setSkuProductAmount("1");
		String ID = map.get("relationId").toString();
		webData.setSkuProductUserRelationId(ID);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				refreshStart();
				EventBus.getDefault().post(new WarehouseSuccessEvent());
				List<Map<String, Object>> list = webData
						.getListItems(allStatus);
				String path = list.get(0).get("qrcodeUri").toString();
				PicDialog.ShowDialog(mActivity, path);
			}

			@Override
			public void reLogin() {
				WebWarehouseGet(map);
			}

		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	private void WebQrcode() {
		// Requests the QR code of a used item by the listMap requestId with GET and shows the
		// first returned qrcodeUri.
		super.showWaitDialog(mActivity, "正在生成二维码。。。");
		final WebQrcode webData = new WebQrcode(mActivity, listMap.get(
				"requestId").toString());
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				List<Map<String, Object>> list = webData
						.getListItems(allStatus);
				String path = list.get(0).get("qrcodeUri").toString();
				PicDialog.ShowDialog(mActivity, path);
			}

			@Override
			public void reLogin() {
				WebQrcode();
			}

		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	/**
	 * Called from setBottomView in mode 4 and from onResume in every mode, so tv may be null when
	 * the layout has no tvScore. For example, a response map of {balanceValueCanWithdraw: 12.5}
	 * sets both tv and mScore to "12.5". The failure handlers set tv to "0" but keep the previous
	 * mScore.
	 */
	private void WebProfit(final TextView tv) {
		final WebProfit webData = new WebProfit(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				List<Map<String, Object>> list = webData
						.setJsonObject(allStatus);
				Map<String, Object> map = list.get(0);
				if (tv != null) {
					if (map == null || !map.containsKey("balanceValueCanWithdraw")) {
						tv.setText("0");
					} else {
						tv.setText(map.get("balanceValueCanWithdraw")
								.toString());
					}
				}
				mScore = map == null || !map.containsKey("balanceValueCanWithdraw") ? "0"
						: map.get("balanceValueCanWithdraw").toString();
			}

			@Override
			public void codeFailed(AllStatus allStatus) {
				if (tv != null) {
					tv.setText("0");
				}
			}

			@Override
			public void connectFailed(HttpRequest response, Exception e) {
				if (tv != null) {
					tv.setText("0");
				}
			}

			@Override
			public void reLogin() {
				WebProfit(tv);
			}

		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	/**
	 * Sends a POST with the auctionId. On success it posts WarehouseSuccessEvent so subscribers
	 * can react, and dismissing the confirmation dialog finishes the activity.
	 */
	private void WebWarehouseAuctionCancel() {
		showWaitDialog(mActivity, "正在下架，请稍候。。。");
		final WebWarehouseAuctionCancel webData = new WebWarehouseAuctionCancel(
				mActivity);
		String ID = listMap.get("auctionId").toString();
		webData.setAuctionId(ID);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				InfoDialog.ShowRightDialog(mActivity, "您已成功下架！");
				InfoDialog.setCancelListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mActivity.finish();
					}
				});
				EventBus.getDefault().post(new WarehouseSuccessEvent());
			}

			@Override
			public void reLogin() {
				WebWarehouseAuctionCancel();
			}

		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * Same flow as the auction cancel, keyed by donateId; dismissing the success dialog closes the
	 * page.
	 */
	private void WebWarehouseDonateCancel() {
		showWaitDialog(mActivity, "正在撤回，请稍候。。。");
		final WebWarehouseDonateCancel webData = new WebWarehouseDonateCancel(
				mActivity);
		String ID = listMap.get("donateId").toString();
		webData.setDonateId(ID);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus allStatus) {
				InfoDialog.ShowRightDialog(mActivity, "您已成功撤回！");
				InfoDialog.setCancelListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mActivity.finish();
					}
				});
				EventBus.getDefault().post(new WarehouseSuccessEvent());
			}

			@Override
			public void reLogin() {
				WebWarehouseDonateCancel();
			}

		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}

	/**
	 * A finished payment, such as one started from the market buy dialog, closes this detail page.
	 */
	public void onEventMainThread(PaySuccessEvent event) {
		mActivity.finish();
	}

	/**
	 * Only a login started from a market purchase replays the submit click; other login states are
	 * ignored.
	 */
	public void onEventMainThread(LoginEvent event) {
		switch (LoginEvent.CurrentState) {
		case LoginEvent.MarketDetailLogin:
			mBtnSubmit.performClick();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the detail reflects changes made in WarehouseDialog.
		super.refreshStart();
		// Runs in every mode. When the bottom layout has no tvScore, tv is null and only mScore is
		// updated.
		WebProfit((TextView) mLayoutBottom.findViewById(R.id.tvScore));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
