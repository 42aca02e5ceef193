package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How to play a product: a group holds its steps (image and description) as plays.
 */
public class HowPlayBean implements Serializable {

	private String title;
	private String img;
	private String describe;
	private final List<HowPlayBean> plays = new ArrayList<HowPlayBean>();

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public List<HowPlayBean> getPlays() {
		return plays;
	}

	public void addHowPlay(HowPlayBean play) {
		plays.add(play);
	}
}
