/*
 * Wraps one framework database handle in a lazily created singleton. It caches JSON blobs by key
 * and stamps data keys with the day they were last refreshed. It also stores user rows,
 * destinations, journeys and home-page info. Journey queries are scoped to the uid string read
 * from SessionManager, so preferences must be initialised before those calls. All methods share
 * the single `database` field opened in the constructor.
 */
package app.storage;

import api.ResponseParser;

import com.telleza.android.AppConfig;
import com.telleza.android.bean.DataVersion;
import com.telleza.android.bean.Destination;
import com.telleza.android.bean.HomeInfoBean;
import com.telleza.android.bean.Journey;
import com.telleza.android.bean.JsonData;
import com.telleza.android.bean.SlideBean;
import com.telleza.android.bean.Tablebean;
import com.telleza.android.bean.UserBean;

import java.util.List;

import org.zw.android.framework.IAccessDatabase;
import org.zw.android.framework.db.core.SQLiteParamUtils;
import org.zw.android.framework.impl.FrameworkFacade;
import org.zw.android.framework.util.DateUtils;
import org.zw.android.framework.util.NumberUtils;

/**
 * 本地数据库操作类
 * 
 * 
 */
public final class DataRepository {
	/**
	 * Stays null until the first getInstance call creates the repository.
	 */
	static DataRepository instance;

	private IAccessDatabase database;

	private DataRepository() {
		// Opens the database named "telleza.db" with schema version 6 through the framework
		// facade.
		database = FrameworkFacade.getFrameworkFacade().openDatabaseByName("telleza.db",
				6);
		// In debug mode the DataVersion, Destination and Journey tables are dropped before being
		// recreated below. Those three start empty, so isDataVersionCurrent is false for every key
		// until saveDataVersion runs. The UserBean, JsonData and HomeInfoBean tables are not
		// dropped.
		if (AppConfig.debugMode) {
			database.deleteTable(DataVersion.class);
			database.deleteTable(Destination.class);
			database.deleteTable(Journey.class);
		}
		database.createTable(Destination.class);
		database.createTable(DataVersion.class);
		database.createTable(UserBean.class);
		database.createTable(Journey.class);
		database.createTable(JsonData.class);
		database.createTable(HomeInfoBean.class);
	}

	public static DataRepository getInstance() {
		if (instance == null) {
			instance = new DataRepository();
		}
		return instance;
	}

	/**
	 * @Title: getCurrentDate
	 * @Description: 获取当前日期 格式：yyyy-MM-dd
	 * @return 当前日期 格式：yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		// Produces a day-granular "yyyy-MM-dd" string, which isDataVersionCurrent compares by
		// plain string equality.
		return DateUtils.toDateString(DateUtils.getCurrtentTimes(),
				"yyyy-MM-dd");
	}

	public void saveJsonData(JsonData data) {
		if (data != null) {
			// Deleting any row with the same datakey before the save keeps one row per key for
			// writes made here. getSliderList relies on this when it reads the single "slider"
			// entry.
			database.execute("delete from JsonData where datakey = ? ",
					SQLiteParamUtils.toParamemter(data.getDatakey()));
			database.saveObject(data);
		}
	}

	public List<SlideBean> getSliderList() {
		JsonData data = database.queryObject(
				"select * from JsonData where datakey = ? ",
				SQLiteParamUtils.toParamemter("slider"), JsonData.class);
		// Returns null when no row exists, the stored string is null or parsing throws. A parse
		// exception is printed and swallowed.
		if (data != null && data.getDatastr() != null) {
			try {
				return ResponseParser.parseSlides(data.getDatastr());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public boolean saveTablebean(Tablebean bean) {
		if (bean != null) {
			// An id above zero marks a row that is already persisted, so it is updated in place;
			// otherwise it is inserted. The result is true only when the framework reports a count
			// above zero.
			if (bean.getId() > 0) {
				return database.updateObject(bean) > 0;
			}
			return database.saveObject(bean) > 0;
		}
		return false;
	}

	public void saveObjects(List<?> list) {
		database.saveObjectList(list);
	}

	public void deleteAll(Class<?> clazz) {
		database.deleteAll(clazz);
	}

	public void saveDataVersion(final String dataKey) {
		String currentDate = getCurrentDate();
		DataVersion dataVersion = database.queryObject(
				"select * from DataVersion where dataKey = ? ",
				SQLiteParamUtils.toParamemter(dataKey), DataVersion.class);
		// With no row yet for this key, a new one is inserted; otherwise the existing row's date
		// is overwritten with today's.
		if (dataVersion == null) {
			dataVersion = new DataVersion();
			dataVersion.setDataKey(dataKey);
			dataVersion.setDataVersion(currentDate);
			database.saveObject(dataVersion);
		} else {
			dataVersion.setDataVersion(currentDate);
			database.updateObject(dataVersion);
		}
	}

	public boolean isDataVersionCurrent(final String dataKey) {
		String currentDate = getCurrentDate();
		DataVersion dataVersion = database.queryObject(
				"select * from DataVersion where dataKey = ? ",
				SQLiteParamUtils.toParamemter(dataKey), DataVersion.class);
		if (dataVersion == null || dataVersion.getDataVersion() == null) {
			return false;
		}
		// Example: a key stamped on an earlier day holds a date string that differs from today's,
		// so this returns false and the caller treats the data as stale.
		return dataVersion.getDataVersion().equals(currentDate);
	}

	/**
	 * @Title: getUserBean
	 * @Description: 获取用户信息
	 */
	public UserBean getUserBean(String uid) {
		return database.queryObject("select * from UserBean where userId = ?",
				SQLiteParamUtils.toParamemter(uid), UserBean.class);
	}

	public void deleteUserBean(String uid) {
		database.execute("delete from UserBean where userId = ?",
				SQLiteParamUtils.toParamemter(uid));
	}

	public Destination findDestinationByName(String keyword) {
		// The keyword is wrapped in % on both sides, so it matches anywhere in the name. A null
		// keyword becomes the literal pattern "%null%". Only one row is returned even when several
		// match.
		return database.queryObject("select * from destination where name like ?",
				SQLiteParamUtils.toParamemter("%" + keyword + "%"), Destination.class);
	}

	public List<Destination> getDomesticDestinations() {
		return database.queryObjects("select * from destination where overseas = 0",
				Destination.class);
	}

	public List<Destination> getHotDestinations() {
		// Filters on hotDes = 1 alone, so both domestic and overseas rows are included.
		return database.queryObjects("select * from destination where hotDes = 1",
				Destination.class);
	}

	public List<Destination> getOverseasDestinations() {
		return database.queryObjects(
				"select * from destination where overseas = 1 and hotDes = 0 order by label ASC",
				Destination.class);
	}

	public List<Destination> getOverseasHotDestinations() {
		return database.queryObjects(
				"select * from destination where overseas = 1 and hotDes = 2 order by label ASC",
				Destination.class);
	}

	public List<Destination> findDestinationsByLabel(String keyword, int overseas) {
		// Prefix match on label: a keyword "B" becomes "B%" and matches labels that start with B,
		// limited to the given overseas flag.
		return database.queryObjects("select * from destination where label like ? and overseas = ?",
				SQLiteParamUtils.toParamemter(keyword + "%", overseas), Destination.class);
	}

	public void saveJourneys(List<Journey> journeys) {
		if (journeys != null) {
			// The current user's journeys are read before the table is dropped and recreated.
			// After that, the table holds only what this loop writes, so a journey missing from
			// the incoming list is gone.
			List<Journey> dbJourneys = getJourneys();
			database.deleteTable(Journey.class);
			database.createTable(Journey.class);

			int uid = NumberUtils.toInt(SessionManager.getUid());
			for (Journey data : journeys) {
				boolean isNew = true;
				if (dbJourneys != null) {
					for (Journey dbJourney : dbJourneys) {
						// A matching jid keeps the stored row, including its selected value, and
						// takes only the new subject and cover icon. Example: stored jid 3 has
						// selected 1 and the incoming list has jids 3 and 5. Jid 3 is saved with
						// selected 1, and jid 5 is saved with selected 0.
						if (data.getJid() == dbJourney.getJid()) {
							isNew = false;
							dbJourney.setSubject(data.getSubject());
							dbJourney.setCoverIcon(data.getCoverIcon());
							dbJourney.setUid(uid);
							database.saveObject(dbJourney);
							break;
						}
					}
				}
				if (isNew) {
					data.setSelected(0);// 新旅程重置为未选中状态
					data.setUid(uid);
					database.saveObject(data);
				}
			}
		}
	}

	public List<Journey> getJourneys() {
		return database.queryObjects("select * from Journey where uid = ?",
				SQLiteParamUtils.toParamemter(SessionManager.getUid()),
				Journey.class);
	}

	public Journey getSelectedJourney() {
		// Rows with selected 0 are skipped, and the highest selected value comes first, so the
		// single returned row is the top-ranked selected journey.
		return database
				.queryObject(
						"select * from Journey where uid = ? and selected <> 0 order by selected DESC",
						SQLiteParamUtils.toParamemter(SessionManager.getUid()),
						Journey.class);
	}

	public void deleteJourney(int jid) {
		database.execute("delete from Journey where jid = ?",
				SQLiteParamUtils.toParamemter(jid));
	}

	public void selectJourney(Journey journey) {
		if (journey != null) {
			// Clearing selected on every row first, then setting it to 1 on the given jid, leaves
			// exactly that journey marked. Reversing the two statements would clear the new
			// selection too.
			database.execute("UPDATE Journey set selected = ? ",
					SQLiteParamUtils.toParamemter(0));
			database.execute("UPDATE Journey set selected = ? where jid = ?",
					SQLiteParamUtils.toParamemter(1, journey.getJid()));
		}
	}

	/**
	 * @Title: getHomeInfo
	 * @Description: 获取本地缓存的首页信息
	 */
	public HomeInfoBean getHomeInfo() {
		List<HomeInfoBean> list = database.queryObjects(
				"select * from HomeInfoBean order by id DESC", null, HomeInfoBean.class);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * @Title: saveHomeInfo
	 * @Description: 缓存首页数据到本地
	 * @param homeInfoBean
	 */
	public void saveHomeInfo(HomeInfoBean homeInfoBean) {
		if (homeInfoBean != null) {
			// Deleting every row first makes the saved bean the only cached home info.
			database.deleteAll(HomeInfoBean.class);
			database.saveObject(homeInfoBean);
		}
	}
}
