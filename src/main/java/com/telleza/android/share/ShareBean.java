package com.telleza.android.share;

import java.io.Serializable;

/**
 * What a share sends: a title, a text, one picture and a link. shareType 1 is a picture, 2 a
 * text, 3 a web page.
 */
public class ShareBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private int shareType;
	private String imgPath;
	private String url;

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

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
