/*
 * Holds three integer status codes with plain getters and setters; because they are primitive
 * ints, an unset code reads 0 and never null.
 */
package com.sylevo.student.mobileapi.beans;

public class TeacherStatusBean extends BaseBean {
	private int infoStatus;
	private int courseStatus;
	private int applyStatus;

	public int getInfoStatus() {
		return infoStatus;
	}
	public void setInfoStatus(int infoStatus) {
		this.infoStatus = infoStatus;
	}
	public int getCourseStatus() {
		return courseStatus;
	}
	public void setCourseStatus(int courseStatus) {
		this.courseStatus = courseStatus;
	}
	public int getApplyStatus() {
		return applyStatus;
	}
	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
}
