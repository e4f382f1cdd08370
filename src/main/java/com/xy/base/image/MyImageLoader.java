/*
 * Volley ImageLoader subclass that adds nothing, passing the queue and cache to its parent.
 */
package com.xy.base.image;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class MyImageLoader extends ImageLoader{

	public MyImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}
}
