/*
 * Holds a first course's state string together with an ewmImage and a wxNumber, all plain strings
 * with simple getters and setters.
 */
package com.sylevo.student.mobileapi.beans;

public class FirstCourseStateBean extends BaseBean {

	private String ewmImage;
	private String wxNumber;
	private String firstClassState;

	public String getEwmImage() {
		return ewmImage;
	}

	public void setEwmImage(String ewmImage) {
		this.ewmImage = ewmImage;
	}

	public String getWxNumber() {
		return wxNumber;
	}

	public void setWxNumber(String wxNumber) {
		this.wxNumber = wxNumber;
	}

	public String getFirstClassState() {
		return firstClassState;
	}

	public void setFirstClassState(String firstClassState) {
		this.firstClassState = firstClassState;
	}
}
