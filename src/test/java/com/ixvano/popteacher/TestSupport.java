package com.ixvano.popteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvano.popserver.PopServer;
import com.ixvano.popteacher.activity.IndexActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

	/** Runs the main looper (where Ion's callbacks land) until the condition holds; fails after 60 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Logs in on the launcher screen as a user would and returns the main screen it opens. */
	public static MainActivity login(String phone, String pwd) throws Exception {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		((EditText) index.findViewById(R.id.username)).setText(phone);
		((EditText) index.findViewById(R.id.et_password)).setText(pwd);
		index.findViewById(R.id.btn_login).performClick();
		Intent next = nextStarted();
		if (next == null || !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
			throw new AssertionError("login did not open the main screen: " + next);
		}
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** The next activity the app started, waiting for it up to 60 s; null when none came. */
	public static Intent nextStarted() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] next = new Intent[1];
		try {
			waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		} catch (AssertionError e) {
			return null;
		}
		return next[0];
	}

	/** Asks the server stand-in directly (pop?action=query) and returns its reply. */
	public static String pop(String query) throws Exception {
		try (InputStream in = new URL(Popteacher.SERVER_URL + "pop?action=" + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
