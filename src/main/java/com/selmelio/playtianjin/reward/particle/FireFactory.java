/*
 * Builds randomized bursts for GLRender. Each call picks one centre point and places every
 * particle of the burst there, in white, with zero gravity. Each of the 15 spokes gets a unit
 * direction on a circle, scaled by speedConstants. The three tail segments of a spoke start out
 * identical; they only separate because GLRender starts moving later segments after delays.
 */
package com.selmelio.playtianjin.reward.particle;

import java.util.Random;

public class FireFactory {
    /**
     * 默认火球个数
     */
    public static final int MAX_FIRE = 6;
    static float[][] colors = {     //火焰的颜色.R,G,B
            {1.0f, 0.5f, 0.5f}, {1.0f, 0.75f, 0.5f},
            {1.0f, 1.0f, 0.5f}, {0.75f, 1.0f, 0.5f},
            {0.5f, 1.0f, 0.5f}, {0.5f, 1.0f, 0.75f},
            {0.5f, 1.0f, 1.0f}, {0.5f, 0.75f, 1.0f},
            {0.5f, 0.5f, 1.0f}, {0.75f, 0.5f, 1.0f},
            {1.0f, 0.5f, 1.0f}, {1.0f, 0.5f, 0.75f}};

    private Random random = new Random();

    /**
     * 初始化火球。
     *
     * @return 返回火球对象
     */
    public Fire initFire() {
        //  形成火球的中心坐标范围应该是[-3~3]
        float xtemp = (random.nextFloat() * 2 - 1) * 3;
        float ytemp = (random.nextFloat() * 2 - 1) * 3;
        // nextFloat() is in [0, 1), so z falls in (-15, -5], which is inside the frustum's depth
        // range of 1 to 200 set up in GLRender.
        float ztemp = -random.nextFloat() * 10 - 5;
        int i = rand() % colors.length;

        Fire fire = new Fire();
        fire.life = 0.5f;
        // Integer division makes rand() % 100 / 2000 zero for every draw (for example 99 / 2000 =
        // 0), so fade is 0.005. With life starting at 0.5, the burst expires around its 100th
        // frame.
        fire.fade = (float) (rand() % 100 / 2000 + 0.005);
        fire.speedConstants = 0.1f;
        fire.firingInterval = 500.0f;

        for (int loop1 = 0; loop1 < Fire.MAX_PARTICLES; loop1++) {
            for (int loop2 = 0; loop2 < Fire.MAX_TAIL; loop2++) {
                Particle pat = new Particle();
                pat.r = 1.0f;
                pat.g = 1.0f;
                pat.b = 1.0f;

                pat.x = xtemp;  // 粒子x坐标等于xtemp
                pat.y = ytemp;  // 粒子y坐标等于ytemp
                pat.z = ztemp;	// 设置z坐标

                // Spoke k points at about 2π·k/15, or 24 degrees per step. For k = 0, sin gives
                // xSpeed 0 and cos gives ySpeed 0.1, so that spoke moves straight up.
                double radian = 3.14159 * loop1 * 2 / Fire.MAX_PARTICLES;
                pat.xSpeed = (float) Math.sin(radian) * fire.speedConstants;  //X轴的辐射速度
                pat.ySpeed = (float) Math.cos(radian) * fire.speedConstants;  //Y轴的辐射速度
                pat.zSpeed = 0.0f;

                // With gravity at zero, the per-frame speed update in GLRender leaves the speeds
                // unchanged, so every particle moves in a straight line.
                pat.xGravity = 0.0f;
                pat.yGravity = 0.0f;
                pat.zGravity = 0.0f;

                fire.particle[loop1][loop2] = pat;  
            }
        }
        return fire;
    }

    /**
     * 产生随机数
     *
     * @return [0~999]之间的随机数
     */
    public int rand() {
        // nextInt(1000) already returns 0 to 999, so abs leaves the value unchanged.
        return Math.abs(random.nextInt(1000));
    }
}
