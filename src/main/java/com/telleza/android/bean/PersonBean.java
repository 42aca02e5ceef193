/*
 * Plain data holder for a user profile: ID, nickname, score, three avatar sizes, comment, fan and
 * follow counts, and a follow flag, each with a getter and setter and no checks.
 */
package com.telleza.android.bean;

import java.io.Serializable;

public class PersonBean implements Serializable {

	/**
	 * The three avatar fields are independent strings; setting one size doesn't fill the others.
	 */
	private String bigAvatar;
	/**
	 * The counts and the follow flag are ints that read 0 until set, so an unfilled bean can't be
	 * told apart from one with zero counts.
	 */
	private int commentCount;
	private int fansCount;
	private int followCount;
	/** 关注标记 */
	private int followFlag;
	private String middleAvatar;
	private String nickName;
	/**
	 * Score is stored as text, not as a number, and is returned exactly as it was set.
	 */
	private String score;
	private String smallAvatar;
	private String userId;

	public String getBigAvatar() {
		return bigAvatar;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getFollowFlag() {
		return followFlag;
	}

	public String getMiddleAvatar() {
		return middleAvatar;
	}

	public String getNickName() {
		return nickName;
	}

	public String getScore() {
		return score;
	}

	public String getSmallAvatar() {
		return smallAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public void setBigAvatar( String bigAvatar ) {
		this.bigAvatar = bigAvatar;
	}

	public void setCommentCount( int commentCount ) {
		this.commentCount = commentCount;
	}

	public void setFansCount( int fansCount ) {
		this.fansCount = fansCount;
	}

	public void setFollowCount( int followCount ) {
		this.followCount = followCount;
	}

	public void setFollowFlag( int followFlag ) {
		this.followFlag = followFlag;
	}

	public void setMiddleAvatar( String middleAvatar ) {
		this.middleAvatar = middleAvatar;
	}

	public void setNickName( String nickName ) {
		this.nickName = nickName;
	}

	public void setScore( String score ) {
		this.score = score;
	}

	public void setSmallAvatar( String smallAvatar ) {
		this.smallAvatar = smallAvatar;
	}

	public void setUserId( String userId ) {
		this.userId = userId;
	}
}
