/*
 * Hosts the long-trip customization screen. It reads passenger counts, a start date and a package
 * from the launching bundle, then asks ApiClient for the package's journey and renders that
 * journey's day schedules, car choice and visa option into injected views. The schedule list in
 * mJourney, the viewHolders list and the children of layout are kept in the same order, and
 * insertDay updates all three before renumbering. The send button requests an SMS code, and a
 * ContentObserver on the SMS provider, registered in onCreate and unregistered in onDestroy,
 * copies the code from the newest message of the carrier's sender into the code field. Preview
 * checks the journey, car and contact fields, then submits everything through addCustomToCart.
 */
package com.telleza.android.ui.longtrip;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.bean.CustomJourney;
import com.telleza.android.bean.CustomPackageBean;
import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.view.DialogWarring;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.DateUtils;
import org.zw.android.framework.util.NumberUtils;
import org.zw.android.framework.util.PixelUtil;
import org.zw.android.framework.util.StringUtils;
import org.zw.android.framework.util.Util;

/**
 * 长线定制
 */
@InjectLayout(layout = R.layout.ac_long_trip_customize_layout)
public class LongTripCustomizeActivity extends AppFlowSwipeBackActivity implements View.OnClickListener {

    /**
     * Ninety seconds expressed in milliseconds (90 * 1000 = 90000).
     */
    static final int TIMEOUT = 90 * 1000;
    /**
     * Per-carrier SMS sender addresses; onCreate picks one into from using the subscriber ID
     * prefix, and parserSMS uses it as the address filter.
     */
    static final String ZHYD = "106901829919"; // 移动
    static final String ZHLT = ""; // 联通
    static final String ZHDX = "10659820330000503"; // 电信
    
    /**
     * Used both to parse the incoming _start_time string and to format each day's date and the
     * _start extra, so it must match the format the launcher sends.
     */
    final String timeFormat = "yyyy-MM-dd";

    /**
     * The increase and reduce buttons step numInput within 0..99; that number becomes the visa
     * quantity only when visaCb is checked at preview time.
     */
    @InjectView(id = R.id.item_bnt_increase, onClick = "this")
    ImageButton bntIncrease;
    @InjectView(id = R.id.item_bnt_reduce, onClick = "this")
    ImageButton bntReduce;
    @InjectView(id = R.id.item_input)
    EditText numInput;
    @InjectView(id = R.id.ac_long_trip_bnt_preview, onClick = "this")
    View bntPreview;
    @InjectView(id = R.id.ac_long_trip_cus_car_layout, onClick = "this")
    RelativeLayout carLayout;
    /**
     * Stays null until the journey is loaded; preview refuses to submit while it is null.
     */
    CustomJourney mJourney;
    CustomPackageBean mBean;
    long startTime;
    /**
     * Read once from the bundle and passed unchanged to addCustomToCart.
     */
    int adultNum;
    int youthNum;
    int infantNum;
    /**
     * Date string in timeFormat; it is parsed into mStart and also sent as-is to the API calls.
     */
    String travelTime;
    // UI
    @InjectView(id = R.id.ac_long_trip_layout)
    LinearLayout layout;
    @InjectView(id = R.id.ac_long_trip_cus_car_select)
    TextView selectTxt;
    @InjectView(id = R.id.ac_long_trip_cus_car_txt)
    TextView carName;
    @InjectView(id = R.id.ac_long_trip_car_info)
    LinearLayout carInfo;
    @InjectView(id = R.id.ac_long_trip_contact_layout)
    RelativeLayout contactLayout;
    @InjectView(id = R.id.ac_long_trip_optional)
    LinearLayout opLayout;
    @InjectView(id = R.id.ac_custom_optional_cb)
    CheckBox visaCb;
    @InjectView(id = R.id.ac_custom_optional_price)
    TextView visaPrice;
    @InjectView(id = R.id.item_long_contact_bnt_requestcode, onClick = "this")
    Button bntSendCode;
    @InjectView(id = R.id.item_long_contact_frist_name)
    EditText fristName;
    @InjectView(id = R.id.item_long_contact_last_name)
    EditText lastName;
    @InjectView(id = R.id.item_long_contact_phone)
    EditText phoneTxt;
    @InjectView(id = R.id.item_long_contact_code)
    EditText codeTxt;
    @InjectView(id = R.id.item_long_contact_frist_name_ver)
    ImageView fristNameError;
    @InjectView(id = R.id.item_long_contact_last_name_ver)
    ImageView lastNameError;
    @InjectView(id = R.id.item_long_contact_phone_ver)
    ImageView phoneError;
    @InjectView(id = R.id.item_long_contact_code_ver)
    ImageView codeError;
    /**
     * Date of day one; updateDaySort works on a clone, so this value is never advanced.
     */
    Calendar mStart;
    /**
     * One holder per schedule view, in display order; updateDayIndexTxt relabels each from its
     * position in this list.
     */
    List<ViewHolder> viewHolders = new ArrayList<ViewHolder>();

    /**
     * The observer is registered on this URI with descendants included, so a change under any
     * sub-path of the provider triggers a parse.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    /**
     * Holds the last number that passed the checks and was sent a code request.
     */
    String phoneNumber;
    private SmsObserver smsObserver;
    /**
     * Stays null when the subscriber ID is null or matches no known prefix; in that case parserSMS
     * returns at once.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is used; it binds the annotated views and wires every
        // onClick = "this" view to onClick below.
        InjectCore.injectUIProperty(this);
        ActionBar bar = initActionBar();
        bar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        bar.setTitle("长线定制");

        // Hides the navigation bar on API levels above 14.
        if (Build.VERSION.SDK_INT > 14) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // These keys must match the extras set by the launching screen.
        adultNum = mBundleUtil.getInt("_adult");
        youthNum = mBundleUtil.getInt("_youth");
        infantNum = mBundleUtil.getInt("_infant");
        travelTime = mBundleUtil.getString("_start_time");

        // The package's product name replaces the fixed title set just above.
        mBean = (CustomPackageBean) mBundleUtil.getObject("_pakage");
        bar.setTitle(mBean.getProduct().getPname());

        // The visa count starts at zero.
        numInput.setText(String.valueOf(0));
        mStart = Calendar.getInstance();
        // Parses travelTime with timeFormat to seed the day-one calendar used for every day date.
        mStart.setTime(DateUtils.toDate(travelTime, timeFormat));

        // 注册短信变化监听器
        smsObserver = new SmsObserver(this, mHandler);
        // Registered before any code can be requested, so an arriving SMS is seen; callbacks are
        // posted on mHandler.
        getContentResolver().registerContentObserver(SMS_INBOX, true,
                smsObserver);

        // 获取当前登陆的运营商
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId can return null (for example, with no SIM), which leaves from unset.
        String IMSI = telManager.getSubscriberId();
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                from = ZHYD;
            } else if (IMSI.startsWith("46001")) {
                from = ZHLT;
            } else if (IMSI.startsWith("46003")) {
                from = ZHDX;
            }
        }

        layout.setOnTouchListener(new HideKeyboardTouchListener(this));
        
        // Requests the package detail for the chosen start date; the reply is delivered through
        // mHandler.
        ApiClient.loadPackageDetail(mBean, travelTime, mHandler);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the provider from calling parserSMS on a destroyed activity.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the car case fills and uses this Intent.
        Intent i = new Intent();
        switch (v.getId()) {
        case R.id.item_bnt_reduce:
            // Decrement with a floor of zero: "0" gives -1, which is clamped back to 0.
            int num = NumberUtils.toInt(numInput.getEditableText().toString()
                    .trim()) - 1;
            if (num < 0) num = 0;
            numInput.setText(String.valueOf(num));
            break;

        case R.id.item_bnt_increase:
            num = NumberUtils
                    .toInt(numInput.getEditableText().toString().trim()) + 1;
            // Increment with a ceiling of 99: "99" gives 100, which is clamped to 99.
            if (num > 99) num = 99;
            numInput.setText(String.valueOf(num));
            break;

        case R.id.item_long_contact_bnt_requestcode:
            // An empty or malformed number shows a hint and sends no request.
            phoneNumber = phoneTxt.getEditableText().toString().trim();
            if (StringUtils.isEmpty(phoneNumber)) {
                showHint("请输入手机号码");
                return;
            }
            if (!StringUtils.isPhone(phoneNumber)) {
                showHint("手机号码格式错误");
                return;
            }
            // Hides the keypad, then requests a verification SMS of type "MSG_VERIFY"; the reply
            // arrives on mHandler.
            Util.hideVirtualKeyPad(mActivity, phoneTxt);
            ApiClient.sendSms(phoneNumber, "MSG_VERIFY", mHandler);
            break;

        case R.id.ac_long_trip_cus_car_layout:
            // Passes day one's date as _start; request code 12 makes onActivityResult reload the
            // car card.
            i.putExtra("_start", DateUtils.toDateString(mStart.getTime(), timeFormat));
            i.setClass(mActivity, LongTripCarSelectActivity.class);
            startActivityWithAnim(i, 12);
            break;

        case R.id.ac_long_trip_bnt_preview:
            // Checks run in order (journey present, car chosen with a positive count, contact
            // valid), and the first failure shows a hint and stops.
            if (mJourney == null) {
                showHint("无效行程");
                return;
            }
            if (mJourney.getCar() == null || mJourney.getCar().getCarCount() <= 0) {
                showHint("请选择车辆");
                return;
            }
            if (!verifyContact()) {
                showHint("联系人信息错误");
                return;
            }
            String fristNameS = fristName.getEditableText().toString().trim();
            String lastNameS = lastName.getEditableText().toString().trim();
            String phoneS = phoneTxt.getEditableText().toString().trim();
            String codeS = codeTxt.getEditableText().toString().trim();
            // The visa count stays 0 when the checkbox is unchecked, whatever numInput shows.
            int opCount = 0;
            if (visaCb.isChecked()) {
                opCount = NumberUtils.toInt(numInput.getEditableText()
                        .toString().trim());
            }
            
            ApiClient.addCustomToCart(mJourney, adultNum, youthNum, infantNum, fristNameS, lastNameS, phoneS, codeS, travelTime, mBean.getPid(), opCount, mHandler);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Only successful results are handled: code 12 redraws the car card and code 13 rebuilds
        // the whole schedule.
        if (arg1 != RESULT_OK) return;
        if (arg0 == 12) loadCarInfo();
        else if (arg0 == 13) loadSchedule();
    }

    /**
     * Inflated fresh on each loadCarInfo call as the single car card.
     */
    @InjectLayout(layout = R.layout.view_carinfo_layout)
    private class ViewCarHolder {
        @InjectView(id = R.id.item_car_img)
        ImageView img;
        @InjectView(id = R.id.item_car_txt_1)
        TextView txt1;
        @InjectView(id = R.id.item_car_txt_2)
        TextView txt2;
    }

    /**
     * Clears carInfo first so repeated selections never stack cards; with a car it adds one card
     * with a 10dp bottom margin and switches the prompt to "重新选择", otherwise it only resets the
     * prompt.
     */
    final void loadCarInfo() {
        carInfo.removeAllViews();
        if (mJourney.getCar() != null) {
            ViewCarHolder v = new ViewCarHolder();
            View view = InjectCore.injectOriginalObject(v);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = PixelUtil.dp2px(10);

            selectTxt.setText("重新选择");
            carName.setText(mJourney.getCar().getCarBrand());
            v.txt1.setText("理想乘坐人数: " + mJourney.getCar().getCarPassenger()
                    + "人");
            v.txt2.setText("可容纳行李箱: " + mJourney.getCar().getCarBaggage());
            mImageLoader.displayImage(mJourney.getCar().getCarImg(), v.img,
                    ImageLoaderHelper.loadingOptions);

            carInfo.addView(view, lp);
        } else {
            selectTxt.setText("请选择");
        }
    }

    // ==============================================================
    // ==================== SCHEDULE ====================
    // ==============================================================

    final void loadSchedule() {
        // Full rebuild: holders and views are cleared, dates are renumbered, then one view per
        // schedule is created in list order.
        viewHolders.clear();
        layout.removeAllViews();
        updateDaySort();
        List<CustomSchedule> list = mJourney.getSchedules();
        for (int i = 0; i < list.size(); i++) {
            View v = createScheduleView(list.get(i), i, list.size());
            layout.addView(v);
        }
    }

    /**
     * 加载选项视图
     */
    final void loadVisa() {
        // Shows the per-person visa price only when the journey offers a visa; otherwise the whole
        // optional block is hidden.
        if (mJourney.getVisa() != null) {
            opLayout.setVisibility(View.VISIBLE);
            visaPrice.setText("￥" + mJourney.getVisa().getVprice() + "/人");
        } else {
            opLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 行程安排View
     * 
     * @param bean 当天行程
     * @param index 行程序号
     * @param size 行程总天数
     * @return 行程视图
     */
    private View createScheduleView(CustomSchedule bean, int index, int size) {
        ViewHolder v = new ViewHolder();
        View view = InjectCore.injectOriginalObject(v);
        if (index == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.dayLine.getLayoutParams();
            lp.topMargin = PixelUtil.dp2px(30);
            v.headerLine.setVisibility(View.INVISIBLE);
        } else if (index == size-1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.dayLine.getLayoutParams();
            lp.bottomMargin = PixelUtil.dp2px(30);
        }

        // Labels are 1-based: index 2 gives "D3" and the third-day title.
        final int day = index + 1;
        v.dayTxt.setText("D" + day);
        v.indexDayTxt.setText("第"
                + VersionLevelUtil.toChineseNumeral(day) + "天行程");
        v.indexDayLayout.setOnClickListener(new ScheduleClickListener(this, bean));
        v.dayLayout.removeAllViews();
        // Adds one row per day tour, showing its image, name, passenger breakdown and total price.
        for (int i = 0; i < bean.getDaytours().size(); i++) {
            CustomDaytourBean dayBean = bean.getDaytours().get(i);
            DayHolder dayTour = new DayHolder();
            View dayView = InjectCore.injectOriginalObject(dayTour);
            ImageLoaderHelper.getImageLoader().displayImage(dayBean.getImg(), dayTour.img, ImageLoaderHelper.fadeOptions);
            
            dayTour.nameTxt.setText(dayBean.getPname());
            StringBuilder sb = new StringBuilder();
            sb.append("成人 : ");
            sb.append(dayBean.getAdultCount());
            sb.append(" 人");
            // Youth and infant counts appear only when positive; adults are always listed.
            if (dayBean.getYouthCount() > 0) {
                sb.append("   青年 : ");
                sb.append(dayBean.getYouthCount());
                sb.append(" 人");
            }
            if (dayBean.getInfantCount() > 0) {
                sb.append("   儿童 : ");
                sb.append(dayBean.getInfantCount());
                sb.append(" 人");
            }
            dayTour.descTxt.setText(sb.toString());
            // Total is adults × adult price + youth × youth price + infants × infant price, in int
            // arithmetic; for example, 2 adults at 300 and 1 infant at 50 give 650.
            int price = (dayBean.getAdultCount() * dayBean.getAdultPrice()) + (dayBean.getYouthCount() * dayBean.getYouthPrice());
            int infantPrice = (dayBean.getInfantCount() * dayBean.getInfantPrice());
            price = price + infantPrice;
            
            sb.setLength(0);
            sb.append("￥");
            sb.append(" ");
            sb.append(price);
            dayTour.priceTxt.setText(sb.toString());
            
            // The divider is hidden on the first row only.
            dayTour.hLine.setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);
            v.dayLayout.addView(dayView);
        }
        // The price hint appears only when at least one tour row was added.
        v.hint.setVisibility(v.dayLayout.getChildCount() > 0 ? View.VISIBLE: View.GONE);
        // The hotel row is appended after the tours, without a description, and shows its divider
        // only if rows sit above it.
        if (bean.getHotel() != null) {
            DayHolder dayTour = new DayHolder();
            View dayView = InjectCore.injectOriginalObject(dayTour);
            ImageLoaderHelper.getImageLoader().displayImage(bean.getHotel().getHotelImg(), dayTour.img, ImageLoaderHelper.fadeOptions);
            dayTour.nameTxt.setText(bean.getHotel().getHotelName());
            dayTour.descTxt.setVisibility(View.GONE);
            
            StringBuilder sb = new StringBuilder();
            sb.append("￥");
            sb.append(" ");
            sb.append(bean.getHotel().getHotelPrice());
            dayTour.priceTxt.setText(sb.toString());
            
            dayTour.hLine.setVisibility(v.dayLayout.getChildCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            v.dayLayout.addView(dayView);
        }
        // The prompt counts tour and hotel rows together, so a day with only a hotel still reads
        // "重新安排".
        v.selectTxt.setText(v.dayLayout.getChildCount() > 0 ? "重新安排" : "去安排");
        // Insert and delete are exclusive: an insertable day shows the add button and leaves
        // delete at its layout default, otherwise delete is shown per isAllowRemove, and its
        // listener is attached even when hidden.
        if (bean.isAllowInsert()) { // 允许插入
            v.bntAdd.setVisibility(View.VISIBLE);
            v.bntAdd.setOnClickListener(new InsertDayClickListener(this, bean, day));
        } else {
            v.bntDel.setVisibility(bean.isAllowRemove() ? View.VISIBLE : View.INVISIBLE);
            v.bntDel.setOnClickListener(new RemoveDayClickListener(this, bean, view, v));
        }
        // Inserting at index keeps viewHolders in step with layout, so callers must add the view
        // at the same position.
        viewHolders.add(index, v);
        return view;
    }
    
    @InjectLayout(layout = R.layout.item_long_trip_day_layout)
    class ViewHolder {
        @InjectView(id = R.id.day_txt_line)
        View dayLine;
        @InjectView(id = R.id.day_txt)
        TextView dayTxt;
        @InjectView(id = R.id.ac_long_trip_cus_day_layout)
        RelativeLayout indexDayLayout;
        @InjectView(id = R.id.index_day_select)
        TextView selectTxt;
        @InjectView(id = R.id.index_header_line)
        View headerLine;
        @InjectView(id = R.id.index_day_bnt_del)
        ImageButton bntDel;
        @InjectView(id = R.id.index_day_bnt_add)
        ImageButton bntAdd;
        @InjectView(id = R.id.index_day_price_hint)
        View hint;
        @InjectView(id = R.id.ac_long_trip_day_container)
        LinearLayout dayLayout;
        @InjectView(id = R.id.index_day_txt)
        TextView indexDayTxt;

        private ViewHolder() {}
    }

    @InjectLayout(layout = R.layout.view_schedule_day_layout)
    private class DayHolder {
        @InjectView(id = R.id.item_img)
        ImageView img;
        @InjectView(id = R.id.item_name)
        TextView nameTxt;
        @InjectView(id = R.id.item_desc)
        TextView descTxt;
        @InjectView(id = R.id.item_price)
        TextView priceTxt;
        @InjectView(id = R.id.item_line)
        View hLine;  
    }

    /**
     * 重置发送按钮状态
     */
    final void resetSendButton() {
        // Restores the send button's clickable state, color, background and label; parserSMS calls
        // it after cancelling timeRun.
        bntSendCode.setClickable(true);
        bntSendCode.setTextColor(Color.parseColor("#00c486"));
        bntSendCode.setBackgroundResource(R.drawable.rect_request_code_bg);
        bntSendCode.setText("发送");
    }

    /**
     * Countdown task for the send button; parserSMS removes it from mHandler once a code has been
     * filled in.
     */
    final Runnable timeRun = new SendCodeCountdownTask(this);

    @Override
    protected ProgressHandler getAppHandler() {
        return new CustomizeHandler(this, this);
    }

    /**
     * 尝试从收件箱中匹配短信
     */
    private void parserSMS() {
        // Without a sender address there is nothing to match, so no query runs.
        if (StringUtils.isEmpty(from)) return;
        ContentResolver cr = getContentResolver();
        String[] projection = new String[] { "address", "body" };// 信息表中的列名
        String selection = " address = '" + from + "'";// 查询的条件
        // Newest first, so only the first row is the latest message from the sender.
        String sortOrder = "date desc";
        Cursor cusor = null;
        try {
            cusor = cr.query(SMS_INBOX, projection, selection, null, sortOrder);// 查询短信
            if (cusor == null) return;
            // Resetting to before the first row makes the following moveToNext land on that first
            // row.
            cusor.moveToPosition(-1);
            // 只检查最新的一条短信
            if (cusor.moveToNext()) {
                String body = cusor.getString(cusor.getColumnIndex("body"));
                // The code is the six characters after the four-character marker: a marker at
                // position 10 gives substring(14, 20); a body too short for that throws inside the
                // try and is only logged.
                int startIndex = body.indexOf("验证码是");
                if (startIndex > 0) {
                    String number = body.substring(startIndex + 4,
                            startIndex + 10);
                    codeTxt.setText(number);
                    // Once the field is filled, the countdown stops and the send button becomes
                    // usable again.
                    mHandler.removeCallbacks(timeRun);
                    resetSendButton();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including the early returns inside try.
            if (cusor != null) cusor.close();
        }
    }

    // ==============================================================
    // ==================== SCHEDULE ====================
    // ==============================================================

    /**
     * 重新排序
     */
    private void updateDaySort() {
        // Assigns day indexes 1..n and consecutive dates from mStart, so the third schedule gets
        // mStart plus two days; the clone keeps mStart itself unchanged.
        List<CustomSchedule> mList = mJourney.getSchedules();
        Calendar mTmp = (Calendar) mStart.clone();
        for (int i = 0; i < mList.size(); i++) {
            CustomSchedule bean = mList.get(i);
            bean.setDayIndex(i + 1);
            bean.setDayDate(DateUtils.toDateString(mTmp.getTime(), timeFormat));
            mTmp.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Adds the schedule to the list, renumbers all dates, builds its view (which also inserts its
     * holder at index) and places it at the same layout position, then relabels every row because
     * later days have shifted.
     */
    final void insertDay(CustomSchedule schedule, int index) {
        List<CustomSchedule> mList = mJourney.getSchedules();
        mList.add(index, schedule);
        updateDaySort();
        
        View v = createScheduleView(schedule, index, mList.size());
        layout.addView(v, index);
        updateDayIndexTxt();
    }

    /**
     * Relabels from position rather than stored data, so rows shifted by an insert or removal show
     * correct day numbers.
     */
    final void updateDayIndexTxt() {
        for (int i = 0; i < viewHolders.size(); i++) {
            ViewHolder bean = viewHolders.get(i);
            int dayIndex = i + 1;
            bean.dayTxt.setText("D" + dayIndex);
            bean.indexDayTxt.setText("第"
                    + VersionLevelUtil.toChineseNumeral(dayIndex) + "天行程");
        }
    }
    
    /**
     * Only asks for confirmation; the schedule list, the schedule, its view and its holder go to
     * the listener set with setOnRemoveListener.
     */
    final void removeDay(final CustomSchedule schedule, final View view, final ViewHolder holder) {
        final List<CustomSchedule> mList = mJourney.getSchedules();
        final DialogWarring dw = new DialogWarring(mActivity);
        dw.setCanceledOnTouchOutside(false);
        dw.setContent("确定删除该天行程？");
        dw.setLeftButton("取消");
        dw.setRightButton("确定");
        dw.setOnRemoveListener(new RemoveDayConfirmListener(this, mList, schedule, view, holder));
        dw.show();
    }

    /**
     * Fields are checked in order, and each passing field gets a green tick; the first failure
     * marks that field and returns, so icons for later fields keep their previous state.
     */
    private boolean verifyContact() {
        if (!VersionLevelUtil.isLetters(fristName.getEditableText()
                .toString().trim())) {
            fristNameError.setImageResource(R.drawable.ic_verification_error);
            return false;
        }
        fristNameError.setImageResource(R.drawable.ic_verification_right);
        if (!VersionLevelUtil.isLetters(lastName.getEditableText().toString()
                .trim())) {
            lastNameError.setImageResource(R.drawable.ic_verification_error);
            return false;
        }
        lastNameError.setImageResource(R.drawable.ic_verification_right);

        String phoneS = phoneTxt.getEditableText().toString().trim();
        if (StringUtils.isEmpty(phoneS)) {
            phoneError.setImageResource(R.drawable.ic_verification_error);
            return false;
        }
        if (!StringUtils.isPhone(phoneS)) {
            phoneError.setImageResource(R.drawable.ic_verification_error);
            return false;
        }
        phoneError.setImageResource(R.drawable.ic_verification_right);

        if (StringUtils.isEmpty(codeTxt.getEditableText().toString().trim())) {
            codeError.setImageResource(R.drawable.ic_verification_error);
            return false;
        }
        codeError.setImageResource(R.drawable.ic_verification_right);
        return true;
    }

    /**
     * Reacts to SMS provider changes by trying to read the code.
     */
    private class SmsObserver extends ContentObserver {

        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every change, including ones unrelated to the code, re-queries the newest message
            // from the sender.
            parserSMS();
        }
    }
}
