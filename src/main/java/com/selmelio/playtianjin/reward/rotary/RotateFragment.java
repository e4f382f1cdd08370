/*
 * Runs the lottery wheel screen. Pressing the arrow sends a server request; the returned level
 * picks a wheel slot, and a worker thread starts the spin with a looping sound. When RotateView
 * reports back through RotateListener, a handler shows the prize text and either a no-reward image
 * or an animation, then re-enables the button. LotteryData is shared by reference with the view
 * and coordinates state through isRotate. The SoundPool is created in onResume and released in
 * onPause.
 */
package com.selmelio.playtianjin.reward.rotary;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.reward.BaseGameFragment;
import com.selmelio.playtianjin.reward.GameData;
import com.selmelio.playtianjin.reward.WebStartGameData;
import com.selmelio.playtianjin.share.Share;
import com.selmelio.playtianjin.user.data.IntentMap;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;

import java.util.Map;

public class RotateFragment extends BaseGameFragment {

	private GameData mGameData;
	private LotteryData mLotteryData;
	private RotateView mRotateView;
	private TextView title;
	private Button arrowBtn;
	private Map<String, Object> listMap;
	private SoundPool soundPool=null;
    /**
     * explosionId is the sample id returned by load(). playSourceId is the stream id returned by
     * play(), and the handler uses it to stop the loop.
     */
    private int explosionId=0;    //初始化按下播放声音的id
    private int playSourceId=0;    //开始播放的id
	private Thread mThread;
	private ImageView mImgResult;
	/**
	 * Wheel slot index. With the default itemText order, slot 4 is 一等奖, 0 is 二等奖, 2 is 三等奖, and 1,
	 * 3 and 5 are 四等奖.
	 */
	private int mRewardItem=1; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_reward_lottery_rotary, null);
		mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // mId falls back to "0" when the arguments lack KEY_ID. It identifies the game in the
        // server request.
        mId=getArguments().getString("KEY_ID", "0");
		listMap = ( (IntentMap)getArguments().get(
				"IntentMap")).map;
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view's own LotteryData object, so isRotate changes made by the view are seen here.
		mLotteryData = mRotateView.getLotteryData();
		init();
	}
	
	private void initGameShow() {
		int level = mGameData.getLevel();
		switch (level) {
		case 1:
			mRewardItem = 4;
			break;
		case 2:
			mRewardItem = 0;
			break;
		case 3:
			mRewardItem = 2;
			break;
		default:
			// Covers any other level, including the 4 used for failures. f in [0, 0.33) gives slot
			// 1, [0.33, 0.66) gives slot 3, and the rest gives slot 5; all three are 四等奖 by
			// default.
			double f = Math.random();
			if(0 <= f && f < 0.33) {
				mRewardItem = 1;
			}else if(0.33 <= f && f < 0.66) {
				mRewardItem = 3;
			}else {
				mRewardItem = 5;
			}
			break;
		}
		
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		title = (TextView) mView.findViewById(R.id.title);
		arrowBtn = (Button) mView.findViewById(R.id.arrowBtn);
		mRotateView = (RotateView) mView.findViewById(R.id.roundelView1);
		mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.layoutChest);
		mImgResult = (ImageView) mView.findViewById(R.id.imgResult);
	}

	@Override
	protected void setTitle() {
		mPageName = "大转盘";
		mBaseTitle.setTitle("大转盘", R.color.reward_rotary_title);
		mBaseTitle.setBackground(R.mipmap.reward_reward_rotary_title_bg);
		mBaseTitle.setBackButton(R.drawable.btn_back_rotary,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						mActivity.finish();
					}
				});
		mBaseTitle.setSetButton(R.drawable.btn_title_share_rotary, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setShare();
			}
		});
		title.setText("按下按钮开始抽奖");
	}

	protected void setShare() {
		Share share = new Share(mActivity);
		// The share fields come from the IntentMap passed in the fragment arguments.
		share.setmUrl(listMap.get("share_link").toString());
		share.setmText(listMap.get("share_description").toString());
		share.setmImageUrl(listMap.get("share_pic").toString());
		share.setmTitle(listMap.get("share_title").toString());
		share.showShare(true, null);
		
	}

	@Override
	protected void setListener() {
		arrowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click only sends the request; the spin starts from codeSuccess or
				// codeFailed.
				webStartGame();
			}

		});
		mRotateView.setRotateListern(new RotateListener() {
			
			@Override
			public void showRotateValue(String str) {
				Message msg = new Message();
				msg.obj = str;
				mFinishHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 调用此方法开始转盘
	 */
	private void startGame() {
		// The button stays disabled until the handler sees that the spin has ended.
		arrowBtn.setEnabled(false);
		title.setText("");
			if (!mLotteryData.isRotate) {
				// A new spin thread starts only when the wheel is idle and no earlier thread is
				// still alive.
				if (null == mThread || !mThread.isAlive()) {
					mThread = null;
					mThread = new Thread() {
						@Override
						public void run() {
							// Any exception from StartRotate is ignored, and refush() still runs.
							try {
								StartRotate();
							} catch (Exception e) {
							}
							mRotateView.refush();
						}
					};
					mThread.start();
				}
			}
	}

	@Override
	protected void initWebData() {
		
	}


	// 点击了转盘
	private void StartRotate() {
		// isRotate is set first, so messages arriving before the spin ends are dropped by the
		// handler.
		mLotteryData.isRotate = true;
		// A loop count of -1 repeats the sound until the handler stops this stream.
		playSourceId=soundPool.play(explosionId,1f,1f,0,-1,1f);
		// Resetting startAngle makes every spin begin from the same position before the target
		// slot is set.
		mLotteryData.startAngle = 0;
		// 设定中奖的编号
		mRotateView.setAwards(mRewardItem);
	}
	
    private Handler mFinishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler acts only once the view has cleared isRotate.
			if (!mLotteryData.isRotate) {
				if (soundPool!=null) {
					soundPool.stop(playSourceId);
				}
				title.setText(mGameData.getName());
				// Level 4, which is also forced on request failure, shows the no-reward image
				// instead of the animation.
				if (mGameData.getLevel()==4) {
					mImgResult.setVisibility(View.VISIBLE);
					mImgResult.setImageResource(R.mipmap.reward_reward_noreward);
				}else {
					mImgResult.setVisibility(View.GONE);
					startAnimation();
				}
				arrowBtn.setEnabled(true);
			}
		}
	};
	
	protected void webStartGame() {
		// Clears the previous round's result before the new request.
		stopAnimation();
		mImgResult.setVisibility(View.GONE);
		super.showWaitDialog(mActivity, "正在获取数据。。。");
		final WebStartGameData webData = new WebStartGameData(mActivity);
		webData.setId(mId);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus success) {
				super.codeSuccess(success);
				// Only the first item of the result list is used. mGameData is replaced before the
				// empty-result check, so an empty result leaves no spin started.
				Map<String, Object> map = webData.getListItems(success).get(0);
				mGameData = new GameData();
				if(success.getResult()==null || success.getResult().equals(""))
					return;
				// The level string picks the wheel slot in initGameShow, and description becomes
				// the text shown after the spin.
				mGameData.setLevel(Integer.valueOf(map.get("level").toString()));
				mGameData.setName(map.get("description").toString());
				
				initGameShow();
				startGame();
			}
			
			@Override
			public void codeFailed(AllStatus b) {
				closeDialog();
				// Status 10105 shows the no-count image and does not spin. Any other failure plays
				// a level 4 round, using the status description as its text.
				if (b.getStatus().equals("10105")) {
					mImgResult.setVisibility(View.VISIBLE);
					mImgResult.setImageResource(R.mipmap.reward_reward_nonumber);
				}else {
					mGameData = new GameData();
					mGameData.setLevel(4);
					mGameData.setName(b.getStatusDesc());
					initGameShow();
					startGame();
				}
			}
			
			@Override
			public void reLogin() {
				// Re-sends the whole request after a login.
				webStartGame();
			}
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (null == soundPool) {
	        // Created only when absent, so a resume without an earlier pause reuses the loaded
	        // sound.
	        soundPool=new SoundPool(10, AudioManager.STREAM_MUSIC, 0);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
			explosionId=soundPool.load(mActivity, R.raw.reward_ratate_music, 1);    //第2个参数即为资源文件，第3个为音乐的优先级
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (soundPool != null) {
			soundPool.stop(explosionId);
			// Releasing and nulling the pool makes the next onResume build it again and reload the
			// sound.
			soundPool.release();
			soundPool=null;
		}
	}

	@Override
	public void onDestroy() {
		// Stops the result animation before the base teardown.
		super.stopAnimation();
		super.onDestroy();
	}
}
