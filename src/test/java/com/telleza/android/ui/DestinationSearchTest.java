/*
 * Robolectric tests of destination search (by keyword, by current location, and in result mode)
 * and of the city chooser with its hot-city, letter-index and overseas paths. A `Geocoder` shadow
 * answers every reverse lookup with the one `Address` that a test puts in its static field. A
 * `@Before` method resets that field and the activity's static `current` destination, so no test
 * sees another test's location. The helpers type a keyword and fire the keyboard's search action,
 * find a list row by name, and click it, returning the intent that the click started.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;
import app.storage.DataRepository;

import com.telleza.android.AppConfig;
import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.bean.Destination;
import com.telleza.android.ui.destination.HotDestinationDetailActivity;
import com.telleza.android.ui.destination.HotDestinationListActivtiy;
import com.telleza.android.view.HotDestinationListView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Destination search (keyword, current location, result mode) and the city chooser. */
@Config(shadows = DestinationSearchTest.CityGeocoder.class)
public class DestinationSearchTest extends AppTestBase {

	/** Geocoder answering with one fixed address, whichever instance asks. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * This field is shared by every `Geocoder` instance; while it is null, lookups return
		 * null, just as when no address is found.
		 */
		static Address address;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			return address == null ? null : Arrays.asList(address);
		}
	}

	@Before
	public void resetLocation() {
		// `current` is static and would otherwise carry a located city from one test into the
		// next.
		DestinationSearchActivity.current = new Destination();
		CityGeocoder.address = null;
	}

	static void search(DestinationSearchActivity a, String keyword) {
		a.mSearchBar.getSearchInput().setText(keyword);
		// Firing `IME_ACTION_SEARCH` on the field behaves as if the keyboard's search key had been
		// pressed, and that is what starts the query.
		a.mSearchBar.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	static Destination row(DestinationSearchActivity a, String name) {
		// This is a linear scan by exact name. An `AssertionError` that names the missing row
		// makes the failure readable.
		for (Destination d : a.mAdapter.mData) if (name.equals(d.getName())) return d;
		throw new AssertionError("no row " + name);
	}

	static Intent click(DestinationSearchActivity a, Destination d) {
		// The row's position is taken from the adapter's data; a null view and id 0 are enough for
		// the list's item listener. The returned intent is null when the click started nothing.
		a.mListView.performItemClick(null, a.mAdapter.mData.indexOf(d), 0);
		return nextStarted(a);
	}

	@Test
	public void keywordFindsCitiesAndSpots() {
		DestinationSearchActivity a = start(DestinationSearchActivity.class, new Intent());
		search(a, "悉尼");
		waitFor(() -> a.mAdapter.getCount() > 1);
		// Row 0 is a fixed row with type -1. It is still there when a search finds nothing.
		assertEquals(-1, a.mAdapter.getItem(0).getDesType());
		Intent spot = click(a, row(a, "悉尼港游船观鲸"));
		assertEquals(HotDestinationDetailActivity.class.getName(), spot.getComponent().getClassName());
		// A spot opens its detail screen with the product id in "_pid", while a city opens the
		// spot list with the whole `Destination` in "_des".
		assertEquals("1001", spot.getStringExtra("_pid"));
		Intent city = click(a, row(a, "悉尼"));
		assertEquals(HotDestinationListActivtiy.class.getName(), city.getComponent().getClassName());
		assertEquals("101", ((Destination) city.getSerializableExtra("_des")).getCode());
	}

	@Test
	public void noResultAndBlankKeywordKeepTheList() {
		DestinationSearchActivity a = start(DestinationSearchActivity.class, new Intent());
		// A keyword made only of spaces counts as empty.
		search(a, "   ");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		search(a, "火星");
		waitFor(() -> "没有搜索到相关目的地或者产品".equals(ShadowToast.getTextOfLatestToast()));
		// A search with no match leaves only the fixed first row.
		assertEquals(1, a.mAdapter.getCount());
	}

	@Test
	public void withResultReturnsThePick() {
		DestinationSearchActivity a = start(DestinationSearchActivity.class,
				new Intent().putExtra("_withresult", true));
		search(a, "皇后");
		waitFor(() -> a.mAdapter.getCount() > 1);
		// In result mode a click starts nothing. It sets `RESULT_OK` with the picked destination
		// and finishes the screen.
		assertNull(click(a, row(a, "皇后镇")));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("104", ((Destination) shadowOf(a).getResultIntent().getSerializableExtra("_des")).getCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void currentLocationRowOpensTheLocatedCity() {
		// City data is loaded first, and the wait for its cache version lets the located city name
		// match a stored city.
		ApiClient.initCity(null);
		waitFor(() -> DataRepository.getInstance().isDataVersionCurrent(AppConfig.cacheDescKey));
		Address addr = new Address(Locale.CHINA);
		addr.setLocality("三亚市");
		addr.setAddressLine(0, "海南省三亚市吉阳区");
		// Any reverse lookup now answers with this address.
		CityGeocoder.address = addr;
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		loc.setLatitude(18.25);
		loc.setLongitude(109.51);
		loc.setTime(System.currentTimeMillis());
		// The network provider is enabled with a fresh last-known location, which is what the
		// screen reads for its position.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, loc);

		DestinationSearchActivity a = start(DestinationSearchActivity.class, new Intent());
		// The locality found by reverse lookup is matched to city code "201".
		waitFor(() -> "201".equals(DestinationSearchActivity.current.getCode()));
		// The location row shows the full address line.
		assertTrue(texts(a.mListView).contains("海南省三亚市吉阳区"));
		Intent it = click(a, a.mAdapter.getItem(0));
		HotDestinationListActivtiy list = start(HotDestinationListActivtiy.class, it);
		// The spot list is the refreshable list inside the city screen's custom view.
		ListView spots = ((HotDestinationListView) list.findViewById(R.id.short_trip_layout)).getRefreshableView();
		waitFor(() -> texts(spots).contains("蜈支洲岛潜水体验"));
	}

	@Test
	public void chooserPicksHotCityIndexOrSearchResult() {
		DestinationChooseActivity c = start(DestinationChooseActivity.class, new Intent());
		// Hot cities arrive after loading, so the test waits for the label to appear.
		waitFor(() -> texts(c.findViewById(R.id.fg_inland_hot_layout)).contains("三亚"));
		// hot city → "_out"
		findText(c.findViewById(R.id.fg_inland_hot_layout), "三亚").performClick();
		// A hot city is returned under "_out".
		assertEquals("三亚", ((Destination) shadowOf(c).getResultIntent().getSerializableExtra("_out")).getName());

		// letter → index screen, whose pick comes back through the chooser
		DestinationChooseActivity c2 = start(DestinationChooseActivity.class, new Intent());
		findText(c2.findViewById(R.id.fg_inland_index_layout), "L").performClick();
		Intent idx = nextStarted(c2);
		assertEquals("L", idx.getStringExtra("_key"));
		DestinationIndexActivity i = start(DestinationIndexActivity.class, idx);
		// The index screen lists cities for the letter it received in "_key".
		assertEquals("丽江", i.mAdapter.getItem(0).getName());
		i.mListView.performItemClick(null, 0, 0);
		// Passing the index screen's result back makes the chooser return that city under "_out".
		shadowOf(c2).receiveResult(idx, shadowOf(i).getResultCode(), shadowOf(i).getResultIntent());
		assertEquals("丽江", ((Destination) shadowOf(c2).getResultIntent().getSerializableExtra("_out")).getName());

		// the search item opens search in result mode
		DestinationChooseActivity c3 = start(DestinationChooseActivity.class, new Intent());
		c3.mActionBar.findItemById(R.id.action_bnt_search).performClick();
		// The search item starts the search screen with "_withresult" set.
		assertTrue(nextStarted(c3).getBooleanExtra("_withresult", false));

		// overseas tab: hot cities first, then the rest by letter
		c3.bntOverseas.performClick();
		ListView overseas = (ListView) c3.findViewById(R.id.list_view);
		// The overseas list fills asynchronously and is expected to reach 8 rows.
		waitFor(() -> overseas.getCount() == 8);
		overseas.performItemClick(null, 0, 0);
		// The first row, a hot city, is returned at once.
		assertEquals("墨尔本", ((Destination) shadowOf(c3).getResultIntent().getSerializableExtra("_out")).getName());
	}

	/**
	 * A depth-first search over the view tree for a `TextView` whose full text equals the given
	 * string. It returns the first match in child order, or null when none is found.
	 */
	static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				View f = findText(((ViewGroup) v).getChildAt(k), text);
				if (f != null) return f;
			}
		}
		return null;
	}
}
