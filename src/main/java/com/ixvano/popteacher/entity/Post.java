/*
 * Represents one comment post with content, quoted text, picture, audio, praise count, status,
 * creation time and author User, plus factories that build fixed sample posts.
 */
package com.ixvano.popteacher.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class Post implements Serializable{
	public String pid;//评论id
	public int floor;//楼层
	public String content;
	public String quote;
	public int quote_floor;
	public String pic;//评论图片
	public String audio;//音频
	public String audio_duration;//音频时长
	public int praise_count;//点赞数
	public int status;
	public int created;//评论时间
	public User user;

	/**
	 * Leaves every field at its default: null references and 0 for floor, quote_floor,
	 * praise_count, status and created.
	 */
	public Post(){}


	/**
	 * Sets six fields; floor, quote, quote_floor, audio_duration, praise_count and status keep
	 * their defaults.
	 */
	public Post(String pid, String content, String pic, String audio, int created,User user) {
		this.pid = pid;
		this.content = content;
		this.pic = pic;
		this.audio = audio;
		this.created = created;
		this.user = user;
	}

	@Override
	public String toString() {
		return "Post [pid=" + pid + ", floor=" + floor + ", content="
				+ content + ", quote=" + quote + ", quote_floor=" + quote_floor
				+ ", pic=" + pic + ", audio=" + audio + ", audio_duration="
				+ audio_duration + ", praise_count=" + praise_count
				+ ", status=" + status + ", created=" + created + ", user="
				+ user + "]";
	}
	
	public static Post getSingleTestData() {
		Post post = new Post("123","你好你好","http://","http://",1234567890,User.getSingleTestData());
		return post;
	}

	/**
	 * Returns three new posts sharing pid "123" and one sample author each: long text only, short
	 * text with a picture, and audio with no text.
	 */
	public static List<Post> getListTestData() {
		List<Post> posts = new ArrayList<>();
		posts.add(new Post("123","你好你好你好你好你好你好你好你好你好你好你好你好你好" +
				"你好你好你好你好你好你好你好你好你好你好你好你好你好",null,null,1234567890,User.getSingleTestData()));
		posts.add(new Post("123","哈哈","http://",null,1234567890,User.getSingleTestData()));
		posts.add(new Post("123",null,null,"http://",1234567890,User.getSingleTestData()));
		return posts;
	}
	
	
}
