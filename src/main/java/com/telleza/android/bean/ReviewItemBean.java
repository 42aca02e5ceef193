/*
 * Holds one user review: the reviewer's ID, nickname and three avatar links, the review ID, full
 * and short content, publish time, rating and a list of review tags. The tag list is final and
 * created in the constructor. The other fields are plain getters and setters with no checks.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 点评实体
 */
public class ReviewItemBean implements Serializable {
	// 用户上传头像地址
	private String avatarBig;
	private String avatarMiddle;
	private String avatarSmall;

	// 点评Id
	private int cid;

	// 内容
	private String content;

	// 简短内容
	private String contentSummary;

	// 发布时间
	private Date publishTime;

	// 评分
	private double rating;

	// 点评标签
	private final List<ReviewTagBean> reviewTags;

	// 用户名称
	private String userNickname;

	// 用户Id
	private String userid;

	public ReviewItemBean() {

		// 点评标签
		reviewTags = new ArrayList<ReviewTagBean>();
	}

	public void addReviewTag( ReviewTagBean tag ) {
		if ( tag != null ) {
			reviewTags.add( tag );
		}
	}

	/**
	 * A null list is ignored, but every element of a non-null list is added, nulls included,
	 * unlike addReviewTag.
	 */
	public void addReviewTags( List<ReviewTagBean> tags ) {
		if ( tags != null ) {
			reviewTags.addAll( tags );
		}
	}

	public String getAvatarBig() {
		return avatarBig;
	}

	public String getAvatarMiddle() {
		return avatarMiddle;
	}

	public String getAvatarSmall() {
		return avatarSmall;
	}

	public int getCid() {
		return cid;
	}

	public String getContent() {
		return content;
	}

	public String getContentSummary() {
		return contentSummary;
	}

	/**
	 * Returns the stored Date object itself, and setPublishTime keeps the caller's object, so
	 * changing either Date changes this review's time.
	 */
	public Date getPublishTime() {
		return publishTime;
	}

	/**
	 * Rating is a double that reads 0.0 until set.
	 */
	public double getRating() {
		return rating;
	}

	public List<ReviewTagBean> getReviewTags() {
		return reviewTags;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public String getUserid() {
		return userid;
	}

	public void setAvatarBig( String avatarBig ) {
		this.avatarBig = avatarBig;
	}

	public void setAvatarMiddle( String avatarMiddle ) {
		this.avatarMiddle = avatarMiddle;
	}

	public void setAvatarSmall( String avatarSmall ) {
		this.avatarSmall = avatarSmall;
	}

	public void setCid( int cid ) {
		this.cid = cid;
	}

	public void setContent( String content ) {
		this.content = content;
	}

	public void setContentSummary( String contentSummary ) {
		this.contentSummary = contentSummary;
	}

	public void setPublishTime( Date publishTime ) {
		this.publishTime = publishTime;
	}

	public void setRating( double rating ) {
		this.rating = rating;
	}

	public void setUserNickname( String userNickname ) {
		this.userNickname = userNickname;
	}

	public void setUserid( String userid ) {
		this.userid = userid;
	}
}
