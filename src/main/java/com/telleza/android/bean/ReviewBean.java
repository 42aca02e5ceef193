/*
 * Holds one review or one reply: the author, several scores, the text, image URLs and a list of
 * replies. The replies are themselves ReviewBean objects, so a review and its replies form a tree.
 * Scalar fields are set one by one. The image and reply lists are final, start empty and grow
 * through the add methods or through the live lists the getters return.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.util.StringUtils;

public class ReviewBean implements Serializable {
	
	private int rid;
	private int ogid;
	private int pid;
	private String uid;
	private String uname;
	private String uicon;
	private int readed;
	/**
	 * score is a double, while the four part scores and avgscore are floats. None of them is
	 * computed from the others here.
	 */
	private double score;
	private float viewScore;
	private float planScore;
	private float activeScore;
	private float serviceScore;
	private float avgscore;
	private int comtype;
	private String timeformat;
	private String time;
	private String title;
	private String content;
	private final List<String> imgs =new ArrayList<String>();
	
	/**
	 * Replies nest without a depth limit, since each reply can hold its own replays list.
	 */
	private final List<ReviewBean> replays=new ArrayList<ReviewBean>();
	private int replayId;
	/**
	 * Set on its own rather than derived from replays.size(), so the two can differ.
	 */
	private int replayCount;
	private String replayUid;
	private String replayUname;
	private String replayTime;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getReaded() {
		return readed;
	}
	public void setReaded(int readed) {
		this.readed = readed;
	}
	public int getPid() {
		return pid;
	}
	

	public float getAvgscore() {
		return avgscore;
	}
	public void setAvgscore(float avgscore) {
		this.avgscore = avgscore;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public int getComtype() {
		return comtype;
	}
	public void setComtype(int comtype) {
		this.comtype = comtype;
	}
	public float getViewScore() {
		return viewScore;
	}
	public int getOgid() {
		return ogid;
	}
	public void setOgid(int ogid) {
		this.ogid = ogid;
	}
	public void setViewScore(float viewScore) {
		this.viewScore = viewScore;
	}
	public float getPlanScore() {
		return planScore;
	}
	public void setPlanScore(float planScore) {
		this.planScore = planScore;
	}
	public float getActiveScore() {
		return activeScore;
	}
	public void setActiveScore(float activeScore) {
		this.activeScore = activeScore;
	}
	public float getServiceScore() {
		return serviceScore;
	}
	public void setServiceScore(float serviceScore) {
		this.serviceScore = serviceScore;
	}
	
	public List<String> getImgs() {
		return imgs;
	}
	/**
	 * Drops any URL that StringUtils.isEmpty rejects.
	 */
	public void addImgs(String url){
		if(!StringUtils.isEmpty(url))
			imgs.add(url);
	}
	/**
	 * A null list is ignored, but every entry of a non-null list is copied as given, without the
	 * empty check used by the single-URL overload.
	 */
	public void addImgs(List<String> urls){
		if(urls!=null)
			imgs.addAll(urls);
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getTimeformat() {
		return timeformat;
	}
	public void setTimeformat(String timeformat) {
		this.timeformat = timeformat;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public String getUicon() {
		return uicon;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public void setUicon(String uicon) {
		this.uicon = uicon;
	}
	public List<ReviewBean> getReplays() {
		return replays;
	}
	public int getReplayCount() {
		return replayCount;
	}
	public void setReplayCount(int replayCount) {
		this.replayCount = replayCount;
	}
	public int getReplayId() {
		return replayId;
	}
	public void setReplayId(int replayId) {
		this.replayId = replayId;
	}
	
	public String getReplayUid() {
		return replayUid;
	}
	public void setReplayUid(String replayUid) {
		this.replayUid = replayUid;
	}
	public String getReplayUname() {
		return replayUname;
	}
	public void setReplayUname(String replayUname) {
		this.replayUname = replayUname;
	}
	public String getReplayTime() {
		return replayTime;
	}
	public void setReplayTime(String replayTime) {
		this.replayTime = replayTime;
	}
	/**
	 * Skips null. The same reply object added twice is stored twice.
	 */
	public void addReplay(ReviewBean replay){
		if(replay!=null){
			replays.add(replay);
		}
	}
	
	
	
	 
}
