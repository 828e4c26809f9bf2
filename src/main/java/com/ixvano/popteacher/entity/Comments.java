/*
 * Holds one comment's ID, order name, content and description as public strings.
 */
package com.ixvano.popteacher.entity;

public class Comments {
	public String commentId ;
	public String orderName;
	public String commContent;
	public String commDesc;
}
