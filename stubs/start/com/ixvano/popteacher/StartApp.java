// Stand-in for the device that runs the app: Robolectric hosts it here. Not a test: the README's start
// command runs it to start the POP server stand-in, open the launcher screen, log in as a user would
// (phone and password from -Dphone / -Dpwd, the sample teacher by default) and print what the screen shows.
package com.ixvano.popteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvano.popserver.PopServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PopServer server = new PopServer(new File("stubs/server/data.json"));
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity launcher = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			System.out.println("启动：" + launcher.getClass().getSimpleName());
			((TextView) launcher.findViewById(R.id.username)).setText(System.getProperty("phone", "13800000001"));
			((TextView) launcher.findViewById(R.id.et_password)).setText(System.getProperty("pwd", "123456"));
			launcher.findViewById(R.id.btn_login).performClick();
			Intent next = null;
			for (int i = 0; i < 1200 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(app).getNextStartedActivity();
				Thread.sleep(50);
			}
			if (next == null) {
				System.out.println("登录失败：" + ShadowToast.getTextOfLatestToast());
				return;
			}
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			System.out.println("主页面：" + ((TextView) main.findViewById(R.id.tv_myfragment_name)).getText());
			ListView classes = (ListView) main.findViewById(R.id.lv_main_classes);
			for (int i = 0; i < classes.getAdapter().getCount(); i++) {
				TextView name = (TextView) classes.getAdapter().getView(i, null, classes)
						.findViewById(R.id.tv_adapter_class_fragment_class);
				TextView code = (TextView) classes.getAdapter().getView(i, null, classes)
						.findViewById(R.id.tv_adapter_class_fragment_title);
				System.out.println("班级：" + name.getText() + "  " + code.getText());
			}
		} finally {
			server.stop();
		}
	}
}
