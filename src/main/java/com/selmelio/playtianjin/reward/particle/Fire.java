/*
 * Describes one burst: a 15 by 3 grid of particles (spokes by tail segments), the alpha and
 * per-frame fade, and the timer state that reveals tail segments one at a time.
 */
package com.selmelio.playtianjin.reward.particle;

class Fire{
    public static final int MAX_PARTICLES = 15;   //每个火球所拥有的粒子数
    public static final int MAX_TAIL = 3;   //每个粒子所拥有的拖尾
    public Particle[][] particle = new Particle[MAX_PARTICLES][MAX_TAIL];   //建立粒子数组：[粒子][拖尾]
    public float life;   //火球存活几率
    public float fade;   //火球消亡速度
    public float speedConstants;   //辐射速度系数
    public float firingInterval;
    public int mCurrentCount = 1;
    public boolean isStartInterval = true;      //喷射间隔启动
    public long mIntervalStartTime;
}
