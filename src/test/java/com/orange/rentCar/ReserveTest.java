/*
 * Reserves cars end to end against the Backend through the helpers of RentalBase: a test opens the
 * main screen and a car's row, then follows each screen a click starts by taking its intent and
 * opening it. Payment results are set with PayTask.setPaid or WXAPIFactory.setPaid before the
 * click they affect. Checks on the pick-up time and the countdown depend on the clock, so they
 * accept a minute or second rolling over during the run.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.orange.rentCar.activity.memberCenter.LoginActivity;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.activity.rent.CarReverseDetailsActivity;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.qlr.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Jobs 12-15: reserving a car, the deposit, the reservation's countdown on the map, its details and cancelling it. */
public class ReserveTest extends RentalBase {
    /**
     * An unpadded hour, as the screen writes the pick-up time: nine past five reads 9:05.
     */
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("H:mm");

    @Test
    public void reserveLogsInFirstChecksThePickUpTimeAndSwitchesToGetCar() throws Exception {
        // Not logged in, so car 1's row first leads to LoginActivity; each step's intent is kept
        // for the back calls at the end.
        openMain(false);
        Intent row = carRow(1);
        ActivityController<Activity> first = open(row);
        Intent toLogin = started();
        ActivityController<Activity> login = open(toLogin);
        assertEquals(LoginActivity.class, login.get().getClass());
        ((TextView) login.get().findViewById(R.id.phone)).setText(PHONE);
        ((TextView) login.get().findViewById(R.id.pwd_ed)).setText(PASSWORD);
        login.get().findViewById(R.id.login_bt).performClick();
        Intent again = started();
        ActivityController<CarReverseActivity> reserve = open(again);
        CarReverseActivity screen = reserve.get();
        awaitTime(screen);
        assertEquals("京A10001", text(screen, R.id.title_tv));
        assertEquals("30分钟", text(screen, R.id.tv_qbsj));
        assertEquals("100.00", text(screen, R.id.account_balance_tv));
        assertEquals("0.00", text(screen, R.id.rent_deposit_tv));
        payDeposit(reserve);
        // reloading, the screen has no time until the server's answers come
        long end = System.currentTimeMillis() + 20000;
        // Runs main-looper tasks one by one and sleeps 5 ms only when the looper is idle, since
        // the answers arrive from other threads; it gives up after 20 seconds.
        while (!text(screen, R.id.take_car_time_tv).equals("请选择预约时间") && System.currentTimeMillis() < end)
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        // Confirming with only the placeholder shown is refused, and the expected toast repeats
        // the placeholder's text.
        toast("请选择预约时间", () -> screen.findViewById(R.id.conform).performClick());
        awaitTime(screen);
        assertEquals("2000.00", text(screen, R.id.account_balance_tv));
        // a time already past, its hour under 10 ("9:00" against "22:00:00" is no earlier as text)
        ((TextView) screen.findViewById(R.id.take_car_time_tv)).setText(LocalTime.now().getHour() >= 10 ? "9:00" : "0:00");
        toast("请重新选择预约时间", () -> screen.findViewById(R.id.conform).performClick());
        // Taken before the dialog opens; 0:00 lies before now, so the screen is expected to move
        // it to one minute ahead, and the second value in the assertion covers a minute turning
        // meanwhile.
        String earliest = LocalTime.now().plusMinutes(1).format(HM);
        TimePickerDialog picker = picker(screen);
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String picked = text(screen, R.id.take_car_time_tv);
        assertTrue(picked, picked.equals(earliest) || picked.equals(LocalTime.now().plusMinutes(1).format(HM)));
        // A valid time succeeds, and the toast says the pick-up code was sent to the phone.
        toast("预约成功，取车码已发送到您的手机", () -> screen.findViewById(R.id.conform).performClick());
        // Each back hands a screen's result to the one below it with the intent that started it:
        // reservation, login, car screen, main.
        back(login.get(), again, screen);
        back(first.get(), toLogin, login.get());
        back(main, row, first.get());
        // With the stack unwound, main swaps the rent tab for the get-car tab.
        await("the get-car tab", () -> main.homeTabBt21.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.homeTabBt2.getVisibility());
    }

    /** The deposit screen that confirming car 2 (grade B, deposit not covered) opens. */
    private Activity depositScreen() throws Exception {
        openMain(true);
        ActivityController<CarReverseActivity> reserve = open(carRow(2));
        awaitTime(reserve.get());
        reserve.get().findViewById(R.id.conform).performClick();
        // For car 2, whose deposit is not covered, the confirm click starts the payment screen,
        // which open builds from the started intent.
        return open(started()).get();
    }

    @Test
    public void depositNotCoveredGoesToPaymentUnpaidUntilPaid() throws Exception {
        openMain(true);
        ActivityController<CarReverseActivity> reserve = open(carRow(2));
        awaitTime(reserve.get());
        reserve.get().findViewById(R.id.conform).performClick();
        Activity pay = open(started()).get();
        assertEquals("B级车辆租车押金", text(pay, R.id.car_yajin));
        assertEquals("3000", text(pay, R.id.yajin));
        assertEquals("100.00", text(pay, R.id.yue));
        // The total is the deposit less the balance: 3000 - 100.00 = 2900.0.
        assertEquals("2900.0元", text(pay, R.id.total));
        toast("请选择支付方式", () -> pay.findViewById(R.id.pay_tv).performClick());
        // Alipay is chosen while the payment is still unpaid, so the same click gives the
        // cancelled-payment toast.
        pay.findViewById(R.id.ali_iv).performClick();
        toast("取消支付", () -> pay.findViewById(R.id.pay_tv).performClick());
        PayTask.setPaid(true);
        ShadowToast.reset();
        pay.findViewById(R.id.pay_tv).performClick();
        settle(1500);
        // Once paid, no toast shows at all, and Backend's paid call then answers an empty string.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", Backend.call("paid"));
        pay.finish();
        // Pausing and resuming the reservation screen makes it reload; the balance becomes 100 +
        // 2900 = 3000.00.
        reserve.pause().resume();
        await("the balance with the deposit paid", () -> text(reserve.get(), R.id.account_balance_tv).equals("3000.00"));
    }

    @Test
    public void theScreenLeftForTheLoginLoadsNothingWhenItResumes() throws Exception {
        openMain(false);
        ActivityController<Activity> first = open(carRow(1));
        Intent toLogin = started();
        first.pause();
        login();
        // Back from the login, the screen finishes; older platforms still resume it after that
        shadowOf(first.get()).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        first.resume();
        settle(1500);
        // Nothing was loaded, so no car detail is stored in OrangeDataManage after the resume.
        assertNull(OrangeDataManage.getInstance().getCarDetailBean());
    }

    @Test
    public void aDepositTradeRefusedShowsTheServersMessage() throws Exception {
        Activity pay = depositScreen();
        pay.findViewById(R.id.ali_iv).performClick();
        // The backend's user gets another id, so the trade request is refused and its message,
        // user does not exist, shows as a toast.
        Backend.call("set /users/0/USERID 99");
        toast("用户不存在", () -> pay.findViewById(R.id.pay_tv).performClick());
    }

    /** Pays on the screen: the toast of the WeChat answer screen that it opens, which closes. */
    private String payByWeChat(Activity pay) throws Exception {
        pay.findViewById(R.id.pay_tv).performClick();
        Intent answer = started();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Reset before opening the answer screen, so the latest toast is that screen's own.
        ShadowToast.reset();
        assertTrue(open(answer).get().isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void depositByWeChatShowsWeChatsAnswer() throws Exception {
        Activity pay = depositScreen();
        pay.findViewById(R.id.wechat_iv).performClick();
        // Before setPaid the WeChat answer is the cancelled-payment toast; after it, payment
        // succeeded.
        assertEquals("取消支付", payByWeChat(pay));
        WXAPIFactory.setPaid(true);
        assertEquals("支付成功", payByWeChat(pay));
    }

    @Test
    public void getCarPanelCountsDownAndCancelsAtZero() throws Exception {
        openMain(true);
        reserve(1);
        View panel = main.findViewById(R.id.include_map_state_getcar_rl);
        await("the get-car panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals("京A10001", text(main, R.id.plate_number));
        assertEquals("EV-A 2016款", text(main, R.id.station_getcar_tv1));
        later(Duration.ofSeconds(2));
        // After 2 seconds the remaining time shows minutes 14 to 16, a range that absorbs where
        // the clock stands within the minute.
        assertTrue(text(main, R.id.set_rest_time_tv), text(main, R.id.set_rest_time_tv).matches("1[456]:\\d+"));
        // 17 minutes outlast the countdown: the reservation is cancelled, the rent tab and panel
        // come back and the get-car tab goes.
        toast("预约已取消", () -> later(Duration.ofMinutes(17)));
        assertEquals(View.VISIBLE, main.homeTabBt2.getVisibility());
        assertEquals(View.GONE, main.homeTabBt21.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.include_map_state_rent_rl).getVisibility());
    }

    @Test
    public void theCountdownEndsWithItsMapTabAndTheNextOneCountsOn() throws Exception {
        openMain(true);
        reserve(1);
        await("the get-car panel", () -> main.findViewById(R.id.include_map_state_getcar_rl).getVisibility() == View.VISIBLE);
        main.homeTabBt3.performClick();
        await("the news tab", () -> main.findViewById(R.id.include_map_state_getcar_rl) == null);
        // Although 17 minutes pass away from the map, the countdown there again reads 14 to 16
        // minutes and the get-car tab stays.
        later(Duration.ofMinutes(17));
        main.homeTabBt1.performClick();
        await("the countdown on the map tab again", () -> main.findViewById(R.id.set_rest_time_tv) != null
                && text(main, R.id.set_rest_time_tv).matches("1[456]:\\d+"));
        assertEquals(View.VISIBLE, main.homeTabBt21.getVisibility());
    }

    @Test
    public void detailsShowTheReservationAndCancelIt() throws Exception {
        openMain(true);
        reserve(1);
        await("the get-car panel", () -> main.findViewById(R.id.include_map_state_getcar_rl).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.station_getcar_rl1).performClick();
        // Main is paused before the details open, as when they cover it, and is resumed only after
        // the cancel.
        home.pause();
        Activity details = open(started()).get();
        assertEquals(CarReverseDetailsActivity.class, details.getClass());
        await("the details", () -> text(details, R.id.t4).equals("望京站"));
        assertEquals("朝阳区望京街1号", text(details, R.id.t6));
        assertEquals("京A10001", text(details, R.id.car_card_tv));
        assertEquals("EV-A2016款", text(details, R.id.car_type_tv));
        // A date and time whose seconds are always 00.
        assertTrue(text(details, R.id.t8).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        TextView right = (TextView) details.findViewById(R.id.title_right);
        assertEquals("取消预约", right.getText().toString());
        right.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要取消预约吗？", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        toast("预约已取消", () -> confirm.findViewById(R.id.confirm).performClick());
        await("the details to close", details::isFinishing);
        // With the reservation cancelled, the countdown on main no longer changes over 5 seconds.
        String rest = text(main, R.id.set_rest_time_tv);
        later(Duration.ofSeconds(5));
        assertEquals(rest, text(main, R.id.set_rest_time_tv));
        home.resume();
        await("the rent tab and panel", () -> main.homeTabBt2.getVisibility() == View.VISIBLE
                && main.findViewById(R.id.include_map_state_rent_rl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailsWithoutAStartFeeShowTheRest() throws Exception {
        openMain(true);
        reserve(1);
        await("the get-car panel", () -> main.findViewById(R.id.include_map_state_getcar_rl).getVisibility() == View.VISIBLE);
        home.pause();
        // The order's start fee is nulled before the details open: the total reads 0 元 and the
        // start-fee field stays empty.
        Backend.call("set /orders/0/startfee null");
        main.findViewById(R.id.station_getcar_rl1).performClick();
        Activity details = open(started()).get();
        await("the details", () -> text(details, R.id.total_tv).equals("0 元"));
        assertEquals("", text(details, R.id.set_qbf_tv));
    }
}
