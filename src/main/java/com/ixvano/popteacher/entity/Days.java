/*
 * Holds one day's label in a single public string.
 */
package com.ixvano.popteacher.entity;

/**
 * 每天星期
 */
public class Days {
	public String everyday;
	
	
}
