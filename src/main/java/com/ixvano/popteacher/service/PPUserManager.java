/*
 * A process-wide holder of one Timer, created lazily.
 */
package com.ixvano.popteacher.service;

import java.util.Timer;

/**
 * 持有登录用户使用的定时器，退出登录时取消
 */
public class PPUserManager {

	private static PPUserManager instance;
	private Timer timer;

	private PPUserManager() {
	}

	public static synchronized PPUserManager getInstance() {
		if (instance == null) {
			instance = new PPUserManager();
		}
		return instance;
	}

	/**
	 * Synchronized so that two first calls made at the same time still share one Timer.
	 */
	public synchronized Timer getTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		return timer;
	}
}
