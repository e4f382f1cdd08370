package com.selmelio.playtianjin.web;

import com.pelbenia.http.HttpRequest;

/**
 * reLogin is for 401 responses, matching WebDictionary.TokenError, and is separate from
 * codeFailed.
 */
public interface WebStatueListener {
/**<p>当接口返回成功时的逻辑处理</p>
 * @param allStatus
 */
void codeSuccess(AllStatus allStatus);
/**
 * 当接口返回失败时的逻辑处理
 * @param allStatus
 */
void codeFailed(AllStatus allStatus);
/**
 * 当前接口的网络连接失败的逻辑操作
 * @param httpRequest 当前的网络连接配置
 * @param E 网络连接中出现的报错信息
 */
void connectFailed(HttpRequest httpRequest, Exception E);

/**
*当接口出现 401未登录时，传递回调函数
*/
void reLogin();
}
