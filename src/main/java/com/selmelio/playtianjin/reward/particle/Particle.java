package com.selmelio.playtianjin.reward.particle;

/**
 * 火焰仿真，粒子对象
 *
 */
public class Particle {

    float r, g, b;// 粒子颜色，范围[0.0~1.0]
    float x, y, z;// 粒子的坐标
    float xSpeed, ySpeed, zSpeed;// 粒子的辐射速度
    /**
     * GLRender adds these to the matching speed each frame.
     */
    float xGravity, yGravity, zGravity;// 各方向的重力加速度
    boolean IsUp;// 是否已经上升
}
