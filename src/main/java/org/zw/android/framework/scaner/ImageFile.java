/*
 * Holder for one scanned image's path, filled by FileScaner.
 */
package org.zw.android.framework.scaner;

/**
 * 扫描到的图片文件
 */
public class ImageFile {

	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
