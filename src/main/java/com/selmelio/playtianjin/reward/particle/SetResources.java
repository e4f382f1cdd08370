/*
 * Holds one shared particle bitmap decoded from resources. GLRender's onSurfaceCreated uploads it
 * as the texture.
 */
package com.selmelio.playtianjin.reward.particle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selmelio.playtianjin.R;

public class SetResources {
    public static Bitmap mBitmap;

    public static void load(Resources resources) {
        mBitmap = BitmapFactory.decodeResource(resources, R.mipmap.particle);
    }
}
