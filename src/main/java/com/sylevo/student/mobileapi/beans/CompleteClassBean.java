/*
 * Carries data for sharing a completed course: points available and gained, a word, a commodity id
 * and image, and a popup flag. Every field, the points and the popup flag included, is a String,
 * so callers compare or parse the text.
 */
package com.sylevo.student.mobileapi.beans;

/**
 * 课程完成 的分享
 */
public class CompleteClassBean extends BaseBean {
	
	/**
	 * A fixed serial version, so stored instances keep loading as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 4424245932346554643L;
	
	private String availPoints;
	private String word;
	private String commodityId;
	private String isPopup;
	private String commodityImage;
	private String gotPoints;
	
	public String getAvailPoints() {
		return availPoints;
	}
	public void setAvailPoints(String availPoints) {
		this.availPoints = availPoints;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getCommodityId() {
		return commodityId;
	}
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	public String getIsPopup() {
		return isPopup;
	}
	public void setIsPopup(String isPopup) {
		this.isPopup = isPopup;
	}
	public String getCommodityImage() {
		return commodityImage;
	}
	public void setCommodityImage(String commodityImage) {
		this.commodityImage = commodityImage;
	}
	public String getGotPoints() {
		return gotPoints;
	}
	public void setGotPoints(String gotPoints) {
		this.gotPoints = gotPoints;
	}
}
