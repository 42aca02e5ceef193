/*
 * Static helpers that map a level string to its badge drawable, fade a color's alpha with scroll
 * offset, compare the installed version name against a server VersionBean and offer an update
 * dialog, check for ASCII letters, write small numbers as Chinese numerals and step page indexes
 * within bounds. withAlpha and getAlphaFactor share the lazily computed cachedQuarterWidth, so
 * both ramp over the same distance. checkVersionUpdate wires an UpdateDialogListener into the
 * dialog, and that listener's cancel flag feeds back into later checks.
 */
package com.telleza.android.util;

import android.app.Activity;

import com.telleza.android.AppConfig;
import com.telleza.android.AppContext;
import com.telleza.android.R;
import com.telleza.android.bean.VersionBean;
import com.telleza.android.view.DialogVersionUpdate;

import java.util.HashMap;
import java.util.Map;

import org.zw.android.framework.util.NumberUtils;
import org.zw.android.framework.util.StringUtils;
import app.storage.PreferenceStore;

public final class VersionLevelUtil {
	/**
	 * Lowercase ASCII alphabet; isLetters also accepts the uppercase forms through their distance
	 * of 32 from these.
	 */
	static char[] LETTERS = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
			'u', 'v', 'w', 'x', 'y', 'z' };

	/**
	 * Only the keys "1" to "8" are present; getLevelIcon falls back to ic_lv_1 for any other key.
	 */
	static Map<String, Integer> LEVEL_ICONS = new HashMap<String, Integer>();

	static {
		LEVEL_ICONS.put("1", R.drawable.ic_lv_1);
		LEVEL_ICONS.put("2", R.drawable.ic_lv_2);
		LEVEL_ICONS.put("3", R.drawable.ic_lv_3);
		LEVEL_ICONS.put("4", R.drawable.ic_lv_4);
		LEVEL_ICONS.put("5", R.drawable.ic_lv_5);
		LEVEL_ICONS.put("6", R.drawable.ic_lv_6);
		LEVEL_ICONS.put("7", R.drawable.ic_lv_7);
		LEVEL_ICONS.put("8", R.drawable.ic_lv_8);
	}

	/**
	 * 取等级图标
	 * 
	 * @param lv
	 * @return
	 */
	public static int getLevelIcon(String lv) {
		// Null, empty or unknown levels all give ic_lv_1; for example "9" is not a key and gets
		// the level one icon.
		int result = R.drawable.ic_lv_1;
		if (!StringUtils.isEmpty(lv)) {
			Integer id = LEVEL_ICONS.get(lv);
			result = id != null ? id : R.drawable.ic_lv_1;
		}
		return result;
	}

	/**
	 * Holds a quarter of AppConfig.screenHeight, filled on first use by withAlpha or
	 * getAlphaFactor and reused afterwards; it is recomputed on each call while it is still 0.
	 */
	static int cachedQuarterWidth = 0;

	/**
	 * 取渐变alpha
	 * 
	 * @param y
	 * @param color
	 * @return
	 */
	public static int withAlpha(int y, int color) {
		if (y < 0) {
			y = 0;
		}
		if (cachedQuarterWidth == 0) {
			cachedQuarterWidth = AppConfig.screenHeight / 4;
		}
		int resultColor = 0;
		// Past the quarter height the color is fully opaque; below it, alpha grows linearly. With
		// a screen height of 1600 the quarter is 400, so y = 200 gives alpha (int)(255 * 0.5) =
		// 127, i.e. 0x7F over the color's RGB, and a negative y is clamped to alpha 0.
		if (y > cachedQuarterWidth) {
			resultColor = 0xFF000000 | (color & 0xFFFFFF);
		} else {
			int a = (int) (255f * ((float) y / cachedQuarterWidth));
			resultColor = (a << 24) | (color & 0xFFFFFF);
		}
		return resultColor;
	}

	/**
	 * 取渐变alpha因子
	 * 
	 * @return
	 */
	public static float getAlphaFactor(int y) {
		if (y < 0) {
			y = 0;
		}
		if (cachedQuarterWidth == 0) {
			cachedQuarterWidth = AppConfig.screenHeight / 4;
		}
		float result = 0;
		// Same ramp as withAlpha, but the result is capped at 0.95: with a quarter of 400, y = 200
		// gives 0.5, while y = 390 (0.975) and anything past the quarter return 0.95.
		if (y > cachedQuarterWidth) {
			result = 1;
		} else {
			result = ((float) y / cachedQuarterWidth);
		}
		float maxMultiple = 0.95f;
		if (result > maxMultiple) {
			return maxMultiple;
		}
		return result;
	}

	/**
	 * 与服务器版本比较, 有新版本时返回服务器版本, 并按需弹出更新对话框
	 * 
	 * @param context
	 * @param serverBean
	 * @param showTipDialog
	 * @param ignoreTip
	 *            为true时不再提示已忽略的版本
	 * @return 新版本, 没有则为null
	 */
	public static VersionBean checkVersionUpdate(final Activity context, VersionBean serverBean,
			boolean showTipDialog, boolean ignoreTip) {
		VersionBean matchVersion = null;
		if (serverBean != null) {
			String version = AppContext.getVersionName();
			String serverVersion = serverBean.getVersionNumber();
			if (serverVersion != null) {
				// Dots are swapped for "&" before splitting because split takes a regular
				// expression, in which a bare "." matches every character.
				String[] arrLocal = version.replace(".", "&").split("&");
				String[] arrServer = serverVersion.replace(".", "&").split("&");
				// Versions are compared only when both have exactly three parts; any other shape
				// leaves matchVersion null, so no update is reported.
				if (arrLocal.length == 3 && arrLocal.length == arrServer.length) {
					int n, l;
					// Parts are compared as numbers, major then minor then patch: server 1.10.0
					// beats local 1.9.5 on the minor part because 10 > 9, and equal versions fall
					// through to null.
					n = NumberUtils.toInt(arrLocal[0]);
					l = NumberUtils.toInt(arrServer[0]);
					if (l > n) {
						matchVersion = serverBean;
					} else if (l == n) {
						n = NumberUtils.toInt(arrLocal[1]);
						l = NumberUtils.toInt(arrServer[1]);
						if (l > n
								|| (l == n && NumberUtils
										.toInt(arrServer[2]) > NumberUtils
										.toInt(arrLocal[2]))) {
							matchVersion = serverBean;
						}
					}

					// The dialog is optional; the newer bean is returned even when showTipDialog
					// is false or the version was ignored.
					if (matchVersion != null && showTipDialog) {
						PreferenceStore prefs = PreferenceStore
								.getInstance();
						String prefKey = "ignore_"
								+ matchVersion.getVersionNumber();
						boolean isShowUpdate = true;
						// The "ignore_<version>" flag is set by UpdateDialogListener.onCancel and
						// is consulted only when ignoreTip is true, so with ignoreTip false the
						// dialog shows even for an ignored version.
						if (ignoreTip) {
							isShowUpdate = !prefs.getBooleanWithDefault(
									prefKey, false);
						}
						if (isShowUpdate) {
							final String url = matchVersion.getUrl();
							final String filename = "7doufeng_"
									+ matchVersion.getVersionNumber() + ".apk";
							try {
								DialogVersionUpdate mDlgUpdateVer = new DialogVersionUpdate(
										context);
								mDlgUpdateVer.setCanceledOnTouchOutside(false);
								mDlgUpdateVer.setDescribe(matchVersion
										.getDescription().replaceAll("&", "\n"));
								mDlgUpdateVer
										.setUpdateListener(new UpdateDialogListener(
												context, url, filename, prefs,
												prefKey));
								mDlgUpdateVer.show();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			}
		}
		return matchVersion;
	}

	/**
	 * 是否全为字母
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isLetters(String str) {
		boolean result = false;
		if (!StringUtils.isEmpty(str)) {
			boolean isLetter = false;
			char c;
			for (int n = 0; n < str.length(); n++) {
				isLetter = false;
				c = str.charAt(n);
				for (int i = 0; i < LETTERS.length; i++) {
					// LETTERS[i] - c == 32 matches the uppercase ASCII letter, since 'a' - 'A' is
					// 32; digits, spaces and non-ASCII letters match neither test.
					if (LETTERS[i] == c || LETTERS[i] - c == 32) {
						isLetter = true;
						break;
					}
				}
				// Returns false at the first non-letter: "Ab" gives true, "a1" gives false, and
				// null or empty input gives false.
				if (!isLetter) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * 转中文的阿拉伯数字转换(100以内)
	 * 
	 * @param num
	 * @return
	 */
	public static String toChineseNumeral(int num) {
		String result = "一";
		// Zero and negative inputs map to 一, the same as 1.
		if (num <= 0) {
			result = "一";
		} else if (num < 10) {
			result = digitToChinese(num);
		} else {
			// A tens digit of 1 prints no digit before 十, and a ones digit of 0 prints nothing
			// because digitToChinese returns an empty string: 10 gives 十, 15 gives 十五, 23 gives
			// 二十三. For 100 the tens value 10 is outside 1..9, so it comes out as 十.
			int tens = num / 10;
			int gens = num % 10;
			String strTens = (tens > 1 ? digitToChinese(tens) : "")
					+ "十";
			String strGens = digitToChinese(gens);
			result = strTens + strGens;
		}
		return result;
	}

	/**
	 * 单数字转中文数字
	 * 
	 * @param num
	 *            为1..9
	 * @return 中文数字
	 */
	private static String digitToChinese(int num) {
		// Any value outside 1..9, including 0, maps to the empty string, which toChineseNumeral
		// relies on for round tens such as 20.
		String digit = num == 1 ? "一"
				: num == 2 ? "二"
						: num == 3 ? "三" : num == 4 ? "四" : num == 5 ? "五"
								: num == 6 ? "六" : num == 7 ? "七"
										: num == 8 ? "八" : num == 9 ? "九" : "";
		return digit;
	}

	/**
	 * Steps back one page, never below 0: previousPage(0) is 0.
	 */
	public static int previousPage(int current) {
		current -= 1;
		if (current < 0) {
			current = 0;
		}
		return current;
	}

	/**
	 * Steps forward one page, capped at 99: nextPage(99) stays 99.
	 */
	public static int nextPage(int current) {
		current += 1;
		if (current > 99) {
			current = 99;
		}
		return current;
	}
}
