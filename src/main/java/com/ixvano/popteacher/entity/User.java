/*
 * Represents a user with ID, names, phone, avatar, auth value, device ID, level, location, grade
 * and a store array, plus factories for fixed sample users.
 */
package com.ixvano.popteacher.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable{
	public String uid;
	public String uname;
	public String mobile;
	public String avatar;
	public String auth;
	public String device_id;
	public int level;
	public String thname;
	public String location;
	public String grade;
	public String[] store;
	
	public User(){}

	/**
	 * Fills every field except store, which stays null.
	 */
	public User(String uid, String uname, String mobile, String avatar, String auth,
				String device_id,String thname,String location,String grade,int level) {
		this.uid = uid;
		this.uname = uname;
		this.mobile = mobile;
		this.avatar = avatar;
		this.auth = auth;
		this.device_id = device_id;
		this.thname = thname;
		this.location = location;
		this.grade = grade;
		this.level = level;
	}

	public static User getSingleTestData() {
		User user = new User("111","张三", "10000000000", "http://xxx", "1234", "dddd","张小三","北京","七年级",3);
		return user;
	}

	/**
	 * Builds 15 users that share uid "111" and differ only in uname, which gets the loop index
	 * appended, 0 through 14.
	 */
	public static List<User> getListTestData() {
		List<User> users = new ArrayList<>();
		for (int i = 0; i < 15 ; i++){
			User user = new User("111","张三"+i, "10000000000", "http://xxx", "1234", "dddd","张小三","北京","七年级",3);
			users.add(user);
		}
		return users;
	}

	/**
	 * Same pattern with 10 users and a different base name, indexes 0 through 9.
	 */
	public static List<User> getListTestData2() {
		List<User> users = new ArrayList<>();
		for (int i = 0; i < 10 ; i++){
			User user = new User("111","李四"+ i, "10000000000", "http://xxx", "1234", "dddd","张小三","北京","七年级",3);
			users.add(user);
		}
		return users;
	}
}
