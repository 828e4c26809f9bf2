/*
 * A lazily created process-wide pool of three fixed threads; any further tasks wait in its queue.
 */
package com.ixvano.popteacher.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的小型线程池
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance;
	private ExecutorService pool = Executors.newFixedThreadPool(3);

	private ThreadPoolManager() {
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		// Runs the task later on a pool thread; this call does not wait for it.
		pool.execute(task);
	}
}
