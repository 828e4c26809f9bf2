package com.ixvano.popteacher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvano.popserver.PopServer;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * What the tests share: the POP server stand-in on its sample data, and waiting for replies.
 */
public final class TestSupport {

	/** A fresh server on the sample data (each test starts its own and stops it). */
	public static PopServer startServer() throws Exception {
		PopServer server = new PopServer(new File("stubs/server/data.json"));
		server.start();
		return server;
	}

	/** Runs the main looper (where Ion's callbacks land) until the condition holds; fails after 10 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}
}
