/* Stand-in for the patched com.android.volley.toolbox.NetworkImageView the app was built on (the served Volley's lacks setOnWebBitmap; this class comes first on the class path): written from the app's calls, loading through the served ImageLoader. */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;

/**
 * An ImageView that shows the image at a URL. While it loads the default image shows, on a
 * failure the error image. A view reused for another URL drops the request of the old one.
 */
public class NetworkImageView extends ImageView {

	private String mUrl;
	private int mDefaultImageId;
	private int mErrorImageId;
	private ImageLoader.ImageContainer mContainer;
	private Bitmap mBitmap;
	private OnWebBitmap mOnWebBitmap;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		if (mContainer != null) {
			if (url != null && url.equals(mContainer.getRequestUrl()) && url.equals(mUrl)) {
				return;
			}
			mContainer.cancelRequest();
			mContainer = null;
		}
		mUrl = url;
		mBitmap = null;
		showDefault();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final String requested = url;
		ImageLoader.ImageContainer container = imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (bitmap == null || !requested.equals(mUrl)) {
					return;
				}
				mBitmap = bitmap;
				setImageBitmap(bitmap);
				if (mOnWebBitmap != null) {
					mOnWebBitmap.change(bitmap);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (!requested.equals(mUrl)) {
					return;
				}
				// A later setImageUrl with the same URL tries again.
				mContainer = null;
				if (mErrorImageId != 0) {
					setImageResource(mErrorImageId);
				}
			}
		}, 0, 0);
		// A bitmap from the cache has already been delivered above; the container is kept only
		// to drop the request when the view moves on to another URL.
		if (requested.equals(mUrl)) {
			mContainer = container;
		}
	}

	public void setDefaultImageResId(int defaultImage) {
		mDefaultImageId = defaultImage;
		if (mBitmap == null) {
			showDefault();
		}
	}

	public void setErrorImageResId(int errorImage) {
		mErrorImageId = errorImage;
	}

	/**
	 * The listener hears each bitmap that arrives. If the current URL's bitmap is already shown
	 * (it came from the cache), it hears that one at once.
	 */
	public void setOnWebBitmap(OnWebBitmap onWebBitmap) {
		mOnWebBitmap = onWebBitmap;
		if (onWebBitmap != null && mBitmap != null) {
			onWebBitmap.change(mBitmap);
		}
	}

	private void showDefault() {
		if (mDefaultImageId != 0) {
			setImageResource(mDefaultImageId);
		} else {
			setImageBitmap(null);
		}
	}

	public interface OnWebBitmap {
		void change(Bitmap bitmap);
	}
}
