/*
 * Dialog content for acting on one warehouse item, such as receiving, auctioning, donating, buying
 * at auction or using it. The item map comes from the "IntentMap" argument. On each resume,
 * initData fills the price, stock, image and time, and adds an address block or a price field
 * depending on the map's "key". The plus and minus buttons change mCount, which submit checks
 * against mRemainderCount before setSubmit picks the request for that key. Each request goes
 * through WebStatus with a BaseWebStatus listener whose reLogin calls the same method again.
 * Success shows a dialog, posts an EventBus event, and ends by finishing the activity.
 */
package com.selmelio.playtianjin.user.middle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.android.volley.toolbox.NetworkImageView;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.PaySuccessEvent;
import com.selmelio.playtianjin.event.WarehouseSuccessEvent;
import com.selmelio.playtianjin.market.WebAuctionBuy;
import com.selmelio.playtianjin.order.AddressActivity;
import com.selmelio.playtianjin.profit.ProfitWithdrawFragment;
import com.selmelio.playtianjin.share.OnShareListener;
import com.selmelio.playtianjin.share.Share;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.selmelio.playtianjin.wxapi.WXPayEntryActivity;
import com.xy.base.BaseFragment;
import com.xy.ui.DialogOKCancel;
import com.xy.ui.InfoDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseDialogFragment extends BaseFragment 
{

	/**
	 * Holds the item data. setSubmit writes the chosen count into it under "count", and
	 * webAuctionBuy reads that count back.
	 */
	private Map<String, Object> mMap;
	
	private ImageView mImgAdd;
	private ImageView mImgSubtract;
	private ImageView mImgClose;
	
	private TextView mTvPrice;
	private TextView mTvRemainderCount;
	private TextView mTvCount;
	private TextView mTvTime;
	
	private EditText mEdtAuctionPrice;

	private Button mBtnSubmit;
	
	private FrameLayout mLayoutAdd;
	
	private NetworkImageView mImageView;
	
	/**
	 * Upper bound for mCount, taken from skuProductAmount in initData. mCount starts at 1, and the
	 * minus button never lets it drop below 1.
	 */
	private int mRemainderCount;
	private int mCount=1;

	private LayoutInflater mInflater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{

		mView = inflater.inflate(R.layout.dialog_warehouse_detail, null);
		// The arguments are the intent extras that WarehouseDialog passes on. If "IntentMap" is
		// missing, the cast yields null and reading .map throws a NullPointerException.
		mMap = ((IntentMap)getArguments().get("IntentMap")).map;
		mInflater=inflater;
		findViewById();
		setListener();
		return mView;
	
	}
	@Override
	protected void findViewById()
	{
		mTvPrice=(TextView)mView.findViewById(R.id.tvPrice);
		mTvRemainderCount=(TextView)mView.findViewById(R.id.tvRemainderCount);
		mTvCount=(TextView)mView.findViewById(R.id.tvCount);
		mTvTime=(TextView)mView.findViewById(R.id.tvTime);
		
		mImgAdd=(ImageView)mView.findViewById(R.id.imgAdd);
		mImgSubtract=(ImageView)mView.findViewById(R.id.imgSubtract);
		
		mBtnSubmit=(Button)mView.findViewById(R.id.btnSubmit);
		mImgClose=(ImageView)mView.findViewById(R.id.imgClose);
		
		mLayoutAdd=(FrameLayout)mView.findViewById(R.id.layoutAdd);
	
		mImageView=(NetworkImageView)mView.findViewById(R.id.imgWeb);
		
	}
	private void initData()
	{
		// Runs from onResume, so it repeats each time this screen returns, for example after
		// editing the address in AddressActivity; the block added last time goes first.
		mLayoutAdd.removeAllViews();
		// The key is parsed from its string form. Only KEY_Receive and KEY_AUCTION add a block
		// here; every other key leaves mLayoutAdd empty.
		switch (Integer.valueOf(mMap.get("key").toString()))
		{
		case WarehouseDialog.KEY_Receive:
			// With no saved address, only a button leading to AddressActivity is shown. With an
			// address, the delivery details are shown and the whole block opens AddressActivity
			// for editing.
			if(!UserData.isAddress(mActivity))
			{
				View mAddItem = mInflater.inflate(R.layout.dialog_item_add_address, null);
				mLayoutAdd.addView(mAddItem);
				Button mBtnAddress=(Button)mAddItem.findViewById(R.id.btnAddress);
				mBtnAddress.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(mActivity, AddressActivity.class);
						mActivity.startActivity(intent);
					}
				});
			}
			else
			{

				View mAddItem = mInflater.inflate(R.layout.dialog_item_address, null);
				mLayoutAdd.addView(mAddItem);
				TextView mAddress=(TextView)mAddItem.findViewById(R.id.tvAddress);
				TextView mName=(TextView)mAddItem.findViewById(R.id.tvName);
				
				// The four address parts are joined with no separator between them.
				String provice=ReadUserData.DeliveryProvince(mActivity)+
						ReadUserData.DeliveryCity(mActivity)+
						ReadUserData.DeliveryCounty(mActivity)+
						ReadUserData.DeliverySpecificAddress(mActivity);
				mAddress.setText(provice);
				String name=ReadUserData.DeliveryPeople(mActivity)+"    "+ReadUserData.DeliveryPhone(mActivity);
				mName.setText(name);
				mAddItem.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(mActivity, AddressActivity.class);
						mActivity.startActivity(intent);
						
					}
				});
			}
			break;
		case WarehouseDialog.KEY_AUCTION:
			View mAddItem=mInflater.inflate(R.layout.dialog_item_auction, null);
			mLayoutAdd.addView(mAddItem);
			mEdtAuctionPrice=(EditText)mAddItem.findViewById(R.id.edtPrice);
			// Limits the auction price to 8 characters. mEdtAuctionPrice is created only on this
			// branch, and WebWarehouseAuction depends on it.
			mEdtAuctionPrice.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
			ProfitWithdrawFragment.setPricePoint(mEdtAuctionPrice);
		
			break;
		}
		if(mMap.get("basePrice")!=null)
		{
			mTvPrice.setText(mMap.get("basePrice").toString());
		}
		else
		{
			mTvPrice.setText("暂无");
		}
		
		mTvRemainderCount.setText(mMap.get("skuProductAmount").toString());
		// skuProductAmount must parse as an int. Otherwise a NumberFormatException is swallowed by
		// onResume, and the image and time below are left unset.
		mRemainderCount=Integer.valueOf(mMap.get("skuProductAmount").toString());
		
		mImageView.setImageUrl(DataManage.url(mMap.get("skuProductAvatar").toString()), ApplicationUtil.getInstance().getImageLoader());
		
		// The time text comes from the static helper in WarehouseDetailItem, which is given the
		// whole item map.
		mTvTime.setText(WarehouseDetailItem.getTime(mMap));
		
	}
	@Override
	protected void setListener() 
	{
		mImgClose.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				mActivity.finish();
			}
		});
		mImgAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				
				// No upper cap is applied here. The submit button rejects a count above the
				// remaining stock, so with 3 left, pressing plus to 4 and submitting shows the
				// shortage error and sends nothing.
				mCount++;
				mTvCount.setText(mCount+"");
				
			}
		});
		mImgSubtract.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mCount--;
				if(mCount<1)
				{
					mCount=1;
				}
				mTvCount.setText(mCount+"");
			}
		});
		mBtnSubmit.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// This is the first stock check. KEY_Receive and KEY_Use check again in setSubmit,
				// while DONATE and AuctionBuy rely on this one alone.
				if(mRemainderCount>=mCount)
				{
					setSubmit();
				}
				else
				{
					InfoDialog.ShowErrorDialog(mActivity, "剩余数量不足！");
				}
			}
		});
	
		
	}

	@Override
	protected void initWebData() {
		
	}

	private void setSubmit()
	{
		// Stored before the switch so that branches reading mMap see the chosen count. For
		// example, webAuctionBuy multiplies it by basePrice.
		mMap.put(WarehouseDialog.KEY_Count,mCount);
		switch (Integer.valueOf(mMap.get("key").toString()))
		{
		case WarehouseDialog.KEY_Receive:
			// Receiving needs a saved delivery address. Without one, an error is shown instead of
			// a request.
			if(UserData.isAddress(mActivity))
			{
				if(mCount<=mRemainderCount)
				{
					WebWarehouseGet();
				}
				else
				{
					InfoDialog.ShowErrorDialog(mActivity, "剩余数量不足！");
				}
			}
			else
			{
				InfoDialog.ShowErrorDialog(mActivity, "请先填写收获地址！");
			}
			
			break;
		case WarehouseDialog.KEY_AUCTION:
			if(!mEdtAuctionPrice.getText().toString().equals(""))
			{
				WebWarehouseAuction();
			}
			else
			{
				InfoDialog.ShowErrorDialog(mActivity, "请输入有效金额！");
			}
			
			break;
		case WarehouseDialog.KEY_DONATE:
			WebWarehouseDonate();
			break;
		case WarehouseDialog.KEY_AuctionBuy:
			webAuctionBuy();
			break;
		case WarehouseDialog.KEY_Use:
			// Using asks for confirmation first. Only OK sends the same request as receiving,
			// while Cancel does nothing here.
			if(mCount<=mRemainderCount)
			{
				DialogOKCancel dialogOKCancel=new DialogOKCancel(mActivity);
				dialogOKCancel.setContent("点击确认后，将视为您已成功领取奖品，是否继续。");
				dialogOKCancel.setOnOKListener(new DialogOKCancel.OnOKListener()
				{
					
					@Override
					public void OK() {
						WebWarehouseGet();
						dialogOKCancel.dismiss();
					}

					@Override
					public void Cancel() {
						
					}
				});
				dialogOKCancel.show();
			}
			
			else
			{
				InfoDialog.ShowErrorDialog(mActivity, "剩余数量不足！");
			}

			break;
		}
		
		 
	}
	private void WebWarehouseGet()
	{
		super.showWaitDialog(mActivity, "正在使用中。。。");
		
		// Sends the amount as text and identifies the user's holding by relationId. This serves
		// both KEY_Receive and KEY_Use.
		WebWarehouseGet webData=new WebWarehouseGet(mActivity);

		webData.setSkuProductAmount(mCount+"");
		String id=mMap.get("relationId").toString();
		webData.setSkuProductUserRelationId(id);
		
		WebStatus webStatus=new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null)
		{
			@Override
			public void codeSuccess(AllStatus allStatus)
			{
				super.codeSuccess(allStatus);
				InfoDialog.ShowRightDialog(mActivity, "使用成功");
				// Finishing waits until the success dialog is dismissed, so the message stays
				// visible until then.
				InfoDialog.setCancelListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						mActivity.finish();
					}
				});
				EventBus.getDefault().post(new WarehouseSuccessEvent());
			}
			@Override
			public void reLogin()
			{
				WebWarehouseGet();
			}
		});
		
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
	private void WebWarehouseAuction()
	{
		// Lists the item for auction at the trimmed price from the auction field. This requires
		// initData to have run the KEY_AUCTION branch so that mEdtAuctionPrice exists.
		WebWarehouseAuction webData=new WebWarehouseAuction(mActivity);

		webData.setSkuProductAmount(mCount+"");
		String id=mMap.get("relationId").toString();
		webData.setSkuProductUserRelationId(id);
		webData.setBasePrice(mEdtAuctionPrice.getText().toString().trim());
		
		WebStatus webStatus=new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null)
		{
			@Override
			public void codeSuccess(AllStatus allStatus)
			{
				InfoDialog.ShowRightDialog(mActivity, "您的产品已上架成功！");
				InfoDialog.setCancelListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						mActivity.finish();
					}
				});
				EventBus.getDefault().post(new WarehouseSuccessEvent());
			}
			@Override
			public void reLogin()
			{
				WebWarehouseAuction();	
			}
		});
		
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
	private void WebWarehouseDonate()
	{
		super.showWaitDialog(mActivity, "增加生成转增数据。。。");
		
		WebWarehouseDonate webData=new WebWarehouseDonate(mActivity);

		webData.setSkuProductAmount(mCount+"");
		// Donation identifies the product by skuProductId, unlike the other requests, which use
		// relationId.
		String id=mMap.get("skuProductId").toString();
		webData.setSkuProductId(id);
		
		WebStatus webStatus=new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null)
		{
			@Override
			public void codeSuccess(AllStatus allStatus)
			{
				super.codeSuccess(allStatus);
				// The share link needs two values: the serial from the first parsed item and
				// returnId from the raw JSON response.
				Map<String, Object> map=webData.getListItems(allStatus).get(0);

				String value=webStatus.getResponseString();
				JSONObject jsonObject=null;
				try {
					 jsonObject = new JSONObject(value);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// If the response is not valid JSON or has no returnId, nothing more is shown and
				// no event is posted.
				if(null !=jsonObject && jsonObject.has("returnId"))
				{
					String id = null;			
					try {
						
						  id = jsonObject.getString("returnId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(null!=map.get("serial"))
					{
						String serial=map.get("serial").toString();

						// The share's success dialog closes this screen when it is dismissed.
						shareDonate(mActivity,mMap,id,serial);
						
						EventBus.getDefault().post(new WarehouseSuccessEvent());
					}
					else
					{
						 InfoDialog.ShowErrorDialog(mActivity, "无法获取分享序列号！");
					}
					
				}
				
	
			}
			@Override
			public void reLogin()
			{
				WebWarehouseDonate();	
			}
		});
		
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
	private void webAuctionBuy()
	{
		
		// "count" is the value setSubmit stored. For example, count 2 and basePrice 15.5 give
		// totalPrice 31.0.
		int count=Integer.valueOf(mMap.get("count").toString());
		
		Float price= Float.valueOf(mMap.get("basePrice").toString());
		
		Float totalPrice=count*price;
		
		// Null while the balance has not arrived yet: then nothing can be bought.
		Object score=this.getArguments().get("score");
		
		// Because of >=, an equal balance also goes to payment. With a total of 31.0, a score of
		// 31 leads to the pay screen, while a score of 40 is charged to the account below.
		if(score==null||totalPrice>=Float.valueOf(score.toString()))
		{
			// 积分不够：到拍卖的确认订单，余下的用支付宝或微信付
			Intent intent=new Intent();
			intent.setClass(mActivity, WXPayEntryActivity.class);
			intent.putExtra(WXPayEntryActivity.Key_WXPay, WXPayEntryActivity.AucitonOrder);
			intent.putExtra("IntentMap", (IntentMap)getArguments().get("IntentMap"));
			mActivity.startActivity(intent);
			mActivity.finish();
		}
		else
		{
			super.showWaitDialog(mActivity, "正在提交订单。。。");
			
			WebAuctionBuy webData=new WebAuctionBuy(mActivity);
			webData.setAuctionId(mMap.get("auctionId").toString());
			// Float-to-string concatenation sends a value like "31.0".
			webData.setAccountPayment(totalPrice+"");
			webData.setBidAmount(mMap.get("count").toString());
			
			WebStatus webStatus=new WebStatus(mActivity);
			webStatus.setWebStatueListener(new BaseWebStatus(this,mBtnSubmit)
			{
				@Override
				public void codeSuccess(AllStatus allStatus)
				{
					super.codeSuccess(allStatus);
					DialogOKCancel dialogOKCancel=new DialogOKCancel(mActivity);
					// OK posts PaySuccessEvent and opens WarehouseActivity, while Cancel only
					// closes this screen. Both end with finish.
					dialogOKCancel.setOnOKListener(new DialogOKCancel.OnOKListener() {
						
						@Override
						public void OK() {
							EventBus.getDefault().post(new PaySuccessEvent());
							Intent intent = new Intent();
							intent.setClass(mActivity, WarehouseActivity.class);
							mActivity.startActivity(intent);
							mActivity.finish();
							dialogOKCancel.dismiss();
						}
						
						@Override
						public void Cancel() {
							mActivity.finish();
						}
					});
					dialogOKCancel.setContent("您已兑换成功！");
					dialogOKCancel.setOKText("我的仓库");
					dialogOKCancel.setCancelText("再逛逛");
					dialogOKCancel.show();
				}
				@Override
				public void reLogin()
				{
					webAuctionBuy();
				}
			});
			
			webStatus.getData(HttpUtil.METHOD_POST, webData);
		}

		
	}
	/**
	 * Static so that other screens can share a donation too. The link is built from the server's
	 * returnId and the item's serial, and the image and title come from skuProductAvatar and
	 * skuProductName in the given map.
	 */
	public static void shareDonate(final Activity activity,Map map,String id,String serial)
	{
		Share share=new Share(activity);
		
		share.setmImageUrl(DataManage.url(map.get("skuProductAvatar").toString())+"?imageView2/1/w/100/h/100");
		share.setmTitle("亲，我在玩赚天津获得了”"+map.get("skuProductName").toString()+"“，现在送给你，快点开看看吧！");
		share.setmText("亲，我有一个好东西送给你！");
		share.setmUrl("http://app.example/mobile/pm-mobile/#/donate/confirm/"+id+"/"+serial);
		
		share.setOnShareListener(new OnShareListener()
		{
			
			@Override
			public void onSuccess(String nameString) 
			{
				InfoDialog.ShowRightDialog(activity, "您的产品已赠送成功！");
				// The activity closes only after the success dialog is dismissed. A failed share
				// leaves the screen open.
				InfoDialog.setCancelListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						activity.finish();
					}
				});
			}

			@Override
			public void onFailed() 
			{

				InfoDialog.ShowErrorDialog(activity, "分享失败");

			}
		});
		
		OnekeyShare oks = share.showShare(true, null);
		// Hides Sina Weibo, QQ and QZone from the share panel that showShare returned.
		oks.addHiddenPlatform(SinaWeibo.NAME);
		oks.addHiddenPlatform(QQ.NAME);
		oks.addHiddenPlatform(QZone.NAME);
	}
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Runs on every resume, so the data and address refresh after returning from
			// AddressActivity. Any exception, such as a missing map entry or a bad number, is
			// swallowed and leaves the screen partly filled.
			initData();
		}
		catch (Exception e)
		{
		}
	}
}
