/*
 * Checks that ContactManager.save turns a server reply's teacher and parent lists into stored
 * contacts with composed nicks, and that a later save replaces the whole earlier set instead of
 * adding to it. Reads go through waitFor, which polls the contact table until it holds the
 * expected count.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.ixvano.popteacher.manager.ContactManager;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	@Test
	public void savedContactsGetTheirNicksAndReplaceTheEarlierOnes() throws Exception {
		Popteacher app = (Popteacher) RuntimeEnvironment.getApplication();
		ContactManager manager = new ContactManager();
		manager.save(app, new JSONObject("{\"teacherList\":[{\"teacherChartId\":\"t2\",\"teacherName\":\"李明\"}],"
				+ "\"parentList\":[{\"schartId\":\"p1\",\"sname\":\"小明\",\"parentRole\":\"妈妈\",\"parentName\":\"陈静\"}]}"));
		UserDao dao = new UserDao(app);
		// Two contacts: the teacher's nick is the name plus a suffix, and the parent's joins the
		// child's name, the role and the parent's name.
		Map<String, User> contacts = waitFor(dao, 2);
		assertEquals("李明老师", contacts.get("t2").getNick());
		assertEquals("小明的妈妈陈静", dao.getContact("p1").getNick());

		manager.save(app, new JSONObject("{\"teacherList\":[{\"teacherChartId\":\"t3\",\"teacherName\":\"王芳\"}]}"));
		contacts = waitFor(dao, 1);
		assertEquals("王芳老师", contacts.get("t3").getNick());
		// p1 is gone after the second save, whose reply had no parentList.
		assertNull(dao.getContact("p1"));
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds), until the table holds count
	 * entries; it returns the last read even when the count never matches, so the caller's asserts
	 * report the failure.
	 */
	static Map<String, User> waitFor(UserDao dao, int count) throws InterruptedException {
		Map<String, User> contacts = dao.getContactList();
		for (int i = 0; i < 100 && contacts.size() != count; i++) {
			Thread.sleep(50);
			contacts = dao.getContactList();
		}
		return contacts;
	}
}
