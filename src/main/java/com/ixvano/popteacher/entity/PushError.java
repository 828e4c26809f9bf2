/*
 * Pairs a class code with an error code, both private strings behind getters and setters.
 */
package com.ixvano.popteacher.entity;

public class PushError {

	//班级code
    private String classCode;
	//错误code
    private String errorCode;
    
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	
}
