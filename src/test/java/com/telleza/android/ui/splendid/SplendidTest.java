/*
 * Exercises the moment screens under Robolectric: publishing a moment with photos and a tag, the
 * journey page with praise, comments, replies and deletion, the photo gallery and grid, and the
 * shared feeds. Most tests log in as one of two users and then reopen pages to check what the
 * server kept, using detail() to start SplendidJourneyDetailActivity and wait for its loaded
 * mBean. The photo picker and journey creator are not run; their results are fed back through
 * receiveResult with built intents. Animated steps advance the main looper clock so that their
 * end-of-animation work runs before the next check.
 */
package com.telleza.android.ui.splendid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.storage.MemoryCache;
import api.ApiClient;
import app.storage.PreferenceStore;

import com.telleza.android.AppTestBase;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.ImageBean;
import com.telleza.android.bean.Journey;
import com.telleza.android.preview.PreviewHorizontalPhotosActivity;
import com.telleza.android.preview.PreviewPhotosActivity;
import com.telleza.android.preview.ViewTouchImage;
import com.telleza.android.ui.CreateJourneyIIActivity;
import com.telleza.android.ui.HomeDragActivity;
import com.telleza.android.ui.SelectDateActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;

import com.nineoldandroids.animation.ValueAnimator;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Moments: publish one to a journey, open a journey's moments, praise, comment, delete, gallery, feeds. */
public class SplendidTest extends AppTestBase {

	/** Animations an earlier test left running would hold back the frames of this test's ones. */
	@Before
	public void clearAnimations() {
		ValueAnimator.clearAllAnimations();
	}

	/**
	 * Depth-first, pre-order search that returns v itself or the first descendant of the given
	 * type, or null when there is none.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The moment row of the detail page that shows the text. */
	static View moment(SplendidJourneyDetailActivity d, String text) {
		// Checks only the direct children of mContent and returns the first whose text contains
		// text. Null means there is no such moment, which is how a deletion is detected.
		for (int i = 0; i < d.mContent.getChildCount(); i++) {
			if (texts(d.mContent.getChildAt(i)).contains(text)) return d.mContent.getChildAt(i);
		}
		return null;
	}

	/** A finger tap; the tag buttons click once their bounce has played. */
	static void tap(View v) {
		// Both events carry the same time, so the pair is a tap rather than a long press; the 2
		// seconds of looper time let the bounce animation end and its click run.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static int rows(ListView list) {
		// Counts data rows only: for example, an adapter of 6 with one header and one footer gives
		// 4.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static SplendidJourneyDetailActivity detail(Intent intent) {
		SplendidJourneyDetailActivity d = start(SplendidJourneyDetailActivity.class, intent);
		// mBean is null until the journey has loaded.
		waitFor(() -> d.mBean != null);
		return d;
	}

	String photo(Activity a, String name) throws Exception {
		File f = new File(a.getCacheDir(), name);
		// Writes a 64 by 48 RGB PNG into the activity's cache directory with ImageIO and returns
		// its path, so the publish screen gets a real image file in place of a picked photo.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
		return f.getPath();
	}

	@Test
	public void publishesAMomentWithTwoPhotosAndATagThenDeletesIt() throws Exception {
		login("13800000002", "123456");
		SplendidPublishActivity p = start(SplendidPublishActivity.class, new Intent());
		// journey is filled once the user's journey has loaded; for user 2 it is the journey later
		// opened as jid 301.
		waitFor(() -> p.journey != null);
		assertEquals("澳洲东海岸之旅", p.subject.getText().toString());

		find(p.imageSelector, ImageButton.class).performClick();
		// The add button inside imageSelector starts the photo picker for a result with request
		// code 13.
		IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(13, pick.requestCode);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo(p, "p1.png"));
		paths.add(photo(p, "p2.png"));
		// The picker itself is not run; its result is built with the two paths under
		// "_out_selector".
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("_out_selector", paths));
		assertEquals(2, p.imageSelector.getSelected().size());
		tap(p.tag1);
		assertEquals(1, p.tags.size());
		p.desInput.setText("大堡礁浮潜，鱼群就在身边");
		// Publishing starts from the action bar's confirm item. Once the post is done the screen
		// finishes and starts the journey page.
		p.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		waitFor(() -> p.isFinishing());

		Intent next = nextStarted(p);
		assertEquals(SplendidJourneyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(301, next.getIntExtra("_jid", 0));
		SplendidJourneyDetailActivity d = detail(next);
		View row = moment(d, "大堡礁浮潜");
		assertNotNull(row);
		assertTrue(texts(row.findViewById(R.id.item_splendid_tag_layout)).length() > 0);
		LinearLayout imgs = row.findViewById(R.id.item_splendid_img_layout);
		// The first child of the image layout is a row that holds both photos.
		assertEquals(2, ((ViewGroup) imgs.getChildAt(0)).getChildCount());

		row.findViewById(R.id.item_bnt_delete).performClick();
		// Deletion asks first; confirming in the latest dialog removes the moment, and the
		// journey's other moment must stay.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
		waitFor(() -> moment(d, "大堡礁浮潜") == null);
		assertNotNull(moment(d, "悉尼歌剧院"));
	}

	@Test
	public void publishingNeedsAJourneyAndAPhoto() {
		// user 1 has no journey yet: the row offers to create one
		login("13800000001", "123456");
		SplendidPublishActivity p = start(SplendidPublishActivity.class, new Intent());
		// User 1 has no journey, so the row shows the create text and publishing is refused with a
		// toast.
		waitFor(() -> "创建行程".equals(p.subject.getText().toString()));
		p.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		assertEquals("请先选择行程", ShadowToast.getTextOfLatestToast());

		p.journeyLayout.performClick();
		IntentForResult create = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(CreateJourneyIIActivity.class.getName(), create.intent.getComponent().getClassName());
		// The create screen is asked for with "hasResult" so that it returns the new journey; a
		// Journey built here comes back as "_obj".
		assertTrue(create.intent.getBooleanExtra("hasResult", false));
		Journey j = new Journey();
		j.setJid(301);
		j.setSubject("澳洲东海岸之旅");
		shadowOf(p).receiveResult(create.intent, Activity.RESULT_OK, new Intent().putExtra("_obj", j));
		assertEquals("澳洲东海岸之旅", p.subject.getText().toString());

		p.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		// With a journey but no photo, publishing is refused with another toast.
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

		// leaving with text entered asks first
		p.desInput.setText("草稿");
		// Back with text entered shows the confirm dialog instead of finishing; only the dialog's
		// ok button finishes the screen.
		p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(p.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void picksTheDateOfTheMomentOnTheCalendar() {
		login("13800000002", "123456");
		SplendidPublishActivity p = start(SplendidPublishActivity.class, new Intent());
		waitFor(() -> p.journey != null);
		p.timeLayout.performClick();
		IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(16, pick.requestCode);
		SelectDateActivity s = start(SelectDateActivity.class, pick.intent);
		Calendar month = Calendar.getInstance();
		TextView title = s.findViewById(R.id.ac_select_date_title);
		// The title is computed from today's date in "yyyy年MM月" form. After next, Calendar.add
		// moves the date to the following month, rolling December over into January of the next
		// year.
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), title.getText().toString());
		s.findViewById(R.id.ac_select_date_bnt_next).performClick();
		month.add(Calendar.MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), title.getText().toString());
		// day finds the first TextView reading "15" in the pager, and the click goes to its
		// parent, the day cell.
		View day = day(s.findViewById(R.id.ac_select_date_viewpage), "15");
		((View) day.getParent()).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());

		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		// The expected text is the 15th of the next month as yyyy-MM-dd; it must appear on the
		// screen and be stored as the journey's start time.
		month.set(Calendar.DAY_OF_MONTH, 15);
		String shown = new SimpleDateFormat("yyyy-MM-dd").format(month.getTime());
		assertEquals(shown, p.time.getText().toString());
		assertEquals(shown, p.journey.getStartTime());
	}

	static View day(View v, String text) {
		// Like find, but matches a TextView by exact text, depth-first, and returns null when none
		// matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View d = day(((ViewGroup) v).getChildAt(i), text);
				if (d != null) return d;
			}
		}
		return null;
	}

	@Test
	public void praisesAndCommentsOnAMoment() {
		login("13800000001", "123456");
		SplendidJourneyDetailActivity d = detail(new Intent().putExtra("_jid", 302));
		assertTrue(texts(d.mScrollView).contains("新西兰南岛追光"));
		View row = moment(d, "皇后镇热气球");
		// Before any praise, the row's praise layout is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.item_splendid_praise_layout).getVisibility());

		// The row's review button opens a popup that offers praise and review; praise is chosen
		// here.
		row.findViewById(R.id.item_splendid_bnt_review).performClick();
		d.bntPraise.performClick();
		waitFor(() -> "取消".equals(d.praiseIcon.getText().toString()));
		// the popup closes once the praise animation has played
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(d.popView.isShowing());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_splendid_praise_layout).getVisibility());

		// The popup is opened again, this time for a comment typed into replay_input.
		row.findViewById(R.id.item_splendid_bnt_review).performClick();
		d.bntReview.performClick();
		((EditText) d.findViewById(R.id.replay_input)).setText("好想去！");
		d.findViewById(R.id.replay_bnt).performClick();
		View comments = row.findViewById(R.id.item_splendid_review_layout);
		waitFor(() -> texts(comments).contains("好想去！"));
		// someone else's moment has no delete button
		assertEquals(View.GONE, row.findViewById(R.id.item_bnt_delete).getVisibility());
	}

	@Test
	public void galleryOfAMomentPraisesAndComments() {
		login("13800000001", "123456");
		SplendidJourneyDetailActivity d = detail(new Intent().putExtra("_jid", 302));
		LinearLayout imgs = moment(d, "特卡波湖").findViewById(R.id.item_splendid_img_layout);
		((ViewGroup) imgs.getChildAt(0)).getChildAt(1).performClick();
		Intent open = nextStarted(d);
		assertEquals(PreviewHorizontalPhotosActivity.class.getName(), open.getComponent().getClassName());

		PreviewHorizontalPhotosActivity g = start(PreviewHorizontalPhotosActivity.class, open);
		String counter = texts(g.findViewById(R.id.ac_preview_h_count_tv));
		// counter is passed as the failure message, so a failure shows the text that was read.
		assertTrue(counter, counter.startsWith("3/3"));
		assertTrue(texts(g.findViewById(R.id.item_gallery_describe)).contains("特卡波湖"));
		// user 1 has praised this one already: the button takes it back
		assertEquals("2", texts(g.findViewById(R.id.item_praise_count)).trim());
		assertEquals("取消", texts(g.findViewById(R.id.item_bnt_praise)).trim());
		// The praise count drops from 2 to 1 and the button text switches back.
		g.findViewById(R.id.item_bnt_praise).performClick();
		waitFor(() -> texts(g.findViewById(R.id.item_praise_count)).trim().equals("1"));
		assertEquals("赞", texts(g.findViewById(R.id.item_bnt_praise)).trim());

		g.findViewById(R.id.item_bnt_review).performClick();
		((EditText) g.findViewById(R.id.replay_input)).setText("星空绝了");
		g.findViewById(R.id.replay_bnt).performClick();
		waitFor(() -> "添加评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The review count rises to 3 once the toast has appeared.
		assertEquals("3", texts(g.findViewById(R.id.item_review_count)).trim());

		// a single tap on the picture hides the bars
		View picture = find(g.findViewById(R.id.ac_preview_h_imgs), ViewTouchImage.class);
		long t = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		View bars = g.findViewById(R.id.text_layout);
		// Each poll advances the main looper by 100 ms, so work that the tap posted with a delay
		// gets to run and hide the bars.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return bars.getVisibility() != View.VISIBLE;
		});
	}

	@Test
	public void feedsOpenTheJourneyOfAMoment() {
		// A nonzero unread count is stored first; opening the feed resets it to 0.
		PreferenceStore.getInstance().putInt("_unread_splendid", 5);
		SplendidSharedListActivity feed = start(SplendidSharedListActivity.class, new Intent());
		assertEquals(0, PreferenceStore.getInstance().getInt("_unread_splendid"));
		ListView list = feed.mListView.getRefreshableView();
		waitFor(() -> rows(list) > 0);
		assertEquals(4, rows(list));
		// The first data row comes after the headers; it is built and clicked to open journey 302.
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(texts(first).contains("皇后镇热气球"));
		first.performClick();
		assertEquals(302, nextStarted(feed).getIntExtra("_jid", 0));

		// "_uid" is passed as a string; the list shows user 2's journeys.
		SplendidJourneyListActivity mine = start(SplendidJourneyListActivity.class, new Intent().putExtra("_uid", "2"));
		ListView journeys = mine.mListView.getRefreshableView();
		waitFor(() -> rows(journeys) > 0);
		View row = journeys.getAdapter().getView(journeys.getHeaderViewsCount(), null, journeys);
		assertTrue(texts(row).contains("澳洲东海岸之旅"));
		row.performClick();
		assertEquals(301, nextStarted(mine).getIntExtra("_jid", 0));
	}

	@Test
	public void repliesToACommentOnTheJourneyPage() {
		login("13800000002", "123456");
		SplendidJourneyDetailActivity d = detail(new Intent().putExtra("_jid", 302));
		LinearLayout comments = moment(d, "特卡波湖").findViewById(R.id.item_splendid_review_layout);
		// Clicking the first comment makes the reply target that comment's author.
		comments.getChildAt(0).performClick();
		((EditText) d.findViewById(R.id.replay_input)).setText("同问，用的什么镜头？");
		d.findViewById(R.id.replay_bnt).performClick();
		// The expected line joins the replier's name, the reply word, the author's name and the
		// text, with " : " before the text.
		String reply = "背包客阿明 回复 旅行者小白 : 同问，用的什么镜头？";
		waitFor(() -> texts(comments).contains(reply));
		// the page opened again reads it back from the server
		SplendidJourneyDetailActivity again = detail(new Intent().putExtra("_jid", 302));
		assertTrue(texts(moment(again, "特卡波湖").findViewById(R.id.item_splendid_review_layout)).contains(reply));
	}

	@Test
	public void photoGridOpensTheGalleryAtTheTappedPicture() {
		ArrayList<ImageBean> photos = new ArrayList<ImageBean>();
		for (int i = 1; i <= 4; i++) {
			ImageBean b = new ImageBean();
			// Four image URLs on the test server, journey_301 to journey_304, each with a numbered
			// description; the list reaches the screen through MemoryCache under "_photos".
			b.setUrl(server.getBaseUrl() + "img/journey_30" + i + ".png");
			b.setDescribe("第" + i + "张");
			photos.add(b);
		}
		MemoryCache.put("_photos", photos);
		PreviewPhotosActivity p = start(PreviewPhotosActivity.class, new Intent().putExtra("_subject", "特卡波湖"));
		// The subject is followed by the photo count in parentheses.
		assertEquals("特卡波湖 (4)", texts(p.findViewById(R.id.ac_preview_subject)).trim());
		ViewGroup grid = p.findViewById(R.id.ac_preview_views);
		assertEquals(2, grid.getChildCount());
		// Four photos fill two grid rows; the third cell of the first row is the third photo, so
		// the gallery opens at 3/4.
		grid.getChildAt(0).findViewById(R.id.item_3_layout).performClick();
		Intent open = nextStarted(p);
		assertEquals(PreviewHorizontalPhotosActivity.class.getName(), open.getComponent().getClassName());
		PreviewHorizontalPhotosActivity g = start(PreviewHorizontalPhotosActivity.class, open);
		assertTrue(texts(g.findViewById(R.id.ac_preview_h_count_tv)).startsWith("3/4"));
		assertTrue(texts(g.findViewById(R.id.item_gallery_describe)).contains("第3张"));
	}

	@Test
	public void moreCommentsAddsTheNextPageOnce() {
		login("13800000001", "123456");
		SplendidJourneyDetailActivity d = detail(new Intent().putExtra("_jid", 302));
		View row = moment(d, "特卡波湖");
		// Each comment is awaited before the next one is sent, so the three posts land in order.
		for (String text : new String[] {"第三条", "第四条", "第五条"}) {
			row.findViewById(R.id.item_splendid_bnt_review).performClick();
			d.bntReview.performClick();
			((EditText) d.findViewById(R.id.replay_input)).setText(text);
			d.findViewById(R.id.replay_bnt).performClick();
			waitFor(() -> texts(row).contains(text));
		}
		SplendidJourneyDetailActivity e = detail(new Intent().putExtra("_jid", 302));
		LinearLayout reviews = moment(e, "特卡波湖").findViewById(R.id.item_splendid_review_layout);
		// The reopened page shows three comments and a "more" row as the fourth child.
		assertEquals(4, reviews.getChildCount());
		View more = reviews.getChildAt(3);
		assertEquals("查看更多评论\n", texts(more));
		more.performClick();
		// The wait ends on any change in the child count. The check after it then requires exactly
		// 5 children, with the later comments and no more row, so the next page was added once and
		// the more row removed.
		waitFor(() -> reviews.getChildCount() != 4);
		String shown = texts(reviews);
		assertEquals(shown, 5, reviews.getChildCount());
		assertTrue(shown, shown.contains("第四条") && shown.contains("第五条") && !shown.contains("查看更多评论"));
	}

	@Test
	public void groupTwentyFiveUserPublishesFromHomeAndFromAMomentPage() throws Exception {
		login("13800000002", "123456");
		HomeDragActivity home = start(HomeDragActivity.class, null);
		View camera = home.findViewById(R.id.ac_home_bnt_camera);
		// For user 2 the camera button is visible and opens the publish screen.
		assertEquals(View.VISIBLE, camera.getVisibility());
		camera.performClick();
		assertEquals(SplendidPublishActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		SplendidJourneyDetailActivity d = detail(new Intent().putExtra("_jid", 301));
		d.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		// The confirm item on the journey page opens pop, whose add-image button starts publishing
		// for this journey.
		View add = d.pop.findViewById(R.id.bnt_share_img_add);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		SplendidPublishActivity p = start(SplendidPublishActivity.class, nextStarted(d));
		waitFor(() -> p.journey != null);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo(p, "p3.png"));
		find(p.imageSelector, ImageButton.class).performClick();
		// The picker result is fed back through the intent that the add button started.
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("_out_selector", paths));
		tap(p.tag1);
		p.desInput.setText("墨尔本涂鸦街随手拍");
		p.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		waitFor(() -> p.isFinishing());
		// The publish screen's next started intent opens the journey page, and the new moment must
		// be on it.
		assertNotNull(moment(detail(nextStarted(p)), "墨尔本涂鸦街随手拍"));
	}

	/** A finger pulling the list down from its top. */
	static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		// The same pull as in the short-trip tests: DOWN at y=10, thirteen moves down to y=400,
		// then UP at t+500.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 40; y <= 400; y += 30) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void pullAtTheTopOfTheFeedRefreshesIt() {
		login("13800000002", "123456");
		SplendidSharedListActivity feed = start(SplendidSharedListActivity.class, new Intent());
		ListView list = feed.mListView.getRefreshableView();
		waitFor(() -> rows(list) == 4);
		// A one-element array lets the anonymous handler set a flag that the test can read.
		boolean[] published = {false};
		// Publishes a new moment to journey 301 straight through ApiClient while the feed is open,
		// so the feed only learns of it when refreshed.
		ApiClient.publishJourney(301, "凯恩斯雨林的清晨", new ArrayList<String>(), LocalDate.now().toString(), new ArrayList<String>(), new ProgressHandler(feed) {
			@Override
			protected void notify(Message m) {
				published[0] = true;
			}
		});
		waitFor(() -> published[0]);
		// scrolled down and back to the top: the hidden header stays out, the first row shown is position 1
		list.scrollListBy(300);
		list.scrollListBy(-300);
		pull(feed.mListView);
		// The refresh adds the new moment as a fifth row, the first one after the headers.
		waitFor(() -> rows(list) == 5);
		assertTrue(texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).contains("凯恩斯雨林的清晨"));
	}
}
