/*
 * Builds sample list data made of string-keyed maps.
 */
package com.ixvano.popteacher.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestOfAll {
	
	/**
	 * Each call returns a new list of ten separate HashMaps, each with the same four keys title,
	 * content, time and lenght, all holding strings.
	 */
	public static List<Map<String, Object>> getList(){
		List<Map<String, Object>> lists = new ArrayList<Map<String,Object>>();
		
		for (int i = 0; i < 10; i++) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("title", "雏鹰行动--学习一帮一 本次班会主题");
		map.put("content", "为其21天希望每一位成绩优异的同学都可以帮助以为需要帮助的同学，共同进步，活动结束后，会评选最佳雏鹰奖和最佳进步奖。");
		map.put("time", "5");
		map.put("lenght", "5");
		
		lists.add(map);
		}
		
		return lists;	
		
	}

}
