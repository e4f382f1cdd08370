package com.selmelio.playtianjin.reward.rotary;

import android.graphics.Bitmap;

public class LotteryData {
    public float speed = 0f;		// 当前转盘速度
    public float startAngle = 0;	// 开始位置
    public float sweepAngle = 0;	// 扫过角度
    public float circleRadius = 10f;	// 中心点白点的半径
    public float acceleration = 0.2f;		// 加速度
    public int group = 3; 			// 外圈的颜色组
    public int itemCount = 6; 		// 大方块个数
    /**
     * The index is the award number passed to setAwards. 4 is first prize, 0 second, 2 third, and
     * 1, 3 and 5 fourth. Keep itemCount equal to this array's length.
     */
    public String itemText[] = {"二等奖","四等奖","三等奖","四等奖","一等奖","四等奖"};
					// 需要显示的文字
    public float screenWidth;		// 屏幕宽度，为了适应各种分辨率
    public float screenHeight;		// 屏幕高度
    public float radius;		// 半径
    public Bitmap panpic;   //转盘的背景图片
    public boolean isRotate=false;   //是否在转动标志
    public boolean isReduceSpeed=true;   //是否开始减速
    public boolean isDone=false;   //开始减速到速度为0之后，阻塞标志
}
