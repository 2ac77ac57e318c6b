/*
 * Drives the attendance screens end to end under Robolectric against the backend that JobSupport
 * logs into. dayCard opens today's card from a logged-in LoginActivity, signScreen taps a card
 * button and builds the sign screen from the intent it starts, fix feeds GPS fixes through the
 * shadow LocationManager until the screen has a latitude, and clockIn submits and waits for the
 * screen to close. evening() changes the JVM's default time zone, and the @After hook puts the
 * saved zone back. Each test chains these helpers and then checks the card, the history list or
 * the record detail that the backend returns.
 */
package com.example.tripggroup.signcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.example.tripggroup.JobSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.view.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torderix.enterprise.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Attendance: the day card, signing in and out through the real AMap location client, picking a nearby place. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {

    /**
     * The default zone is captured when the instance is created, before any test calls evening(),
     * because setDefault changes the zone for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void zoneBack() {
        // Without this restore, a zone set by evening() would carry over into later tests and
        // shift their dates and card states.
        TimeZone.setDefault(zone);
    }

    /** Sets the clock of the app and of the backend (same JVM) to a zone where it is now 20:xx, after the group's 18:00. */
    static void evening() {
        // This gives the offset in whole hours, between -12 and 11, that makes the local hour 20.
        // Example: at 03:xx UTC, (20 - 3 + 36) % 24 - 12 = 53 % 24 - 12 = -7, and 03 - 7 wraps to
        // 20. The +36 keeps the left operand of % positive.
        int offset = (20 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
        // Etc/GMT zone ids carry the inverted sign (Etc/GMT+7 is UTC-7), which is why -offset is
        // formatted with an explicit sign. For the example above, offset -7 gives Etc/GMT+7.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", -offset)));
    }

    /** Opens the attendance page from Mine as MinePresenter does and waits for today's card. */
    static ActivityController<CheckWorkMainActivity> dayCard(String user, String pwd) throws Exception {
        // logIn returns the LoginActivity, which serves as the context that starts the card.
        LoginActivity login = JobSupport.logIn(user, pwd);
        CheckWorkMainActivity.openCheckWorkMainActivity(login);
        // The card is built from whatever intent the login activity started last, so
        // openCheckWorkMainActivity must run first.
        ActivityController<CheckWorkMainActivity> c = Robolectric.buildActivity(CheckWorkMainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        TextView hours = c.get().findViewById(R.id.tv_check_work_time);
        // The helper returns only after the working-hours text has been filled in, which means the
        // card has its day data.
        JobSupport.idleUntil(() -> hours.length() > 0);
        return c;
    }

    /** Taps the card's sign-in or sign-out and opens the sign screen with the intent it starts. */
    static ActivityController<CheckWorkSignActivity> signScreen(CheckWorkMainActivity main, int tap, String typeS) {
        main.findViewById(tap).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // typeS is "1" for a sign-in and "2" for a sign-out, as the tests pass it.
        assertEquals(typeS, intent.getStringExtra("typeS"));
        // The permission is granted before create(), so the screen has location access when it
        // starts.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The screen is created and resumed but not made visible; callers call visible()
        // themselves, which lets the sign-out test deliver a location first.
        return Robolectric.buildActivity(CheckWorkSignActivity.class, intent).create().start().postCreate(null).resume();
    }

    /** Puts the device at a GPS position (WGS-84) until AMap's location client has handed a fix to the screen. */
    static void fix(CheckWorkSignActivity sign, double lat, double lng) throws Exception {
        LocationManager lm = (LocationManager) sign.getSystemService(Context.LOCATION_SERVICE);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(lat);
        gps.setLongitude(lng);
        gps.setAccuracy(5);
        // The private mLatitude field is read by reflection; a value of 0 means no fix has reached
        // the screen yet.
        Field located = CheckWorkSignActivity.class.getDeclaredField("mLatitude");
        located.setAccessible(true);
        JobSupport.idleUntil(() -> {
            // The fix is stamped with the current wall and elapsed clocks on every attempt, so
            // each repeat reads as a new fix.
            gps.setTime(System.currentTimeMillis());
            gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(gps);
            return located.getDouble(sign) != 0;
        });
    }

    static void clockIn(CheckWorkSignActivity sign, String remark) throws Exception {
        ((EditText) sign.findViewById(R.id.et_check_work_sign_message)).setText(remark);
        // The test waits until the screen finishes itself and then requires the success toast, so
        // a failed submit fails here.
        sign.findViewById(R.id.tv_check_work_sign).performClick();
        JobSupport.idleUntil(sign::isFinishing);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * This throws ClassCastException if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInAtTheOfficeWithPhotoShowsOnTheCardAndASecondSignInReplacesIt() throws Exception {
        ActivityController<CheckWorkMainActivity> c = dayCard("zhangsan", "Abc12345");
        CheckWorkMainActivity main = c.get();
        CheckWorkSignActivity sign = signScreen(main, R.id.iv_check_work_unsign_morning, "1").visible().get();
        fix(sign, 39.9823, 116.3101); // about 10 m from 星河大厦 once AMap shifts it to its own grid
        assertEquals(View.GONE, sign.findViewById(R.id.tv_check_work_sign_position_exception).getVisibility());

        // The FileProvider call is made before the camera tap.
        JobSupport.forgetFileProviderRoots();
        sign.findViewById(R.id.iv_check_work_signed_takephoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 40×30 JPEG is written to image.jpg under external storage before RESULT_OK is
        // delivered, so the screen finds a photo file there.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "image.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(sign).receiveResult(camera.intent, Activity.RESULT_OK, null);
        clockIn(sign, "早会");

        // The card goes through pause and resume, and the test then waits for the morning signed
        // row to become visible.
        c.pause().resume();
        JobSupport.idleUntil(() -> main.findViewById(R.id.rl_check_work_signed_morning).getVisibility() == View.VISIBLE);
        assertEquals("签到", text(main, R.id.tv_include_check_work_sign_name));
        // The first sign-in's time is kept and is only checked for being non-empty at the end.
        String first = text(main, R.id.tv_include_check_work_sign_time);

        // a second sign-in the same day goes out with the record's id and replaces it
        CheckWorkSignActivity again = signScreen(main, R.id.rl_check_work_resigned_morning_all, "1").visible().get();
        // Opening the signed row shows the earlier remark in the message box.
        assertEquals("早会", text(again, R.id.et_check_work_sign_message));
        fix(again, 39.9823, 116.3101);
        clockIn(again, "补签");

        main.findViewById(R.id.tv_activity_check_work_main_historyrecord).performClick();
        CheckWorkHsRedcordActivity history = Robolectric.buildActivity(CheckWorkHsRedcordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView days = history.findViewById(R.id.pflv_check_work_history_record);
        JobSupport.idleUntil(() -> days.getAdapter() != null);
        shadowOf(days).performItemClick(0); // today, newest first
        HsRecordDetailActivity detail = Robolectric.buildActivity(HsRecordDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        ListView records = detail.findViewById(R.id.lv_hs_record_detail);
        JobSupport.idleUntil(() -> records.getAdapter() != null);
        // Two sign-ins were made today, yet the detail holds one row because the second one
        // replaced the first.
        assertEquals(1, records.getAdapter().getCount());
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("签到", ((TextView) row.findViewById(R.id.tv_list_item_sign_name)).getText().toString());
        assertEquals("正常", ((TextView) row.findViewById(R.id.tv_list_item_signed_status)).getText().toString());
        assertTrue(first.length() > 0);
    }

    @Test
    public void aClockInThatCannotReachTheServerClosesItsSpinnerAndSaysSo() throws Exception {
        // This test needs a located sign screen but never reaches the backend for the clock-in
        // itself.
        CheckWorkMainActivity main = dayCard("zhangsan", "Abc12345").get();
        CheckWorkSignActivity sign = signScreen(main, R.id.iv_check_work_unsign_morning, "1").visible().get();
        fix(sign, 39.9823, 116.3101);
        String api = URLConfig.apiServer;
        // Port 1 on localhost refuses the connection, so the submit fails.
        URLConfig.apiServer = "http://localhost:1/PAAS";
        try {
            sign.findViewById(R.id.tv_check_work_sign).performClick();
            JobSupport.idleUntil(() -> ShadowToast.showedToast("网络请求失败，请稍后重试"));
        } finally {
            // The real address is restored in finally, even when the wait times out, so later
            // tests reach the backend.
            URLConfig.apiServer = api;
        }
        // Both the progress dialog and the screen must survive the failure: the dialog closed, the
        // screen still open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(sign.isFinishing());
    }

    @Test
    public void signOutAfterTheEndTimeOutsideTheRangeFromAPickedNearbyPlace() throws Exception {
        // The zone must change before the card loads, because the card decides between sign-in and
        // sign-out from the current time.
        evening();
        // This account's group ends at 18:00, so 20:xx local time is after the end time.
        CheckWorkMainActivity main = dayCard("lisi", "Lisi2024").get();
        // after the group's end time the card's own button asks for the sign-out
        assertTrue(main.findViewById(R.id.iv_check_work_signborder).isShown());
        assertTrue(main.findViewById(R.id.tv_check_work_signNight).isShown());
        assertEquals("请签退", text(main, R.id.tv_check_work_signNight));
        ActivityController<CheckWorkSignActivity> screen = signScreen(main, R.id.iv_check_work_signborder, "2");
        CheckWorkSignActivity sign = screen.get();
        // fed as AMap's client reports a fix, before the client's own: its cache outlives a test and holds an earlier fix
        AMapLocation far = new AMapLocation(LocationManager.GPS_PROVIDER);
        far.setLatitude(39.9000);
        far.setLongitude(116.3000);
        // These coordinates lie outside the attendance range, so the screen shows the out-of-range
        // notice once visible.
        sign.onLocationChanged(far);
        screen.visible();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.tv_check_work_sign_position_exception).getVisibility());
        assertEquals("不在考勤范围内", text(sign, R.id.tv_check_work_sign_position_exception));

        // Tapping the place name opens the nearby-place picker, centred on the position that the
        // intent carries.
        sign.findViewById(R.id.tv_check_work_sign_position_name).performClick();
        Intent intent = shadowOf(sign).getNextStartedActivity();
        PositionTuningActivity places = Robolectric.buildActivity(PositionTuningActivity.class, intent).setup().get();
        // AMap's place search needs AMap's servers: the page it would deliver goes to the screen's own listener
        double lat = intent.getDoubleExtra("latitude", 0), lng = intent.getDoubleExtra("longitude", 0);
        ArrayList<PoiItem> pois = new ArrayList<>();
        // The two places are slightly offset from the located point, and each has its own name and
        // address to check later.
        pois.add(new PoiItem("B1", new LatLonPoint(lat + 0.001, lng), "知春路咖啡馆", "海淀区知春路1号"));
        pois.add(new PoiItem("B2", new LatLonPoint(lat, lng + 0.002), "科学院南路餐厅", "海淀区科学院南路5号"));
        places.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 20, 1, pois), 1000);
        ListView list = ((PullToRefreshListView) places.findViewById(R.id.plv_position_tuning)).getRefreshableView();
        // Three rows remain after the header and footer are removed: the located spot and the two
        // places.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        shadowOf(list).performItemClick(2); // the first place found, after the header and the located spot
        // Picking a place closes the picker and writes that place's name and address back to the
        // sign screen.
        assertTrue(places.isFinishing());
        assertEquals("知春路咖啡馆", text(sign, R.id.tv_check_work_sign_name));
        assertEquals("海淀区知春路1号", text(sign, R.id.tv_check_work_detailed_name));

        clockIn(sign, "外出");
        // A fresh card is opened because the original one was not cycled; it must show the picked
        // place as the sign-out site.
        CheckWorkMainActivity back = dayCard("lisi", "Lisi2024").get();
        JobSupport.idleUntil(() -> back.findViewById(R.id.rl_check_work_signed_night).getVisibility() == View.VISIBLE);
        assertEquals("知春路咖啡馆", text(back, R.id.tv_include_check_work_signed_night_site));
        // After a sign-out, the unsigned notice is no longer shown.
        assertFalse(back.findViewById(R.id.tv_check_work_unsigned_name).isShown());
    }

    @Test
    public void noAttendanceGroupSaysSo() throws Exception {
        // This account has no attendance group, so the card shows a notice instead of today's
        // times.
        LoginActivity login = JobSupport.logIn("lisi_yuanshan", "Lisi2024");
        CheckWorkMainActivity.openCheckWorkMainActivity(login);
        CheckWorkMainActivity main = Robolectric.buildActivity(CheckWorkMainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        JobSupport.idleUntil(() -> main.findViewById(R.id.rl_check_check_search_work).getVisibility() == View.VISIBLE);
        assertEquals("尚未配置考勤，无需打卡", text(main, R.id.tv_check_search_work_nocardtitle));
    }

    @Test
    public void historyMonthByMonthAndThePicker() throws Exception {
        LoginActivity login = JobSupport.logIn("zhangsan", "Abc12345");
        CheckWorkHsRedcordActivity.openCheckWorkHsRedcordActivity(login, 12, 2);
        CheckWorkHsRedcordActivity history = Robolectric.buildActivity(CheckWorkHsRedcordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ListView days = history.findViewById(R.id.pflv_check_work_history_record);
        // Both months are computed from the same clock that the history screen uses, which matters
        // near a month boundary.
        YearMonth now = YearMonth.now(), before = now.minusMonths(1);
        JobSupport.idleUntil(() -> days.getAdapter() != null);

        history.findViewById(R.id.rl_check_work_history_record_last_month).performClick();
        // The previous month loads one row per day; for example, if now is March 2025, before is
        // February with 28 rows.
        JobSupport.idleUntil(() -> days.getAdapter().getCount() == before.lengthOfMonth());
        assertEquals(before.getMonthValue() + "月考勤记录", text(history, R.id.titleCenter));
        history.findViewById(R.id.rl_check_work_history_record_next_month).performClick();
        JobSupport.idleUntil(() -> text(history, R.id.titleCenter).equals(now.getMonthValue() + "月考勤记录"));
        // at the current month: one more tap reloads it, the next one says there is nothing further
        history.findViewById(R.id.rl_check_work_history_record_next_month).performClick();
        history.findViewById(R.id.rl_check_work_history_record_next_month).performClick();
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());

        history.findViewById(R.id.rl_check_work_history_record_canlendar).performClick();
        // In the picker popup, child 1 holds the year and month wheels, and the second child of
        // child 0 confirms the choice.
        ViewGroup picker = (ViewGroup) shadowOf(history.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2014);
        ((NumberPicker) wheels.getChildAt(1)).setValue(3);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        // The title changes only after March 2014 has loaded.
        JobSupport.idleUntil(() -> text(history, R.id.titleCenter).equals("3月考勤记录"));
        // March has 31 days, so 31 rows are expected, and the attendance count for that month must
        // be 0.
        assertEquals(31, days.getAdapter().getCount());
        assertEquals("0天", text(history, R.id.tv_check_work_history_record_attendance_day));
    }
}
