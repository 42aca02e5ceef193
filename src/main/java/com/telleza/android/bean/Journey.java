/*
 * Represents a user's journey as a row in table Journey plus extra data held in memory. The
 * annotated fields (ids, selection flag, image count, subject, cover, departure and destination
 * with their ids, start, end and duration) map to columns through the Tablebean base, whose own
 * auto key id is separate from jid. The share url, author icon and nickname, share count, operable
 * flag and the SplendidBean list carry no column annotation. Splendid entries are appended through
 * addSplendidBean and read back as the same live list.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.ColumnText;
import org.zw.android.framework.db.Table;

/**
 * A journey of the signed-in user. Stored in table Journey (uid = owner, selected = the journey
 * chosen for publishing).
 */
@Table(TableName = "Journey")
public class Journey extends Tablebean implements Serializable {

	/**
	 * jid and the inherited auto key are different numbers: the key comes from the database, while
	 * jid is set from outside through setJid.
	 */
	@ColumnInt
	private int jid;
	@ColumnInt
	private int uid;
	/**
	 * An int so it maps to an int column; the class comment says it marks the journey chosen for
	 * publishing, but nothing here keeps that to one journey.
	 */
	@ColumnInt
	private int selected;
	@ColumnInt
	private int imgCount;
	@ColumnText
	private String subject;
	@ColumnText
	private String coverIcon;
	@ColumnText
	private String depart;
	/**
	 * Place ids are stored as text, unlike the int jid and uid, so any match against them is a
	 * string comparison.
	 */
	@ColumnText
	private String departId;
	@ColumnText
	private String destination;
	@ColumnText
	private String destinationId;
	/**
	 * Start, end and duration are plain strings; no format is parsed or checked here.
	 */
	@ColumnText
	private String startTime;
	@ColumnText
	private String endTime;
	@ColumnText
	private String duration;
	private String shareUrl;
	private String uicon;
	private String unickname;
	private int sharenumber;
	private int isoperable;
	/**
	 * A final list, so getmSplendids never returns null; it has no column annotation, so its
	 * entries belong only to the object in memory.
	 */
	private final List<SplendidBean> mSplendids = new ArrayList<SplendidBean>();

	public int getJid() {
		return jid;
	}

	public void setJid(int jid) {
		this.jid = jid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getCoverIcon() {
		return coverIcon;
	}

	public void setCoverIcon(String coverIcon) {
		this.coverIcon = coverIcon;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getUicon() {
		return uicon;
	}

	public void setUicon(String uicon) {
		this.uicon = uicon;
	}

	public String getUnickname() {
		return unickname;
	}

	public void setUnickname(String unickname) {
		this.unickname = unickname;
	}

	public int getSharenumber() {
		return sharenumber;
	}

	public void setSharenumber(int sharenumber) {
		this.sharenumber = sharenumber;
	}

	public void setIsoperable(int isoperable) {
		this.isoperable = isoperable;
	}

	public List<SplendidBean> getmSplendids() {
		return mSplendids;
	}

	public void addSplendidBean(SplendidBean splendid) {
		mSplendids.add(splendid);
	}
}
