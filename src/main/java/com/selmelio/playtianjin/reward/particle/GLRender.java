/*
 * Draws particle bursts with the OpenGL ES 1.x fixed pipeline, as textured quads combined with
 * additive blending. Start() builds the bursts through FireFactory and sets isStart. Each
 * onDrawFrame then reveals tail segments over time, draws and moves every revealed particle, and
 * lowers each burst's life. When any burst's life drops below zero, isStart is cleared and later
 * frames draw nothing. The texture comes from SetResources.mBitmap in onSurfaceCreated, so
 * SetResources.load must have run before the surface is created.
 */
package com.selmelio.playtianjin.reward.particle;

import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements GLSurfaceView.Renderer {

    /**
     * 纹理坐标
     */
    private float mTexcoords[] =
            {
                    1.0f, 0.0f,
                    0.0f, 0.0f,
                    0.0f, 0.1f,
                    1.0f, 1.0f,
            };

    /**
     * 顶点坐标
     */
    private float mVertices[] =
            {
                    1.0f, 1.0f, 1.0f,
                    0.0f, 1.0f, 1.0f,
                    1.0f, 0.0f, 1.0f,
                    0.0f, 0.0f, 1.0f,
            };
    /**
     * 顶点坐标缓冲
     */
    private FloatBuffer vertices;

    /**
     * 纹理坐标缓冲
     */
    private FloatBuffer texcoords;
    /**
     * 存放所有火焰对象
     */
    private Fire[] mFireList = new Fire[FireFactory.MAX_FIRE];
    /**
     * 本帧开始绘制时间
     */
    private long mStartTime;
    /**
     * 本帧结束绘制时间
     */
    private long mEndTime;
    /**
     * 开始运动标记
     */
    private boolean isStart = false;

    @Override
    public void onDrawFrame(GL10 gl) {
        // Before Start() the entries of mFireList are null, so this guard also keeps the loop
        // below from dereferencing them.
        if (isStart) {
            mStartTime = System.currentTimeMillis();

            // Fresh direct buffers are made each frame. The per-particle loop then overwrites them
            // in place, because they are the buffers handed to glVertexPointer and
            // glTexCoordPointer.
            vertices = bufferUtil(mVertices);
            texcoords = bufferUtil(mTexcoords);

            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);   //清屏和清除深度缓存
            //启用顶点坐标数组，并指定顶点缓存vertices，作为顶点坐标数据。启用纹理坐标数组，并将texcoords作为纹理坐标数据缓存
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
            // These client states stay enabled for all particle draws and are switched off only
            // after the burst loop.
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texcoords);

            gl.glPushMatrix();
            gl.glLoadIdentity();
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            gl.glPopMatrix();

        /*
         * -----------------------------------------
		 * 一：遍历所有火，包括：1.坐标，2.颜色3.粒子
		 * 二：每个火的粒子同上各种效果遍历
		 * ------------------------------------------
		 */

            for (int loop = 0; loop < FireFactory.MAX_FIRE; loop++) {   //遍历火焰数
             /*
             		* 开始间隔
             		*/
                if (mFireList[loop].isStartInterval) {
                    // The timestamp is taken on the first frame after the burst was created or
                    // after a segment was added.
                    mFireList[loop].mIntervalStartTime = System.currentTimeMillis();
                    mFireList[loop].isStartInterval = false;
                }
             /*
             		* 达到间隔时间后增加一节拖尾
             		*/
                if ((System.currentTimeMillis() - mFireList[loop].mIntervalStartTime) >= mFireList[loop].firingInterval) {
                    // mCurrentCount starts at 1 and rises once per 500 ms elapsed: one segment
                    // before 500 ms, two from 500 ms, three from 1000 ms. At 3 the timer is no
                    // longer reset.
                    if (mFireList[loop].mCurrentCount < Fire.MAX_TAIL) {
                        mFireList[loop].mCurrentCount++;
                        mFireList[loop].isStartInterval = true;
                    }
                }
                for (int loop1 = 0; loop1 < Fire.MAX_PARTICLES; loop1++) {
                    // Only revealed segments are drawn and moved. Later segments wait at the
                    // centre, so they trail behind the earlier ones by the distance already
                    // covered.
                    for (int loop2 = 0; loop2 < mFireList[loop].mCurrentCount; loop2++) {
                        // 粒子出现点坐标
                        float x = mFireList[loop].particle[loop1][loop2].x;
                        float y = mFireList[loop].particle[loop1][loop2].y;
                        float z = mFireList[loop].particle[loop1][loop2].z;
                        // dt is 1.0, about 0.67 and about 0.33 for segments 0, 1 and 2. It scales
                        // both the alpha and the quad half-size.
                        float dt = 1.0f-(float) loop2 / Fire.MAX_TAIL;
                        gl.glColor4f(mFireList[loop].particle[loop1][loop2].r,
                                mFireList[loop].particle[loop1][loop2].g,
                                mFireList[loop].particle[loop1][loop2].b,
                                mFireList[loop].life * dt);

                        // size is a half-width, so segment 0 draws a quad 1.0 across and segment 2
                        // one about 0.33 across.
                        float size = 0.5f * dt;//点的大小随拖尾递减
                        // clear() rewinds the position to 0, so the four put groups below fill
                        // vertex slots 0 to 3 again.
                        texcoords.clear();
                        vertices.clear();
                        // The corners go top-right, top-left, bottom-right, bottom-left. In that
                        // order the triangle strip covers the whole square, with matching texture
                        // corners.
                        texcoords.put(1.0f);
                        texcoords.put(1.0f);
                        vertices.put(x + size);
                        vertices.put(y + size);
                        vertices.put(z);

                        texcoords.put(0.0f);
                        texcoords.put(1.0f);
                        vertices.put(x - size);
                        vertices.put(y + size);
                        vertices.put(z);

                        texcoords.put(1.0f);
                        texcoords.put(0.0f);
                        vertices.put(x + size);
                        vertices.put(y - size);
                        vertices.put(z);

                        texcoords.put(0.0f);
                        texcoords.put(0.0f);
                        vertices.put(x - size);
                        vertices.put(y - size);
                        vertices.put(z);
                        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

                        /* 
                         * 模拟粒子移动
                         */
                        mFireList[loop].particle[loop1][loop2].x += mFireList[loop].particle[loop1][loop2].xSpeed;
                        mFireList[loop].particle[loop1][loop2].y += mFireList[loop].particle[loop1][loop2].ySpeed;
                        mFireList[loop].particle[loop1][loop2].z += mFireList[loop].particle[loop1][loop2].zSpeed;

                        // Gravity is added after the move, so it only affects the next frame's
                        // step.
                        float xd = mFireList[loop].particle[loop1][loop2].xGravity;
                        float yd = mFireList[loop].particle[loop1][loop2].yGravity;
                        float zd = mFireList[loop].particle[loop1][loop2].zGravity;
                        mFireList[loop].particle[loop1][loop2].ySpeed += yd;    //加重力下降速度
                        mFireList[loop].particle[loop1][loop2].xSpeed += xd;    //加重力下降速度
                        mFireList[loop].particle[loop1][loop2].zSpeed += zd;    //加重力下降速度
                    }
                }
                // life drops once per frame per burst, however many segments are revealed.
                mFireList[loop].life -= mFireList[loop].fade;   //火球慢慢消亡
                // One burst expiring stops the whole animation. Since every burst has the same
                // life and fade, they all expire on the same frame.
                if (mFireList[loop].life < 0) {
                    isStart = false;
                }
            }
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            // glFinish waits for rendering to complete, so the measured frame time includes GPU
            // work.
            gl.glFinish();
            // A frame budget is 1000 / 24, about 41.67 ms. A 10 ms frame sleeps (long) 31.67 = 31
            // ms on the render thread.
            mEndTime = System.currentTimeMillis();
            //按照24帧计算,限制运动帧率
            if ((mEndTime - mStartTime) < (1000.0 / 24)) {
                try {
                    Thread.sleep((long) (1000.0 / 24 - (mEndTime - mStartTime)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A height of 0 would make the aspect ratio a division by zero.
        if (height == 0) {
            height = 1;
        }
        float ratio = (float) width / height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The near plane is at distance 1, with half-height 1 and half-width ratio. At z = -5 the
        // visible half-height is 5, so burst centres in [-3, 3] start on screen.
        gl.glFrustumf(-ratio, ratio, -1, 1, 1, 200);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(0, 0, 0);
    }

    /**
     * Generates one texture name, binds it and leaves it bound, so every quad drawn afterwards
     * samples this bitmap.
     */
    private void LoadGLTextures(GL10 gl) {
        gl.glEnable(GL10.GL_TEXTURE_2D);            //启用纹理映射
        int[] tmp_tex = new int[1];
        gl.glGenTextures(1, tmp_tex, 0);
        int texture = tmp_tex[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture); //绑定纹理，即接下来对纹理的操作都是针对这个纹理

        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, SetResources.mBitmap, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LoadGLTextures(gl);
        gl.glShadeModel(GL10.GL_SMOOTH);                            //设置着色模型为平滑着色
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);              //黑色背景
        gl.glClearDepthf(1.0f);                                                 //设置深度缓存
        gl.glDisable(GL10.GL_DEPTH_TEST);                           //禁止深度测试
        // With additive blending (SRC_ALPHA, ONE) overlapping quads brighten. With depth testing
        // off, draw order never hides a quad.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);   //设置混合模式
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);         //透视图精细修正
        gl.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_NICEST);

    }

    private void init() {
        /*
		 * 放置所有火焰位置
		 */
        for (int loop = 0; loop < FireFactory.MAX_FIRE; loop++) {    //遍历火焰数
            // Each burst gets its own FireFactory and therefore its own Random.
            FireFactory fire = new FireFactory();
            mFireList[loop] = fire.initFire();
        }
    }

    /**
     * Allocates 4 bytes per float in native byte order, as GL expects. The position is reset to 0
     * so GL reads from the first element.
     */
    public FloatBuffer bufferUtil(float[] arr) {
        ByteBuffer qbb = ByteBuffer.allocateDirect(arr.length * 4);
        qbb.order(ByteOrder.nativeOrder());
        FloatBuffer mBuffer = qbb.asFloatBuffer();
        mBuffer.put(arr);
        mBuffer.position(0);
        return mBuffer;
    }

    /**
     * Rebuilds every burst, so calling this while running restarts the animation with new
     * positions and full life.
     */
    public void Start() {
        init();
        isStart = true;
    }

    /**
     * Only halts drawing; the bursts keep their state until the next Start().
     */
    public void Stop() {
        isStart = false;
    }
}
