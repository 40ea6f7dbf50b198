/*
 * Drives a reserved car through pick-up on the get-car tab, using the shared RentalBase steps. The
 * car's QR code is scanned, the SMS code that Backend last sent is typed in, and the four photo
 * boxes are filled by answering the app's camera intents. Storage is set as mounted before the
 * main screen opens whenever photos are taken. Further tests cover a direct pick-up on the scan,
 * cancelled photos, and tearing the home screen down straight after a pick-up.
 */
package com.orange.rentCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.rentCar.activity.takeCar.CaptureActivity;
import com.orange.rentCar.qlr.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;

/** Jobs 16-17: picking the reserved car up on the get-car tab, with QR code, SMS code and photos, or at once by the scan. */
public class PickUpTest extends RentalBase {
    /** Taps the photo box and answers the camera with this result, the picture written when it is taken. */
    private void photo(int box, int result) {
        main.findViewById(box).performClick();
        // started() also records the camera intent's request code, which result() needs to route
        // the answer back to main.
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Only an OK answer gets a file at the output URI; a cancelled one leaves the path
        // untouched.
        if (result == Activity.RESULT_OK)
            try (OutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
                // An 8x8 PNG at quality 100 gives the app a decodable picture at the path it
                // named.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // A failed write fails the test here instead of reporting an OK capture with no
                // file.
                throw new AssertionError(e);
            }
        result(main, camera, result, null);
    }

    /** The car reserved and its QR code scanned on the get-car tab, which waits for the SMS code next. */
    private void scanned(int carId, String vin) throws Exception {
        // This must run before openMain, so the screens see external storage as mounted when they
        // start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMain(true);
        reserveAndScan(carId, vin);
    }

    @Test
    public void pickUpScansTypesTheCodeTakesFourPhotosAndOpensTheKeyTab() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMain(true);
        reserve(1);
        main.homeTabBt21.performClick();
        await("the get-car screen", () -> main.findViewById(R.id.qrScarn) != null);
        // Tapping a photo box before any scan only raises a toast.
        toast("请先扫描二维码!", () -> main.findViewById(R.id.img_car1).performClick());
        main.findViewById(R.id.qrScarn).performClick();
        CaptureActivity wrong = scanner();
        // Car 1 is reserved, so a code for VIN0003 is rejected. The scanner must still be finished
        // and its result returned, and the scan tick stays hidden.
        toast("该车辆不是您预约的车辆", () -> scan(wrong, "VIN0003"));
        back(main, scannerIntent, wrong);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.scan_ok_iv).getVisibility());
        main.findViewById(R.id.qrScarn).performClick();
        CaptureActivity scanner = scanner();
        scan(scanner, "VIN0001");
        back(main, scannerIntent, scanner);
        // A second scan, with the matching VIN0001, shows the tick.
        assertEquals(View.VISIBLE, main.findViewById(R.id.scan_ok_iv).getVisibility());
        // Once scanned but with no code typed, the photo box is still refused.
        toast("请先输入六位验证码!", () -> main.findViewById(R.id.img_car1).performClick());
        ((TextView) main.findViewById(R.id.d_code)).setText(Backend.lastSms(PHONE));
        // Typing the code alone brings up d_iv.
        assertEquals(View.VISIBLE, main.findViewById(R.id.d_iv).getVisibility());
        int[] photos = {R.id.img_car1, R.id.img_car2, R.id.img_car3, R.id.img_car4};
        for (int i = 0; i < 4; i++) {
            int photo = photos[i];
            Runnable take = () -> photo(photo, Activity.RESULT_OK);
            // Only the first photo raises the reminder toast. Photos two to four go through
            // silently.
            if (i == 0) toast("请按照示例完成拍照步骤!", take);
            else take.run();
        }
        // The fourth photo opens the confirmation dialog. Its confirm button finishes the pick-up,
        // shows the key tab and hides the get-car button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("照片拍摄完毕，确认成功后您\n可以开锁使用。", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        toast("取车成功", () -> confirm.findViewById(R.id.confirm).performClick());
        awaitKeyTab();
        assertEquals(View.GONE, main.homeTabBt21.getVisibility());
    }

    @Test
    public void directPickUpTakesTheCarOnTheScan() throws Exception {
        openMain(true);
        pickUpDirect(4, "VIN0004");
        // The scanner was started with CanGetCar set, the flag of this direct path.
        assertTrue(scannerIntent.getBooleanExtra("CanGetCar", false));
        assertEquals(View.GONE, main.homeTabBt21.getVisibility());
    }

    @Test
    public void aCancelledPhotoChangesNothing() throws Exception {
        scanned(1, "VIN0001");
        ((TextView) main.findViewById(R.id.d_code)).setText(Backend.lastSms(PHONE));
        // A cancel before any photo leaves the box's selector hidden.
        photo(R.id.img_car1, Activity.RESULT_CANCELED);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.selector_img1).getVisibility());
        photo(R.id.img_car1, Activity.RESULT_OK);
        Drawable taken = ((ImageView) main.findViewById(R.id.img_car1)).getDrawable();
        photo(R.id.img_car1, Activity.RESULT_CANCELED);
        // assertSame, not assertEquals: a later cancel must keep the very drawable the OK photo
        // set.
        assertSame(taken, ((ImageView) main.findViewById(R.id.img_car1)).getDrawable());
    }

    @Test
    public void leavingTheAppRightAfterThePickUpIsNoCrash() throws Exception {
        scanned(2, "VIN0002");
        // Car 2 needs no photos, so typing the code finishes the pick-up.
        toast("取车成功", () -> ((TextView) main.findViewById(R.id.d_code)).setText(Backend.lastSms(PHONE)));
        home.pause().stop().destroy();
        // Running the looper 3 seconds ahead runs any work the pick-up posted against the
        // destroyed activity. The test passes if nothing throws.
        later(Duration.ofSeconds(3));
    }
}
