/*
 * Drives the account screens from the member centre against the Backend and checks texts, toasts
 * and balances after each step. account opens MyCountActivity and waits for its bill, and tabs are
 * switched by checking radio buttons. Each flow first triggers the screen's input checks in order,
 * each with its own toast, then completes the action and reopens the account screen to read the
 * balance the backend now reports. Payment results are set through PayTask.setPaid and read back
 * through Backend.call("paid").
 */
package com.orange.rentCar.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.orange.rentCar.AppTest;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.memberCenter.AddCardActivity;
import com.orange.rentCar.activity.memberCenter.MyCountActivity;
import com.orange.rentCar.qlr.R;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Jobs 29-33: the account screen (balance, bill, top-up, withdrawal, bank cards) and the recharge card. */
public class MoneyTest extends AppTest {
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Used for toasts that follow a backend answer; checks that run on the click itself are read
     * straight through toast().
     */
    private void awaitToast(String text) {
        await(text, () -> text.equals(toast()));
    }

    /**
     * Clearing first keeps next() from returning a screen started earlier and never taken.
     */
    private <T extends Activity> T open(Activity from, int id) throws ClassNotFoundException {
        shadowOf(app).clearNextStartedActivities();
        from.findViewById(id).performClick();
        return next();
    }

    /** The account screen from the member centre, once it shows the balance and the bill. */
    private MyCountActivity account(MainActivity main) throws ClassNotFoundException {
        MyCountActivity count = open(main, R.id.my_count);
        // Waits only for the bill's adapter; each balance check awaits its own text.
        await("the bill", () -> ((ListView) count.findViewById(R.id.listview)).getAdapter() != null);
        return count;
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void tab(Activity a, int id) {
        ((RadioButton) a.findViewById(id)).setChecked(true);
    }

    @Test
    public void balancesAndBill() throws Exception {
        MyCountActivity count = account(memberCentre());
        assertEquals("100.00", text(count, R.id.xjye_tv));
        assertEquals("0", text(count, R.id.xnb_tv));
        // Newest first: 150.0 topped up less 50.0 withdrawn gives the 100.00 balance.
        assertEquals("2018-07-15|提现|-50.0元|2018-07-01|账户充值|+150.0元|", texts(count.findViewById(R.id.listview)));
    }

    @Test
    public void topUpByAmount() throws Exception {
        MainActivity main = memberCentre();
        MyCountActivity count = account(main);
        tab(count, R.id.tab_bt_2);
        await("the vouchers", () -> ((GridView) count.findViewById(R.id.xjq_gv)).getAdapter() != null);
        // The checks run in this order, each with its own toast: nothing filled or chosen, focused
        // but empty, an amount of 0.00, no payment method.
        click(count, R.id.charge_conform_bt);
        assertEquals("请填写或选择支付金额", toast());
        count.findViewById(R.id.count_et).requestFocus();
        click(count, R.id.charge_conform_bt);
        assertEquals("请输入金额", toast());
        set(count, R.id.count_et, "0.00");
        click(count, R.id.charge_conform_bt);
        assertEquals("请输入正确的金额", toast());
        set(count, R.id.count_et, "50");
        click(count, R.id.charge_conform_bt);
        assertEquals("请选择要支付方式", toast());
        click(count, R.id.ali_iv);
        // With the trade-number endpoint down, no payment starts and only the progress dialog has
        // to hide again.
        Backend.call("set /_down {\"api/gettradeno\":true}");
        click(count, R.id.charge_conform_bt);
        await("the indicator to hide after a failed trade", () -> !ShadowDialog.getLatestDialog().isShowing());
        // An empty _down map brings the endpoint back.
        Backend.call("set /_down {}");
        click(count, R.id.charge_conform_bt);
        awaitToast("取消支付");
        PayTask.setPaid(true);
        click(count, R.id.charge_conform_bt);
        // On success the screen returns to its first tab.
        awaitToast("支付成功");
        assertTrue(((RadioButton) count.findViewById(R.id.tab_bt_1)).isChecked());
        assertEquals("", Backend.call("paid"));
        count.finish();
        MyCountActivity again = account(main);
        // 100.00 + 50 = 150.00, and the bill gains the online top-up of +50.0.
        await("the new balance", () -> text(again, R.id.xjye_tv).equals("150.00"));
        assertTrue(texts(again.findViewById(R.id.listview)).contains("在线充值|+50.0元"));
    }

    @Test
    public void amountFocusedBeforeTheVouchersLoad() throws Exception {
        MyCountActivity count = account(memberCentre());
        tab(count, R.id.tab_bt_2);
        // Focusing the amount before the vouchers arrive still gives the enter-an-amount check,
        // and the two vouchers load afterwards.
        count.findViewById(R.id.count_et).requestFocus();
        click(count, R.id.charge_conform_bt);
        assertEquals("请输入金额", toast());
        await("the vouchers", () -> ((GridView) count.findViewById(R.id.xjq_gv)).getChildCount() == 2);
    }

    @Test
    public void topUpByVoucher() throws Exception {
        MainActivity main = memberCentre();
        MyCountActivity count = account(main);
        tab(count, R.id.tab_bt_2);
        GridView grid = count.findViewById(R.id.xjq_gv);
        await("the vouchers", () -> grid.getChildCount() == 2);
        assertTrue(texts(grid).contains("充100送10") && texts(grid).contains("充200送30"));
        // Throws NotSerializableException if the voucher item cannot be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(grid.getAdapter().getItem(0)); // a voucher can be passed on
        // Choosing the first voucher fills the amount, so only the payment method is missing.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(count, R.id.charge_conform_bt);
        assertEquals("请选择要支付方式", toast());
        click(count, R.id.ali_iv);
        PayTask.setPaid(true);
        click(count, R.id.charge_conform_bt);
        awaitToast("支付成功");
        assertEquals("", Backend.call("paid"));
        count.finish();
        MyCountActivity again = account(main);
        // The 100 voucher with its 10 bonus credits +110.0.
        assertTrue(texts(again.findViewById(R.id.listview)).contains("+110.0元"));
    }

    @Test
    public void withdrawToABoundCard() throws Exception {
        MainActivity main = memberCentre();
        MyCountActivity count = account(main);
        tab(count, R.id.tab_bt_3);
        ListView cards = count.findViewById(R.id.card_list);
        await("the cards", () -> cards.getChildCount() == 1);
        set(count, R.id.get_cash_count_et, "30");
        // A card has to be selected before the amount is checked.
        click(count, R.id.get_cash_conform_bt);
        assertEquals("请选择提现卡号", toast());
        cards.getChildAt(0).findViewById(R.id.iv_select).performClick();
        set(count, R.id.get_cash_count_et, "300");
        // 300 exceeds the 100.00 cash balance, so it is refused and the screen stays.
        click(count, R.id.get_cash_conform_bt);
        awaitToast("提现金额不能超过现金余额");
        assertFalse(count.isFinishing());
        set(count, R.id.get_cash_count_et, "30");
        click(count, R.id.get_cash_conform_bt);
        await("the withdrawal", count::isFinishing);
        assertEquals("提现申请已提交，请等待银行处理", toast());

        MyCountActivity again = account(main);
        // 100.00 - 30 = 70.00.
        await("the new balance", () -> text(again, R.id.xjye_tv).equals("70.00"));
        Activity state = open(again, R.id.message_ll);
        await("the withdrawals", () -> texts(state.findViewById(R.id.listview)).contains("30.00|处理中"));
        // Once the bank answers, the same withdrawal moves from processing to successful.
        Backend.call("bank ok");
        Activity later = open(again, R.id.message_ll);
        await("the bank's answer", () -> texts(later.findViewById(R.id.listview)).contains("30.00|提现成功"));
    }

    @Test
    public void withdrawBeforeTheCardsLoad() throws Exception {
        MyCountActivity count = account(memberCentre());
        tab(count, R.id.tab_bt_3);
        set(count, R.id.get_cash_count_et, "30");
        // Before the cards load none can be selected, so the card check refuses the withdrawal.
        click(count, R.id.get_cash_conform_bt);
        assertEquals("请选择提现卡号", toast());
        await("the cards", () -> ((ListView) count.findViewById(R.id.card_list)).getChildCount() == 1);
    }

    @Test
    public void bindACardAndDeleteItBySwiping() throws Exception {
        MyCountActivity count = account(memberCentre());
        tab(count, R.id.tab_bt_3);
        ListView cards = count.findViewById(R.id.card_list);
        await("the cards", () -> cards.getChildCount() == 1);
        AddCardActivity add = open(count, R.id.add_card_ll);
        set(add, R.id.add_card_card_et, "0.00");
        // The checks go card number, branch, then code; 0.00 fails as a card number.
        click(add, R.id.add_card_confirm_tv);
        assertEquals("请输入卡号", toast());
        set(add, R.id.add_card_card_et, "6222020200005678");
        click(add, R.id.add_card_confirm_tv);
        assertEquals("请输入开户支行", toast());
        set(add, R.id.add_card_bank_et, "建设银行望京支行");
        click(add, R.id.add_card_confirm_tv);
        assertEquals("请输入验证码", toast());
        click(add, R.id.add_card_get_code_tv);
        awaitToast("验证码已发送至您的手机");
        TextView getCode = add.findViewById(R.id.add_card_get_code_tv);
        // After the code is sent, the button counts down in seconds and cannot be clicked.
        assertTrue(getCode.getText().toString().matches("\\d+ s") && !getCode.isClickable());
        set(add, R.id.add_card_code_et, Backend.lastSms(PHONE));
        // The code typed just above is the one in the last SMS the backend sent to PHONE.
        click(add, R.id.add_card_confirm_tv);
        await("the card", add::isFinishing);
        assertEquals(2, shadowOf(add).getResultCode());
        // 61 seconds later the countdown is over: the button is empty and clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.getText().length() == 0 && getCode.isClickable());

        // Result code 2 goes to the account screen with the intent it started, after which its
        // card list shows two rows.
        shadowOf(count).receiveResult(shadowOf(count).getNextStartedActivityForResult().intent, 2, null);
        await("the new list", () -> cards.getChildCount() == 2);
        assertTrue(texts(cards).contains("建设银行望京支行|************5678"));
        View row = cards.getChildAt(1);
        // A leftward swipe of 200 px from 20 px inside the right edge, through the row's middle,
        // reveals its delete button.
        float x = cards.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x - 200, y, 0));
        ArrayList<View> delete = new ArrayList<View>();
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(delete.get(0).isShown());
        delete.get(0).performClick();
        await("the list without it", () -> cards.getChildCount() == 1);
        // Only the card bound before the test remains.
        assertEquals("工商银行望京支行|************1234|", texts(cards));
    }

    @Test
    public void redeemARechargeCardOnce() throws Exception {
        MainActivity main = memberCentre();
        Activity card = open(main, R.id.charge_rl);
        set(card, R.id.cardnumber, "88000000000000000");
        set(card, R.id.password, "12345678");
        // The 17-digit card number is refused; the formats accepted below are 18 digits and an
        // 8-character password.
        click(card, R.id.Exchange);
        assertEquals("卡号格式不正确！", toast());
        set(card, R.id.cardnumber, "880000000000000001");
        set(card, R.id.password, "1234567");
        click(card, R.id.Exchange);
        assertEquals("密码格式不正确！", toast());
        set(card, R.id.password, "12345678");
        click(card, R.id.Exchange);
        await("the redemption", card::isFinishing);
        assertEquals("充值成功", toast());
        MyCountActivity count = account(main);
        // 100.00 + 100 from the card = 200.00.
        await("the new balance", () -> text(count, R.id.xjye_tv).equals("200.00"));

        Activity again = open(main, R.id.charge_rl);
        set(again, R.id.cardnumber, "880000000000000001");
        set(again, R.id.password, "12345678");
        click(again, R.id.Exchange);
        // Redeeming the same card again is refused as already used; the screen stays and the
        // balance is unchanged.
        awaitToast("该卡已使用");
        assertFalse(again.isFinishing());
        MyCountActivity after = account(main);
        await("the balance", () -> text(after, R.id.xjye_tv).equals("200.00"));
    }
}
