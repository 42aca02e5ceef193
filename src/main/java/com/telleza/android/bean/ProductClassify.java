/*
 * Describes one product category as a key and a name held by SelectItemBean. Static lookup tables
 * map each category id to its icon resources and are built once when the class loads. Static
 * methods turn an id, given as an int or as a key string, into a display name or an icon, and
 * build the full category list in the order of Types. Instance methods look up icons for this
 * object's key, and unknown ids fall back to a default instead of null.
 */
package com.telleza.android.bean;

import com.telleza.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zw.android.framework.util.NumberUtils;

public class ProductClassify extends SelectItemBean implements Serializable {
	
	/**
	 * Holds one entry per id in Types. It is read by getListProductClassifyIconId, and by
	 * getChooseTypeIcon when focus is false.
	 */
	private static Map<Integer, Integer> TypeIcon=new HashMap<Integer, Integer>();

	/** 所有分类 id，顺序即列表中的顺序 */
	private static final int[] Types = {1, 3, 6, 8, 9, 10, 11, 13, 18, 19, 20, 100};
	/** 选中时的图标、搜索页的图标 */
	private static Map<Integer, Integer> TagIcon = new HashMap<Integer, Integer>();
	private static Map<Integer, Integer> SearchIcon = new HashMap<Integer, Integer>();
	
	static{
		TypeIcon.put(1, R.drawable.ic_type_1);
		TypeIcon.put(3, R.drawable.ic_type_3);
		TypeIcon.put(6, R.drawable.ic_type_6);
		TypeIcon.put(8, R.drawable.ic_type_8);
		TypeIcon.put(9, R.drawable.ic_type_9);
		TypeIcon.put(10, R.drawable.ic_type_10);
		TypeIcon.put(11, R.drawable.ic_type_11);
		TypeIcon.put(13, R.drawable.ic_type_13);
		TypeIcon.put(18, R.drawable.ic_type_18);
		TypeIcon.put(19, R.drawable.ic_type_19);
		TypeIcon.put(20, R.drawable.ic_type_20);
		TypeIcon.put(100, R.drawable.ic_type_100);
		// tag and search run parallel to Types: entry i belongs to Types[i]. All three arrays must
		// keep the same length and order, or the loop below fails while the class loads or pairs
		// icons with the wrong id.
		int[] tag = {R.drawable.ic_type_1_tag, R.drawable.ic_type_3_tag, R.drawable.ic_type_6_tag, R.drawable.ic_type_8_tag,
				R.drawable.ic_type_9_tag, R.drawable.ic_type_10_tag, R.drawable.ic_type_11_tag, R.drawable.ic_type_13_tag,
				R.drawable.ic_type_18_tag, R.drawable.ic_type_19_tag, R.drawable.ic_type_20_tag, R.drawable.ic_type_100_tag};
		int[] search = {R.drawable.home_classify_1_selector, R.drawable.home_classify_3_selector, R.drawable.home_classify_6_selector,
				R.drawable.home_classify_8_selector, R.drawable.home_classify_9_selector, R.drawable.home_classify_10_selector,
				R.drawable.home_classify_11_selector, R.drawable.home_classify_13_selector, R.drawable.home_classify_18_selector,
				R.drawable.home_classify_19_selector, R.drawable.home_classify_20_selector, R.drawable.home_classify_100_selector};
		for (int i = 0; i < Types.length; i++) {
			TagIcon.put(Types[i], tag[i]);
			SearchIcon.put(Types[i], search[i]);
		}
	}

	
	
	public ProductClassify() {
		super();
	}
	
	public ProductClassify(String ptypeid,String name){
		super();
		this.setKey(ptypeid);
		this.setKeyName(name);
	}
	
	@Override
	public boolean equals(Object o) { 
		// Two categories are equal when their keys are equal, whatever their names. List.contains
		// and List.remove rely on this.
		return this.getKey().equals(((ProductClassify)o).getKey());  
	}
	
	public static int getListProductClassifyIconId(int id){
		// Unknown ids fall back to ic_type_1, whereas getChooseTypeIcon falls back to the type 100
		// icons.
		return  TypeIcon.get(id)!=null?TypeIcon.get(id):R.drawable.ic_type_1;
	}
	
	public static String getTagName(int type){
		return getTagName(String.valueOf(type));
	}
	
	/**
	 * Matches exact strings only: "8" gives 潜水, while null, "08" or " 8" give the fallback 其他.
	 */
	public static String getTagName(String type){
		if(type==null){
			return "其他";
		}
		if(type.equals("1")){//自行车
			return "自行车";
		}else if(type.equals("3")){//越野车
			return "越野车";
		}else if(type.equals("6")){//徒步
			return "徒步";
		}else if(type.equals("8")){//潜水
			return "潜水";
		}else if(type.equals("9")){//漂流
			return "漂流";
		}else if(type.equals("10")){//皮划艇
			return "皮划艇";
		}else if(type.equals("11")){//游船
			return "游船";
		}else if(type.equals("13")){//观鲸
			return "观鲸";
		}else if(type.equals("18")){//直升机
			return "直升机";
		}else if(type.equals("19")){//热气球
			return "热气球";
		}else if(type.equals("20")){//巴士
			return "巴士";
		}else if(type.equals("100")){//其他
			return "其他";
		}
		return "其他";
	}

	/** 所有分类（名称见 getTagName） */
	public static List<ProductClassify> getFilterProductClassify() {
		// Builds new objects on each call: twelve entries in Types order, each named by
		// getTagName.
		List<ProductClassify> list = new ArrayList<ProductClassify>();
		for (int type : Types) {
			list.add(new ProductClassify(String.valueOf(type), getTagName(type)));
		}
		return list;
	}

	public static List<SelectItemBean> getAllProductClassify() {
		// Copies into a new list because a List<ProductClassify> cannot be returned as a
		// List<SelectItemBean> directly.
		return new ArrayList<SelectItemBean>(getFilterProductClassify());
	}

	public static List<ProductClassify> getHomeSearchProductClassify() {
		return getFilterProductClassify();
	}

	/** 分类图标，focus 时为选中样式 */
	public static int getChooseTypeIcon(String key, boolean focus) {
		// For key "8", focus true gives ic_type_8_tag and focus false gives ic_type_8. An id
		// missing from the maps, such as 7, gives the type 100 icon in the matching style.
		int id = NumberUtils.toInt(key);
		Integer icon = focus ? TagIcon.get(id) : TypeIcon.get(id);
		return icon != null ? icon : (focus ? R.drawable.ic_type_100_tag : R.drawable.ic_type_100);
	}

	public int getIconIdByChooseFocus() {
		return getChooseTypeIcon(getKey(), true);
	}

	public int getFilterIcon(boolean selected) {
		return getChooseTypeIcon(getKey(), selected);
	}

	public int getSearchIconId() {
		Integer icon = SearchIcon.get(NumberUtils.toInt(getKey()));
		return icon != null ? icon : R.drawable.home_classify_100_selector;
	}
}
