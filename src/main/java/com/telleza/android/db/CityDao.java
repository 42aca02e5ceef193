/*
 * Reads the cached city list and keeps short histories of picked cities and activity
 * classifications in one database. Every public method goes through db(), which opens the database
 * by name and, whenever the handle differs from the cached one, creates the two record tables
 * before use. City queries copy Destination rows into CityBean or CityBeanDesHot through toCities.
 * Each save deletes the earlier entry with the same key and stores a new one stamped with the
 * current time, so a history reads newest first and holds a key once.
 */
package com.telleza.android.db;

import com.telleza.android.bean.CityBean;
import com.telleza.android.bean.CityBeanDesHot;
import com.telleza.android.bean.Destination;
import com.telleza.android.bean.RecordProductClassify;
import com.telleza.android.bean.RecordSearchCity;
import com.telleza.android.bean.RegionBean;

import app.storage.DataRepository;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.IAccessDatabase;
import org.zw.android.framework.db.core.SQLiteParamUtils;
import org.zw.android.framework.impl.FrameworkFacade;

/**
 * 城市与选择记录：城市读自 ApiClient.initCity 缓存的 Destination 表（DataRepository 的库），
 * 选过的城市和活动分类记在同一个库里，最近的在前。
 */
public final class CityDao {

	/**
	 * Created by getInstance on its first call and never reset afterwards.
	 */
	static CityDao instance;

	private IAccessDatabase database;

	private CityDao() {
	}

	/** DataRepository 的库（应用换了 Context 时为新库），首次用到时建记录表 */
	private IAccessDatabase db() {
		DataRepository.getInstance();
		// Compared by reference: a different handle means a database where the record tables may
		// not exist yet.
		IAccessDatabase current = FrameworkFacade.getFrameworkFacade().openDatabaseByName("telleza.db", 6);
		if (current != database) {
			database = current;
			database.createTable(RecordSearchCity.class);
			database.createTable(RecordProductClassify.class);
		}
		return database;
	}

	public static CityDao getInstance() {
		if (instance == null) {
			instance = new CityDao();
		}
		return instance;
	}

	/**
	 * 城市列表。regionId 是旧版本的国家 id，缓存的城市不带它，所以给出全部（非热门）城市，按英文名排序。
	 */
	public List<CityBean> getCities(String regionId) {
		return toCities(db().queryObjects("select * from Destination where hotDes = 0 order by label ASC",
				Destination.class), CityBean.class);
	}

	/** 热门城市（国内与海外） */
	public List<CityBeanDesHot> getHotCities() {
		return toCities(db().queryObjects("select * from Destination where hotDes > 0", Destination.class),
				CityBeanDesHot.class);
	}

	public List<RecordSearchCity> getSearchHistory() {
		// At most five rows, newest timecode first.
		return db().queryObjects("select * from RecordCity order by timecode DESC limit 5", RecordSearchCity.class);
	}

	/** 记下选过的城市；同一城市只保留最近一次 */
	public void saveSearchRecord(RegionBean city) {
		// Deleting first keeps one row per rid; picking the same city twice leaves a single row
		// with the later time.
		db().execute("delete from RecordCity where rid = ?", SQLiteParamUtils.toParamemter(city.getRid()));
		RecordSearchCity record = new RecordSearchCity();
		record.setRid(city.getRid());
		record.setRname(city.getRname());
		record.setRnameEn(city.getRnameEn());
		record.setCountryName(city.getCountryName());
		record.setCountryNameEn(city.getCountryNameEn());
		record.setTimecode(System.currentTimeMillis());
		db().saveObject(record);
	}

	public List<RecordProductClassify> getProductClassifyRecords() {
		return db().queryObjects("select * from RecordProductClassify order by timecode DESC limit 5",
				RecordProductClassify.class);
	}

	/** 记下选过的活动分类；同一分类只保留最近一次 */
	public void saveProductClassifyRecord(RecordProductClassify record) {
		db().execute("delete from RecordProductClassify where key = ?", SQLiteParamUtils.toParamemter(record.getKey()));
		record.setTimecode(System.currentTimeMillis());
		db().saveObject(record);
	}

	private static <T extends CityBean> List<T> toCities(List<Destination> list, Class<T> type) {
		List<T> cities = new ArrayList<T>();
		for (Destination d : list) {
			try {
				// newInstance needs an accessible no-argument constructor; any failure is rethrown
				// as IllegalStateException and the whole list is lost.
				T city = type.newInstance();
				city.setRid(d.getCode());
				city.setRname(d.getName());
				city.setRnameEn(d.getLabel());
				city.setCountryName(d.getAddress());
				// Nothing from Destination fills the English country name, so it is always an
				// empty string, never null.
				city.setCountryNameEn("");
				cities.add(city);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return cities;
	}
}
