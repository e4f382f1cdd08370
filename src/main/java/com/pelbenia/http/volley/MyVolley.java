/*
 * Builds and starts a Volley RequestQueue backed by a disk cache and a BasicNetwork. The stack and
 * cache folder are kept in static fields, so a value passed once is reused by later calls that
 * pass null. A default is made only when neither an argument nor a kept value exists.
 */
package com.pelbenia.http.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;

public class MyVolley extends Volley {
    private static final String DEFAULT_CACHE_DIR = "volley";
    private static HttpStack mHttpStack;
    private static File mFile;
    
    public static RequestQueue newRequestQueue(Context context, HttpStack httpStack, String cachePath) {
        if (httpStack != null) {
            mHttpStack = httpStack;
        }
        if (cachePath != null) {
            mFile = new File(cachePath);
        }
        // The user agent is used only by the HttpClientStack chosen below Gingerbread; it stays
        // volley/0 if the package cannot be looked up.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (httpStack == null && mHttpStack == null) {
            // Gingerbread and later get HttpURLConnection through HurlStack, and earlier releases
            // get the Apache-based client.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mHttpStack = new HurlStack();
            } else {
                mHttpStack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }
        
        if (cachePath== null && mFile == null) {
            // The default cache folder is a volley directory inside the app cache dir.
            mFile = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
            mFile.getAbsolutePath();
        }

        Network network = new BasicNetwork(mHttpStack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(mFile), network);
        queue.start();
        return queue;
    }
}
