/*
 * Logs in against a PopServer and walks the three tabs of MainActivity: the class list with its
 * rows and course menu, the messages list and the teacher's own page. Each tab click shows its own
 * view and hides the one before.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvano.popserver.PopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private PopServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theTabsShowTheTeachersClassesMessagesAndPage() throws Exception {
		MainActivity main = TestSupport.login("13800000001", "123456");
		ListView classes = (ListView) main.findViewById(R.id.lv_main_classes);
		assertEquals(2, classes.getAdapter().getCount());
		// Rows are built straight from the adapter with no reused view, so each reflects its
		// position alone.
		View first = classes.getAdapter().getView(0, null, classes);
		assertEquals("英语一班", ((TextView) first.findViewById(R.id.tv_adapter_class_fragment_class)).getText().toString());
		assertEquals("C1001", ((TextView) first.findViewById(R.id.tv_adapter_class_fragment_title)).getText().toString());
		// Only the first class row shows the new-message mark.
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_background_have_message).getVisibility());
		View second = classes.getAdapter().getView(1, null, classes);
		assertEquals(View.GONE, second.findViewById(R.id.iv_background_have_message).getVisibility());

		// a class row opens its course menu
		classes.performItemClick(first, 0, 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertNotNull(menu.findViewById(R.id.iv_activity_courseselete_call_names));

		main.findViewById(R.id.tv_main_tab_messages).performClick();
		ListView messages = (ListView) main.findViewById(R.id.lv_main_messages);
		assertEquals(View.VISIBLE, messages.getVisibility());
		assertEquals(View.GONE, classes.getVisibility());
		// The messages tab lists five entries from the server.
		assertEquals(5, messages.getAdapter().getCount());

		main.findViewById(R.id.tv_main_tab_mine).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl_main_mine).getVisibility());
		assertEquals(View.GONE, messages.getVisibility());
		// The name is followed by a tab and a title.
		assertEquals("王芳\t老师", ((TextView) main.findViewById(R.id.tv_myfragment_name)).getText().toString());
	}
}
