/*
 * Drives the account screens end to end under Robolectric. Each test builds the next activity from
 * the intent the previous screen started. It types straight into views, taps buttons, and asserts
 * on the toast, started intent or shown text that follows. Registration and recovery read the SMS
 * code back through Backend.lastSms, so the code must be requested before it is typed. The helpers
 * reset the toast record or drain the started-activity queue before each tap, so what they return
 * belongs to that tap alone.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.memberCenter.AgreementActivity;
import com.orange.rentCar.activity.memberCenter.CarIllegalActivity;
import com.orange.rentCar.activity.memberCenter.ChangMailOrpwdActivity;
import com.orange.rentCar.activity.memberCenter.CouponActivity;
import com.orange.rentCar.activity.memberCenter.FindPwdActivity;
import com.orange.rentCar.activity.memberCenter.LoginActivity;
import com.orange.rentCar.activity.memberCenter.LongRentActivity;
import com.orange.rentCar.activity.memberCenter.MyCountActivity;
import com.orange.rentCar.activity.memberCenter.MycarActivity;
import com.orange.rentCar.activity.memberCenter.OrderListActivity;
import com.orange.rentCar.activity.memberCenter.RechargeCardActivity;
import com.orange.rentCar.activity.memberCenter.RegistActivity;
import com.orange.rentCar.activity.memberCenter.RegistNextActivity;
import com.orange.rentCar.activity.memberCenter.SystemMessageActivity;
import com.orange.rentCar.activity.memberCenter.WebActivity;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.fragment.MapFragment;
import com.orange.rentCar.mycar.MyCar_Main;
import com.orange.rentCar.qlr.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Jobs 23–28: log in, register, personal information, the password, the profile and the member centre. */
public class AccountTest extends AppTest {
    /**
     * Not yet registered when a test starts; the base class's reset before each test lets several
     * tests register it without clashing.
     */
    private static final String NEW_PHONE = "13900000001";

    /**
     * Casts to TextView so EditTexts and plain text fields are filled alike; setText still fires
     * the fields' text watchers.
     */
    private void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Unlike the base version, trims the text and returns null for a view not yet inflated, which
     * openMemberCentre's wait needs before the member tab exists.
     */
    @Override
    protected String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString().trim();
    }

    /** Taps the view and returns the toast it brings, once there is one. */
    private String toastOf(View view) {
        // Cleared first; otherwise a toast left from an earlier tap would end the wait at once and
        // be returned.
        ShadowToast.reset();
        view.performClick();
        // await runs the main looper, so a toast shown after a network reply still arrives.
        await("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String toastOf(Activity screen, int id) {
        return toastOf(screen.findViewById(id));
    }

    private View popup() {
        // The newest popup window; tests call this right after the tap that opens it, and again
        // for each tap inside it.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The intent of the screen that the tap starts, the queue emptied before. */
    private Intent starts(View view) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The queue was drained just above, so the first intent found after this tap is the one it
        // started.
        view.performClick();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand out the intent it dequeued, since it can't
        // assign a local.
        await("a screen to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private Uri picture(File file) throws Exception {
        // mkdirs because the camera's output path may lie in a directory that doesn't exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 image; later checks recognise an uploaded photo by an intrinsic width of 40.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private String logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, phone);
        type(login, R.id.pwd_ed, password);
        // Returns the toast instead of asserting, so callers can expect either a success or an
        // error message.
        return toastOf(login, R.id.login_bt);
    }

    /** Registers the phone with the password abcdef through RegistActivity; the screen that follows. */
    private RegistNextActivity register(String phone) throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.phone, phone);
        // The code has to be sent before Backend.lastSms can return it; the toast marks that the
        // send went through.
        assertEquals("验证码已发送", toastOf(regist, R.id.get_verify_code_tv));
        type(regist, R.id.pwd_ed, "abcdef");
        type(regist, R.id.pwd_ed2, "abcdef");
        type(regist, R.id.set_verify_code_ed, Backend.lastSms(phone));
        assertEquals("注册成功", toastOf(regist, R.id.next_tv));
        // After the success toast RegistActivity starts the information screen, which next()
        // builds from that intent.
        return next();
    }

    /** The logged-in user's member tab, its name shown. */
    private ActivityController<MainActivity> openMemberCentre() {
        // The controller, not the activity, is returned so callers can pause and resume it to make
        // the tab reload the user.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.home_tab_bt_4).performClick();
        // Null (view missing) and empty both mean the user hasn't loaded yet.
        await("the member centre", () -> text(main.get(), R.id.user_name_tv) != null && !text(main.get(), R.id.user_name_tv).isEmpty());
        return main;
    }

    // job 23
    @Test
    public void logInFromTheMemberTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_bt_4).performClick();
        // While logged out, the member tab asks for a login with startActivityForResult instead of
        // showing the tab.
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Built from the requesting intent, so the login screen gets whatever extras main put in
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        type(login, R.id.phone, PHONE);
        type(login, R.id.pwd_ed, "654321");
        assertEquals("用户名或密码错误", toastOf(login, R.id.login_bt));
        // A wrong password must leave the app logged out, not just show the error.
        assertFalse(OrangeApp.getInstance().isLogin());
        type(login, R.id.pwd_ed, PASSWORD);
        assertEquals("登录成功", toastOf(login, R.id.login_bt));
        // Success finishes the login screen, which is what sends its result back.
        assertTrue(login.isFinishing());
        // The two activities were built apart, so the login's result code is handed to main by
        // hand under the same intent; without it the member tab never loads.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        await("the member centre", () -> "张三".equals(text(main, R.id.user_name_tv)));
    }

    @Test
    public void loginChecksTheInputShowsThePasswordAndGoesBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in a fixed order: empty fields, then the phone format, then the password
        // length of 6 to 16.
        assertEquals("手机号和密码不能为空！", toastOf(login, R.id.login_bt));
        type(login, R.id.phone, "12800000000");
        type(login, R.id.pwd_ed, PASSWORD);
        // Eleven digits are not enough: a number starting with 128 is refused, while one starting
        // with 19 passes elsewhere.
        assertEquals("请输入正确的手机号！", toastOf(login, R.id.login_bt));
        type(login, R.id.phone, PHONE);
        type(login, R.id.pwd_ed, "12345");
        assertEquals("请输入6-16位密码！", toastOf(login, R.id.login_bt));
        EditText password = login.findViewById(R.id.pwd_ed);
        login.findViewById(R.id.eye_iv).performClick();
        // Each eye tap switches the field's input type, the first to 0x90 and the second back to
        // 0x81, so the icon toggles rather than only revealing.
        assertEquals(0x90, password.getInputType());
        login.findViewById(R.id.eye_iv).performClick();
        assertEquals(0x81, password.getInputType());
        // Back does not merely finish the screen: it starts MainActivity with exactly
        // FLAG_ACTIVITY_CLEAR_TOP, and the equality allows no other flag.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void loginReturnsToTheReservation() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the three map sites from the simulated Beijing fix before leaving the map tab.
        await("the first fix", () -> mapSites(main).size() == 3);
        main.findViewById(R.id.home_tab_bt_2).performClick();
        await("the cars", () -> {
            ListView cars = main.findViewById(R.id.rent_lv);
            // More than two rows means the list has loaded, and row 1 exists for the click below.
            return cars != null && cars.getAdapter() != null && cars.getAdapter().getCount() > 2;
        });
        shadowOf((ListView) main.findViewById(R.id.rent_lv)).performItemClick(1);
        // Tapping a car while logged out opens the reservation screen, which in turn starts the
        // login screen.
        CarReverseActivity asking = next();
        LoginActivity login = next();
        type(login, R.id.phone, PHONE);
        type(login, R.id.pwd_ed, PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        // Logging in starts a new reservation screen; it must carry the same serialized car as the
        // first one.
        CarReverseActivity reserve = next();
        assertEquals(asking.getIntent().getSerializableExtra("car"), reserve.getIntent().getSerializableExtra("car"));
        // The balance appears only once the reservation screen has loaded the logged-in account.
        await("the balance", () -> "100.00".equals(text(reserve, R.id.account_balance_tv)));
    }

    @Test
    public void loginReturnsToTheCoupons() throws Exception {
        // The ReturnActivity extra makes MainActivity ask for a login at start and open the
        // coupons once the result comes back.
        Intent push = new Intent(app, MainActivity.class).putExtra("ReturnActivity", "Coupon");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        type(login, R.id.phone, PHONE);
        type(login, R.id.pwd_ed, PASSWORD);
        assertEquals("登录成功", toastOf(login, R.id.login_bt));
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        CouponActivity coupons = next();
        await("the coupons", () -> ((ListView) coupons.findViewById(R.id.listview)).getAdapter() != null);
        // The seeded user owns exactly two coupons.
        assertEquals(2, ((ListView) coupons.findViewById(R.id.listview)).getAdapter().getCount());
    }

    // job 24
    @Test
    public void registerWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.regist).performClick();
        RegistActivity regist = next();
        regist.findViewById(R.id.agree_agreement).performClick();
        AgreementActivity agreement = next();
        // The agreement screen's WebView must have loaded the agreement page.
        assertEquals("https://api.carrental.example/SM/S/XyDetails.aspx", shadowOf((WebView) agreement.findViewById(R.id.message)).getLastLoadedUrl());
        type(regist, R.id.phone, NEW_PHONE);
        assertEquals("验证码已发送", toastOf(regist, R.id.get_verify_code_tv));
        TextView getCode = regist.findViewById(R.id.get_verify_code_tv);
        // Once the code is sent, the button stops taking taps and counts down; the wait sees its
        // number fall below 60.
        assertFalse(getCode.isClickable());
        await("the countdown", () -> Integer.parseInt(getCode.getText().toString()) < 60);
        // A leading "1" makes the code wrong whatever its digits, so the error path runs before
        // the right code is entered.
        type(regist, R.id.set_verify_code_ed, "1" + Backend.lastSms(NEW_PHONE));
        type(regist, R.id.pwd_ed, "abcdef");
        type(regist, R.id.pwd_ed2, "abcdef");
        assertEquals("验证码错误", toastOf(regist, R.id.next_tv));
        type(regist, R.id.set_verify_code_ed, Backend.lastSms(NEW_PHONE));
        assertEquals("注册成功", toastOf(regist, R.id.next_tv));
        RegistNextActivity info = next();
        assertEquals(NEW_PHONE, info.getIntent().getStringExtra("phone"));
        // The verify extra is "1" right after registering, "2" when an unverified user opens the
        // profile later, and "3" for the seeded user, whose profile is read-only.
        assertEquals("1", info.getIntent().getStringExtra("verify"));
        // Skipping finishes the screen, and the account already exists, as the login below shows.
        info.findViewById(R.id.later_sub).performClick();
        assertTrue(info.isFinishing());
        assertEquals("登录成功", logIn(NEW_PHONE, "abcdef"));
    }

    @Test
    public void registerChecksTheInput() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The phone checks run on the code button; the checks for code and passwords run only on
        // the next button, in the order below.
        assertEquals("手机号不能为空！", toastOf(regist, R.id.get_verify_code_tv));
        type(regist, R.id.phone, "1390000");
        assertEquals("请输入正确的手机号！", toastOf(regist, R.id.get_verify_code_tv));
        type(regist, R.id.phone, NEW_PHONE);
        assertEquals("验证码不能为空！", toastOf(regist, R.id.next_tv));
        type(regist, R.id.set_verify_code_ed, "123456");
        assertEquals("密码不能为空！", toastOf(regist, R.id.next_tv));
        type(regist, R.id.pwd_ed, "abcde");
        assertEquals("请输入6-16位密码！", toastOf(regist, R.id.next_tv));
        type(regist, R.id.pwd_ed, "abcdef");
        assertEquals("请再次输入密码！", toastOf(regist, R.id.next_tv));
        type(regist, R.id.pwd_ed2, "abcdeg");
        assertEquals("密码不一致！", toastOf(regist, R.id.next_tv));
        // None of these failed attempts reached the send, so no code is recorded for the number.
        assertNull(Backend.lastSms(NEW_PHONE));
    }

    @Test
    public void registerAndLogInWithA19Number() throws Exception {
        // finish() closes the information screen unsubmitted; the account made by register is
        // enough to log in.
        register("19900000001").finish();
        assertEquals("登录成功", logIn("19900000001", "abcdef"));
    }

    // job 25
    @Test
    public void personalInformationAfterRegistering() throws Exception {
        RegistNextActivity info = register(NEW_PHONE);
        info.findViewById(R.id.set_sex_tv).performClick();
        // popup() is called afresh for each tap, since the confirm button lives in the same latest
        // popup.
        popup().findViewById(R.id.female_tv).performClick();
        popup().findViewById(R.id.sex_conform_bt).performClick();
        assertEquals("女", text(info, R.id.set_sex_tv));
        info.findViewById(R.id.set_birthday_tv).performClick();
        PopupWindow dates = shadowOf(app).getLatestPopupWindow();
        DatePicker picker = dates.getContentView().findViewById(R.id.datePicker);
        // A birthday in the future; the field stays empty after the loading dialog closes, so the
        // date is refused after a server round trip.
        picker.updateDate(2099, 0, 1);
        dates.getContentView().findViewById(R.id.birthday_conform_bt).performClick();
        await("the server's date", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(info, R.id.set_birthday_tv));
        // DatePicker months count from 0, so month 4 appears as 05 in the shown date.
        picker.updateDate(1995, 4, 6);
        dates.getContentView().findViewById(R.id.birthday_conform_bt).performClick();
        await("the birthday", () -> !dates.isShowing());
        assertEquals("1995-05-06", text(info, R.id.set_birthday_tv));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        info.findViewById(R.id.id_card_iv).performClick();
        Intent camera = starts(popup().findViewById(R.id.photo));
        // The test writes the picture to the camera intent's EXTRA_OUTPUT path and then returns
        // RESULT_OK, as a camera app would.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        info.findViewById(R.id.driver_license_iv).performClick();
        Intent gallery = starts(popup().findViewById(R.id.local_pics));
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery result carries the chosen picture's URI as its data.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture(new File(app.getFilesDir(), "licence.png"))));

        // The mail is checked before the name, and both before the submit can succeed.
        assertEquals("请输入正确的邮箱", toastOf(info, R.id.sub));
        type(info, R.id.set_mail_tv, "wang@example.com");
        assertEquals("请输入姓名", toastOf(info, R.id.sub));
        type(info, R.id.set_name_edt, "王五");
        assertEquals("提交成功", toastOf(info, R.id.sub));
        assertTrue(info.isFinishing());

        assertEquals("登录成功", logIn(NEW_PHONE, "abcdef"));
        MainActivity main = openMemberCentre().get();
        assertEquals("王五", text(main, R.id.user_name_tv));
        main.findViewById(R.id.my_info).performClick();
        RegistNextActivity profile = next();
        // After submitting, the profile reopens with verify "2" and shows what was saved.
        assertEquals("2", profile.getIntent().getStringExtra("verify"));
        assertEquals("女", text(profile, R.id.set_sex_tv));
        assertEquals("1995-05-06", text(profile, R.id.set_birthday_tv));
        assertEquals("wang@example.com", text(profile, R.id.set_mail_tv));
        // Width 40 matches picture()'s bitmap, so both photos came back from the server after the
        // submit.
        for (int photo : new int[] {R.id.id_card_iv, R.id.driver_license_iv})
            await("the uploaded photo", () -> ((ImageView) profile.findViewById(photo)).getDrawable().getIntrinsicWidth() == 40);
    }

    // job 26
    @Test
    public void recoverThePasswordThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_p).performClick();
        FindPwdActivity find = next();
        type(find, R.id.phone, PHONE);
        assertEquals("验证码已发送", toastOf(find, R.id.get_verify_code_tv));
        type(find, R.id.set_verify_code_ed, Backend.lastSms(PHONE));
        type(find, R.id.pwd_ed, "newpass1");
        type(find, R.id.pwd_ed2, "newpass1");
        // Resetting finishes the screen; the old password then fails, and only the new one logs
        // in.
        assertEquals("密码已重置，请重新登录", toastOf(find, R.id.next_tv));
        assertTrue(find.isFinishing());
        assertEquals("用户名或密码错误", logIn(PHONE, PASSWORD));
        assertEquals("登录成功", logIn(PHONE, "newpass1"));
    }

    // job 27
    @Test
    public void theVerifiedProfileIsReadOnlyAndChangesTheMailAndPassword() throws Exception {
        login();
        ActivityController<MainActivity> main = openMemberCentre();
        main.get().findViewById(R.id.my_info).performClick();
        RegistNextActivity profile = next();
        // The seeded user's profile opens with verify "3": the name can't take focus, the submit
        // is hidden, and tapping the sex opens no popup.
        assertEquals("3", profile.getIntent().getStringExtra("verify"));
        assertFalse(profile.findViewById(R.id.set_name_edt).isFocusable());
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.submit).getVisibility());
        profile.findViewById(R.id.set_sex_tv).performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());

        profile.findViewById(R.id.set_mail_tv).performClick();
        ChangMailOrpwdActivity mail = next();
        type(mail, R.id.new_mail, "zhangsan");
        // A value without an address part is refused as a mail.
        assertEquals("请输入正确的邮箱", toastOf(mail, R.id.conform_bt));
        type(mail, R.id.new_mail, "zs@example.com");
        assertEquals("邮箱修改成功", toastOf(mail, R.id.conform_bt));
        assertTrue(mail.isFinishing());

        profile.findViewById(R.id.pwd).performClick();
        ChangMailOrpwdActivity password = next();
        type(password, R.id.old_pwd, "654321");
        type(password, R.id.new_pwd, "abcdefg");
        type(password, R.id.new_pwd2, "abcdefg");
        // Both new fields match, so only the old-password check can fail here.
        assertEquals("原密码错误", toastOf(password, R.id.conform_bt));
        type(password, R.id.old_pwd, PASSWORD);
        assertEquals("密码修改成功", toastOf(password, R.id.conform_bt));

        // Pausing and resuming makes the member tab fetch the user again; the wait ends once that
        // load's dialog has closed.
        main.pause().resume();
        await("the user again", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        main.get().findViewById(R.id.my_info).performClick();
        RegistNextActivity again = next();
        assertEquals("zs@example.com", text(again, R.id.set_mail_tv));
        // The new password now logs in, so the change reached the server.
        assertEquals("登录成功", logIn(PHONE, "abcdefg"));
    }

    @Test
    public void anUnverifiedProfileIsEditable() throws Exception {
        register(NEW_PHONE).findViewById(R.id.later_sub).performClick();
        assertEquals("登录成功", logIn(NEW_PHONE, "abcdef"));
        ActivityController<MainActivity> main = openMemberCentre();
        // Registered without a name, the user is shown by phone number in the member centre.
        assertEquals(NEW_PHONE, text(main.get(), R.id.user_name_tv));
        main.get().findViewById(R.id.my_info).performClick();
        RegistNextActivity profile = next();
        assertEquals("2", profile.getIntent().getStringExtra("verify"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.submit).getVisibility());
        type(profile, R.id.set_name_edt, "赵六");
        type(profile, R.id.set_mail_tv, "zhao@example.com");
        assertEquals("提交成功", toastOf(profile, R.id.submit));
        main.pause().resume();
        // The reload after resume shows the submitted name, so the edit reached the server.
        await("the new name", () -> "赵六".equals(text(main.get(), R.id.user_name_tv)));
    }

    // job 28
    @Test
    public void theMemberCentre() throws Exception {
        login();
        MainActivity main = openMemberCentre().get();
        assertEquals("张三", text(main, R.id.user_name_tv));
        assertEquals("现金余额：100.00", text(main, R.id.set_xjye_tv));
        // Each pair holds a view id and the activity class a tap on it must start.
        Object[][] entries = {{R.id.my_count, MyCountActivity.class}, {R.id.my_info, RegistNextActivity.class},
                {R.id.my_order_list_ll, OrderListActivity.class}, {R.id.yhq_tv, CouponActivity.class},
                {R.id.charge_rl, RechargeCardActivity.class}, {R.id.my_car_ll, MycarActivity.class},
                {R.id.my_car1_ll, MyCar_Main.class}, {R.id.CarIllegal, CarIllegalActivity.class},
                {R.id.long_time_rent, LongRentActivity.class}, {R.id.system_ll, SystemMessageActivity.class},
                {R.id.about, WebActivity.class}};
        // starts() empties the queue before each tap, so every check sees only the intent of its
        // own entry.
        for (Object[] entry : entries)
            assertEquals(((Class<?>) entry[1]).getName(), starts(main.findViewById((Integer) entry[0])).getComponent().getClassName());
        Intent call = starts(main.findViewById(R.id.tel_xy));
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        main.findViewById(R.id.right_login_head).performClick();
        Intent gallery = starts(popup().findViewById(R.id.local_pics));
        // Reset by hand because the upload toast follows an activity result rather than a tap that
        // toastOf could wrap.
        ShadowToast.reset();
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture(new File(app.getFilesDir(), "head.png"))));
        await("the upload", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly built MainActivity proves the head now comes from the server, not from the
        // view that picked it.
        MainActivity reloaded = openMemberCentre().get();
        await("the uploaded head from the server", () -> ((ImageView) reloaded.findViewById(R.id.right_login_head)).getDrawable().getIntrinsicWidth() == 40);

        main.findViewById(R.id.logout_tv).performClick();
        // Logging out switches to the map tab and clears the login state.
        await("the map tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MapFragment);
        assertFalse(OrangeApp.getInstance().isLogin());
        main.findViewById(R.id.home_tab_bt_4).performClick();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The member tab's login request uses request code 3.
        assertEquals(3, asked.requestCode);
    }
}
