/*
 * Turns a roster JSON object into chat contact records and stores them. save queues work on
 * ThreadPoolManager's pool. That work rebuilds the instance's contactList from the teacherList
 * entries and then the parentList entries, and hands the list to a UserDao created on first use.
 * contactList and userDAO are touched only inside pool tasks, so overlapping save calls on one
 * instance share the same list object.
 */
package com.ixvano.popteacher.manager;

import android.content.Context;
import android.util.Log;

import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.ixvano.popteacher.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactManager {
	private final String TAG = "ContactManager";
	private Context context;
	private UserDao userDAO;
	private List<User> contactList;
	
	public void save(final Context context, final JSONObject jsonObject){
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				if(contactList == null){
					contactList = new ArrayList<User>();
				}
				// Clearing keeps the saved list equal to this JSON alone, teachers first and
				// parents after.
				contactList.clear();
				// optJSONArray gives null when a key is missing or is not an array, and the null
				// checks below then skip that group.
				JSONArray studentList = jsonObject.optJSONArray("parentList");
				JSONArray teacherList = jsonObject.optJSONArray("teacherList");
				if(teacherList != null && teacherList.length() > 0){
					for(int j = 0; j < teacherList.length();j++ ){
						JSONObject teacherObject = teacherList.optJSONObject(j);
						// optString returns an empty string for a missing key, so a teacherName of
						// "Li" gives the nick "Li老师", and a missing name gives just "老师".
						String teacherChartId = teacherObject.optString("teacherChartId");
						String teacherHeadPic = teacherObject.optString("teacherHeadPic");
						String teacherName = teacherObject.optString("teacherName");
						User user = new User();
						user.setUsername(teacherChartId);
						user.setNick(teacherName + "老师");
						user.setHeadImagUrl(teacherHeadPic);
						contactList.add(user);
					}
				}
				if(studentList != null && studentList.length() > 0){
					for(int j = 0; j < studentList.length();j++ ){
						JSONObject studentObject = studentList.optJSONObject(j);
						String sheadpic = studentObject.optString("sheadpic");
						String sname = studentObject.optString("sname");
						String parentName = studentObject.optString("parentName");
						String parentRole = studentObject.optString("parentRole");
						String schartId = studentObject.optString("schartId");
						User user = new User();
						user.setUsername(schartId);
						// The nick joins student name, "的", role and parent name; for example,
						// sname "Tom", role "爸爸" and parentName "Wang" give "Tom的爸爸Wang".
						user.setNick(sname +"的"+parentRole+parentName);
						user.setHeadImagUrl(sheadpic);
						contactList.add(user);
					}
				}
				// The DAO is built once with the context of the first save and is reused by later
				// calls.
				if(userDAO == null){
					userDAO = new UserDao(context);
				}
				userDAO.saveContactList(contactList);
				Log.v(TAG, "保存成功contactList="+contactList.size());
			}
		});
	}
	
	public void addGroup(final JSONObject jsonObject, final String chatId){
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				JSONArray studentList = jsonObject.optJSONArray("parentList");
				JSONArray teacherList = jsonObject.optJSONArray("teacherList");
				if(studentList != null && studentList.length() > 0){
					ChatManager chatManager = new ChatManager();
					for(int j = 0; j < studentList.length();j++ ){
						JSONObject studentObject = studentList.optJSONObject(j);
					}
				}
			}
		});
	}
}
