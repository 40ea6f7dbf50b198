package com.orange.rentCar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.activity.takeCar.CaptureActivity;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.qlr.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Steps that the rental job tests share: the home screen, the screens it opens, reserving a car, scanning a QR code. */
public abstract class RentalBase extends AppTest {
    protected ActivityController<MainActivity> home;
    protected MainActivity main;

    /** MainActivity on the map tab with the sites shown, the seeded user logged in first if asked. */
    protected void openMain(boolean loggedIn) {
        if (loggedIn) login();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        await("the sites' markers", () -> mapSites(main).size() == 3);
    }

    /** The request codes of the intents started for a result (Robolectric keys them by intent filter, which clash). */
    private final Map<Intent, Integer> requests = new IdentityHashMap<Intent, Integer>();

    /** The intent of the next activity that a screen starts. */
    protected Intent started() {
        Intent[] s = new Intent[1];
        await("an activity to start", () -> (s[0] = shadowOf(app).getNextStartedActivity()) != null);
        ShadowActivity.IntentForResult r = shadowOf(main).peekNextStartedActivityForResult();
        if (r != null && r.intent.filterEquals(s[0])) requests.put(s[0], shadowOf(main).getNextStartedActivityForResult().requestCode);
        return s[0];
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Once the screen that caller opened with intent finishes, its result goes back to caller. */
    protected void back(Activity caller, Intent intent, Activity screen) {
        await(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        result(caller, intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    protected void result(Activity caller, Intent intent, int code, Intent data) {
        shadowOf(caller).callOnActivityResult(requests.get(intent), code, data);
    }

    /** Runs the action, then waits for the toast with this text. */
    protected void toast(String text, Runnable action) {
        ShadowToast.reset();
        action.run();
        await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await("the screen to settle", () -> System.currentTimeMillis() > end);
    }

    /** The rent tab's row of this car, clicked: the intent that it starts. */
    protected Intent carRow(int carId) {
        main.homeTabBt2.performClick();
        ListView[] list = new ListView[1];
        await("the cars", () -> (list[0] = (ListView) main.findViewById(R.id.rent_lv)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() > 1);
        for (int i = 1; i < list[0].getAdapter().getCount(); i++)
            if (list[0].getAdapter().getItem(i) instanceof CarBean.Car && ((CarBean.Car) list[0].getAdapter().getItem(i)).getCAR_ID() == carId)
                shadowOf(list[0]).performItemClick(i);
        return started();
    }

    /** Waits for the reservation screen's default pick-up time. */
    protected void awaitTime(CarReverseActivity reserve) {
        await("the pick-up time", () -> text(reserve, R.id.take_car_time_tv).matches("\\d+:\\d\\d"));
    }

    /** Taps the pick-up time: the time picker dialog that opens. */
    protected TimePickerDialog picker(CarReverseActivity reserve) {
        int before = ShadowDialog.getShownDialogs().size();
        reserve.findViewById(R.id.take_car_time_tv).performClick();
        Dialog[] picker = new Dialog[1];
        await("the time picker", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = before; i < shown.size(); i++) if (shown.get(i) instanceof TimePickerDialog) picker[0] = shown.get(i);
            return picker[0] != null;
        });
        return (TimePickerDialog) picker[0];
    }

    /** The deposit paid as the 1805 answer asks: Alipay through the test's own call, the trade reported paid, back to the reservation, which reloads. */
    protected void payDeposit(ActivityController<CarReverseActivity> reserve) throws Exception {
        awaitTime(reserve.get());
        reserve.get().findViewById(R.id.conform).performClick();
        ActivityController<Activity> pay = open(started());
        pay.get().findViewById(R.id.ali_iv).performClick();
        PayTask.setPaid(true);
        pay.get().findViewById(R.id.pay_tv).performClick();
        settle(1500);
        if (Backend.call("paid") == null) throw new AssertionError("no payment trade");
        pay.get().finish();
        reserve.pause().resume();
    }

    /** Reserves the car from its row in the rent tab, the deposit paid, at the earliest pick-up time; waits for the get-car tab. */
    protected void reserve(int carId) throws Exception {
        Intent intent = carRow(carId);
        ActivityController<CarReverseActivity> reserve = open(intent);
        payDeposit(reserve);
        await("the balance with the deposit paid", () -> !text(reserve.get(), R.id.account_balance_tv).equals("100.00"));
        awaitTime(reserve.get());
        picker(reserve.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reserve.get().findViewById(R.id.conform).performClick();
        back(main, intent, reserve.get());
        await("the get-car tab", () -> main.homeTabBt21.getVisibility() == View.VISIBLE);
    }

    /** Shows the scanner's camera a preview frame holding a QR code of this text. */
    protected void scan(CaptureActivity scanner, String text) {
        Camera.Size size = ReflectionHelpers.getField(scanner, "size");
        BitMatrix qr;
        try {
            qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) if (qr.get(x, y)) frame[y * size.width + x] = 0;
        shadowOf((Camera) ReflectionHelpers.getField(scanner, "camera")).invokePreviewCallback(frame);
    }

    /** Opens the scanner that a screen started; its intent goes in scannerIntent. */
    protected CaptureActivity scanner() throws Exception {
        scannerIntent = started();
        return (CaptureActivity) open(scannerIntent).get();
    }

    protected Intent scannerIntent;

    /** The car reserved and taken at once, as the get-car tab does when its grade needs neither code nor photos. */
    protected void pickUpDirect(int carId, String vin) throws Exception {
        reserve(carId);
        main.homeTabBt21.performClick();
        CaptureActivity scanner = scanner();
        toast("取车成功", () -> scan(scanner, vin));
        awaitKeyTab();
    }

    /** The car reserved and its QR code scanned on the get-car tab, which waits for the SMS code next. */
    protected void reserveAndScan(int carId, String vin) throws Exception {
        reserve(carId);
        main.homeTabBt21.performClick();
        await("the get-car screen", () -> main.findViewById(R.id.qrScarn) != null);
        main.findViewById(R.id.qrScarn).performClick();
        CaptureActivity scanner = scanner();
        scan(scanner, vin);
        back(main, scannerIntent, scanner);
    }

    /** The car reserved and taken on the get-car tab with its QR code and the SMS code, its grade needing no photos. */
    protected void pickUpWithCode(int carId, String vin) throws Exception {
        reserveAndScan(carId, vin);
        toast("取车成功", () -> ((TextView) main.findViewById(R.id.d_code)).setText(Backend.lastSms(PHONE)));
        awaitKeyTab();
    }

    protected void awaitKeyTab() {
        await("the key tab", () -> main.homeTabBt22.getVisibility() == View.VISIBLE && main.findViewById(R.id.iv_start) != null);
    }

    /** Runs the main looper's clock this far ahead. */
    protected void later(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
