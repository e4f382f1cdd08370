/*
 * Callback contract for image loads: a bitmap on success, failure, or re-login.
 */
package com.selmelio.playtianjin.web;

import android.graphics.Bitmap;

/**
 * 返回Bitmap时的监听器
 */
public interface WebImageListener {
void success(Bitmap bitmap);
void failed();
/**
* 当接口出现 401未登录时，传递回调函数
*/
void reLogin();
}
