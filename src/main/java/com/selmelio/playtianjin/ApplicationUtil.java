/*
 * Application subclass that stores itself in a static field when created, so getInstance returns
 * null only before onCreate has run. Image loading is built on first use and then shared: one
 * Volley queue with a disk cache and one memory cache of decoded bitmaps back every use of the
 * ImageLoader. Startup also creates the directory for Share.LogoPath and copies the share logo
 * there, printing any IOException.
 */
package com.selmelio.playtianjin;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.selmelio.playtianjin.share.Share;
import com.squareup.leakcanary.RefWatcher;
import com.xy.base.image.MyImageLoader;

import java.io.File;
import java.io.IOException;

/**
 * 应用入口：全局单例（可当 Context 用）、网络图片加载器、内存泄漏监视器；启动时写出分享用的 logo。
 */
public class ApplicationUtil extends Application
{
	private static ApplicationUtil mInstance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mInstance = this;
		// 分享没有图片时用的本地 logo（Share.LogoPath）
		try
		{
			// The parent directory is created first so the copy into Share.LogoPath has a place to
			// go; mkdirs does nothing if it already exists.
			new File(Share.LogoPath).getParentFile().mkdirs();
			Share.copyLogoToSD(this);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static ApplicationUtil getInstance()
	{
		return mInstance;
	}

	/**
	 * 图片加载器，第一次使用时建立：图片请求走自己的 Volley 队列（磁盘缓存在 cache/image），
	 * 解码后的图片放在内存 LruCache 中（最多占可用内存的 1/8）。
	 */
	public synchronized ImageLoader getImageLoader()
	{
		// synchronized makes threads that call at the same time still get the same queue and
		// loader.
		if (mImageLoader == null)
		{
			mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "image")),
					new BasicNetwork(new HurlStack()));
			// start launches the queue's cache and network threads; without it, requests added to
			// the queue would only wait.
			mRequestQueue.start();
			mImageLoader = new MyImageLoader(mRequestQueue, new BitmapCache());
		}
		return mImageLoader;
	}

	/**
	 * 只有 leakcanary 的 watcher 部分可用（没有堆转储与分析），因此交出不做任何监视的 DISABLED。
	 */
	public static RefWatcher getRefWatcher(Context context)
	{
		return RefWatcher.DISABLED;
	}

	/** 按字节计算大小的内存图片缓存 */
	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
	{
		BitmapCache()
		{
			// maxMemory is in bytes and can exceed the int range, hence the clamp. For example, a
			// 256 MB heap gives a 32 MB cache.
			super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap)
		{
			// Sizes are counted in bytes, so the limit above measures memory rather than entries.
			// For example, a 100x100 ARGB_8888 bitmap counts as 40000.
			return bitmap.getByteCount();
		}

		@Override
		public Bitmap getBitmap(String url)
		{
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap)
		{
			put(url, bitmap);
		}
	}
}
