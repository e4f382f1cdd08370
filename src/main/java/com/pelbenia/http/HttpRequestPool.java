/*
 * Contract for executors that schedule started requests and stop them when asked.
 */
package com.pelbenia.http;

public interface HttpRequestPool {
	public void addRequest(HttpRequest request);
	public void stopRequest(HttpRequest request);
}
