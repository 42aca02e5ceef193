/*
 * Holds a name and an ImageBean for one addition entry; both start null and change only through
 * the plain getters and setters.
 */
package com.telleza.android.bean;

import java.io.Serializable;

public class AdditionBean implements Serializable {
    /**
     * image
     */
    private ImageBean imageUrl;
    /**
     * 标题、类型
     */
    private String name;

    public ImageBean getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setImageUrl(ImageBean imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
