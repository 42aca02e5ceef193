/*
 * Stores a single play step as two independent strings, image and description, each null until its
 * setter runs and kept as given.
 */
package com.telleza.android.bean;

import java.io.Serializable;

/**
 * 玩法的一步：图片和说明。
 */
public class PlayingBean implements Serializable {

	private String image;
	private String description;

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
