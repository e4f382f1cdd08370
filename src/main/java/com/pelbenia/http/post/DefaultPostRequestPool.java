/*
 * Lazily created singleton that runs upload requests on a fixed pool of five threads, queueing any
 * extra ones in the executor. Stopping a request only cancels it and leaves it queued, so a
 * cancelled request's run returns at once on its state check.
 */
package com.pelbenia.http.post;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpRequestPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultPostRequestPool implements HttpRequestPool {
	private static final int DEFAULT_THREADS_NUMBER=5;
	private ExecutorService mExecutorService;
	private static DefaultPostRequestPool gInstance;

	private DefaultPostRequestPool() {
		mExecutorService = Executors.newFixedThreadPool(DEFAULT_THREADS_NUMBER);
	}

	public static synchronized DefaultPostRequestPool getInstance() {
		if (gInstance == null) {
			gInstance = new DefaultPostRequestPool();
		}
		return gInstance;
	}

	@Override
	public void addRequest(HttpRequest request) {
		mExecutorService.execute(request);
	}

	@Override
	public void stopRequest(HttpRequest request) {
		request.cancel();
	}

}
