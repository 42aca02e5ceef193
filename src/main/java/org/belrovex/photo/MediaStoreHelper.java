/*
 * Reads the external image media store to build album summaries and image lists, skipping images
 * smaller than 10 KiB and walking each cursor from its last row to its first. It also provides
 * file helpers for a temporary camera file and for saving bitmaps as JPEG, plus a crop-and-scale
 * routine and safe-guarded bitmap recycling used by that routine.
 */
package org.belrovex.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zw.android.framework.util.FileUtil;
import org.zw.android.framework.util.StringUtils;

public final class MediaStoreHelper {

	/**
	 * Name of the synthetic first folder in listFolders, which counts every qualifying image
	 * across all buckets.
	 */
	public final static String recentFolderLabel = "最近使用";

	/**
	 * Used as the path of a placeholder first item in listImages when needCamera is true, so
	 * callers can tell it apart from real images.
	 */
	public final static String cameraFolderLabel = "照相机";

	// 小于该大小的图片在显示时过滤掉
	final static int minImageSize = 10 * 1024;

	/**
	 * 创建临时图片文件
	 */
	public static File getTempFile(Context context, String photoPath) {
		// Returns null when the temp directory cannot be resolved; otherwise photoPath is
		// concatenated onto the directory string as is, and any existing file there is deleted so
		// the caller starts fresh.
		File f = null;
		String photoDir = getTempDirectory(context);
		if (!StringUtils.isEmpty(photoDir)) {
			File dir = new File(photoDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
			f = new File(photoDir + photoPath);
		}
		if (f != null && f.exists()) {
			f.delete();
		}
		return f;
	}

	/**
	 * 临时图片路径
	 */
	public final static String getTempDirectory(Context context) {
		// A null result from FileUtil passes straight through, which makes getTempFile return
		// null.
		String result = FileUtil.createLocalDevicePath(context,
				new StringBuffer().append("temp/camera/").toString());
		return (result == null ? null : result);
	}

	/**
	 * 保存图片到指定的文件
	 */
	public final static File saveBitmap(Bitmap b, int quality, String savefile) {
		// Returns null when the bitmap is null, the path is empty, or the stream cannot be opened;
		// the return value of compress is not checked.
		File file = null;
		FileOutputStream fos = null;
		if (b != null && !StringUtils.isEmpty(savefile)) {
			try {
				file = new File(savefile);
				fos = new FileOutputStream(file);
				b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			} catch (IOException e) {
				file = null;
			} finally {
				// Closing in finally releases the stream on both success and failure; errors from
				// close are ignored.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return file;
	}

	private static ContentResolver getResolver(Context context) {
		// A null context gives a null resolver.
		ContentResolver cr = context != null ? context.getContentResolver()
				: null;
		return cr;
	}

	/**
	 * The first entry is the recent folder, followed by one entry per bucket display name in the
	 * order buckets first appear during the backward walk, so the recent count equals the sum of
	 * the bucket counts.
	 */
	public static List<PhotoFolder> listFolders(Context context) {
		ContentResolver resolver = getResolver(context);
		final List<PhotoFolder> folders = new ArrayList<PhotoFolder>();
		final Map<String, PhotoFolder> map = new HashMap<String, PhotoFolder>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE }, null, null, null);

		if (cursor != null) {
			try {
				// On a fresh cursor moveToNext lands on the first row and is false only when there
				// are no rows, so an empty store yields an empty list before the jump to the last
				// row.
				if (cursor.moveToNext()) {
					cursor.moveToLast();
					// The recent folder's cover is the last row's path, taken before any size
					// check.
					PhotoFolder pf = new PhotoFolder(recentFolderLabel, 0, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), true);
					folders.add(pf);
					do {
						int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
						if (size >= minImageSize) {
							pf.incrementCount(); // 自动累加最近使用图片数
							String key = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
							PhotoFolder p = null;
							// Buckets are keyed by display name. Example: qualifying rows A, B, A
							// walked backward give recent count 3, folder A count 2 listed before
							// folder B count 1.
							if (map.keySet().contains(key)) {
								p = map.get(key);
								p.incrementCount();
							} else {
								p = new PhotoFolder(key, 1, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
								map.put(key, p);
								folders.add(p);
							}
						}
					} while (cursor.moveToPrevious());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		return folders;
	}

	/**
	 * 获取所有图片信息
	 */
	public static List<PhotoItem> listImages(Context context, boolean needCamera) {
		ContentResolver resolver = getResolver(context);
		List<PhotoItem> photos = new ArrayList<PhotoItem>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE }, null, null, MediaStore.Images.Media.DATE_ADDED);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					if (needCamera) {
						PhotoItem cimg = new PhotoItem();
						cimg.setPath(cameraFolderLabel);
						photos.add(cimg);
					}
					cursor.moveToLast();
					do {
						long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
						// 过滤过小的图片
						if (size >= minImageSize) {
							PhotoItem p = new PhotoItem();
							p.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
							photos.add(p);
						}
					} while (cursor.moveToPrevious());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		return photos;
	}
	
	/**
	 * 查询指定目录下的图片信息
	 * @param context Context
	 * @param folderName 目录名称
	 */
	public static List<PhotoItem> listImagesInFolder(Context context, String folderName){
		ContentResolver resolver = getResolver(context);
		List<PhotoItem> photos = new ArrayList<PhotoItem>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE }, MediaStore.Images.Media.BUCKET_DISPLAY_NAME+" = ?", new String[] { folderName }, MediaStore.Images.Media.DATE_ADDED);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					cursor.moveToLast();
					do {
						long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
						// 过滤过小的图片
						if (size >= minImageSize) {
							PhotoItem p = new PhotoItem();
							p.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
							photos.add(p);
						}
					} while (cursor.moveToPrevious());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		return photos;
	}

	private static void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * 按目标宽高比裁剪并缩放图片
	 * 
	 * @param bitmap
	 *            被缩放的图片
	 * @param width
	 *            目标宽度
	 * @param hight
	 *            目标高度
	 */
	public final static Bitmap cropAndScale(Bitmap bitmap, int width, int hight) {
		// Keeps the top-left region that matches the target aspect ratio, then scales it. Example:
		// a 400x200 source with a 100x100 target has r=1 and r1=2, so the width becomes 200 and a
		// 200x200 region is scaled to 100x100. Any throwable, such as a null bitmap, makes the
		// result null.
		Bitmap target = null;
		try {
			// 1.判断图片大小
			int srcWidth = bitmap.getWidth();
			int srcHight = bitmap.getHeight();

			float r = (float) width / (float) hight;
			float r1 = (float) srcWidth / (float) srcHight;

			if (r1 > r) {
				// 源图更宽时按目标宽高比裁剪宽度
				srcWidth = (int) (srcHight * r);
			} else {
				srcHight = (int) (srcWidth / r);
			}
			// 2.从原始图片中剪切指定大小的图片作缩略图
			Bitmap sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHight);
			// 3. 缩放到指定大小
			target = Bitmap.createScaledBitmap(sourceBitmap, width, hight, true);
			// The intermediate is recycled only when it is distinct from both the result and the
			// input, because createBitmap can return the input itself and createScaledBitmap can
			// return its source when the sizes already match.
			if (target != null && target != sourceBitmap && sourceBitmap != bitmap) {
				recycleBitmap(sourceBitmap);
			}
		} catch (Throwable t) {
		}
		return target;
	}
	
	/**
	 * 释放bitmap
	 * @param bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		try {
			// Null or already-recycled bitmaps are skipped, and exceptions are printed rather than
			// thrown.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
