/*
 * Holds a user's profile, account data and counters as one database row, which the framework maps
 * from the annotated fields: each ColumnText field becomes a text column and each ColumnInt field
 * an integer column. Getters and setters only read and write fields, with no checks or
 * conversions, so a null string or a zero count is stored exactly as set. Being Serializable, a
 * whole instance can travel as an Intent or Bundle extra.
 */
package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.ColumnText;
import org.zw.android.framework.db.Table;

/**
 * Signed-in user or a user shown in a list. Stored in table UserBean (SessionManager keeps the
 * current user there by userId); tags holds the tag names joined with commas.
 */
@Table(TableName = "UserBean")
public class UserBean extends Tablebean implements Serializable {

	@ColumnText
	private String userId;
	@ColumnText
	private String sid;
	@ColumnText
	private String nickName;
	@ColumnText
	private String avatar;
	@ColumnText
	private String mobile;
	@ColumnText
	private String email;
	@ColumnText
	private String signature;
	@ColumnText
	private String password;
	/**
	 * The joined string is stored as given; nothing in this class splits or joins it.
	 */
	@ColumnText
	private String tags;
	/**
	 * Kept as text rather than a number, so any arithmetic on the score has to parse it first.
	 */
	@ColumnText
	private String score;
	@ColumnText
	private String favorableUrl;
	/**
	 * Has a setter but no getter in this class, as do grade and unreadsplendid.
	 */
	@ColumnText
	private String json;
	/**
	 * Count columns are plain ints and read 0 on a new instance until a setter or a loaded row
	 * fills them.
	 */
	@ColumnInt
	private int attCount;
	@ColumnInt
	private int fansCount;
	@ColumnInt
	private int groupid;
	@ColumnInt
	private int reviewCount;
	@ColumnInt
	private int unreadReviewCount;
	@ColumnInt
	private int grade;
	@ColumnInt
	private int unreadsplendid;
	/**
	 * The only field without a column annotation; it starts false and is changed in memory through
	 * its setter.
	 */
	private boolean followStatus;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFavorableUrl() {
		return favorableUrl;
	}

	public void setFavorableUrl(String favorableUrl) {
		this.favorableUrl = favorableUrl;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public int getAttCount() {
		return attCount;
	}

	public void setAttCount(int attCount) {
		this.attCount = attCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getUnreadReviewCount() {
		return unreadReviewCount;
	}

	public void setUnreadReviewCount(int unreadReviewCount) {
		this.unreadReviewCount = unreadReviewCount;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setUnreadsplendid(int unreadsplendid) {
		this.unreadsplendid = unreadsplendid;
	}

	public boolean isFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(boolean followStatus) {
		this.followStatus = followStatus;
	}
}
