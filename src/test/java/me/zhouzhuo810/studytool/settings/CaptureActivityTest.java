/*
 * Tests the album path of the zxing CaptureActivity screen. A title passed in the "title" extra
 * appears in the title bar. The bar's right button starts an ACTION_PICK for a picture, and the
 * picked picture is decoded in the background. The screen then finishes with RESULT_OK and the
 * decoded text, or "" when no code is found, under Intents.Scan.RESULT. qrPng renders a real QR
 * code to a PNG with AWT; PhoneTransferTest reuses it to feed the old phone's address to the
 * scanner.
 */
package me.zhouzhuo810.studytool.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaptureActivityTest extends SettingsTestBase {

    /** The album button picks a QR picture; its text is decoded and handed back. */
    @Test
    public void decodesQrPictureFromAlbum() throws Exception {
        // This is the same loopback address PhoneTransferTest uses for the old phone.
        File png = qrPng("http://127.0.0.1:8080/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        CaptureActivity capture = start(CaptureActivity.class, new Intent().putExtra("title", "扫码获取《学习神器》数据"));
        TitleBar titleBar = capture.findViewById(R.id.title_bar);
        assertEquals("扫码获取《学习神器》数据", titleBar.getTvTitle().getText().toString());

        titleBar.getLlRight().performClick();
        ShadowActivity.IntentForResult pick = awaitPick(capture);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file is handed back as a file URI in the result data, the way an album app
        // returns a selection.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Decoding finishes off the main thread, so the test polls until the screen is closing.
        waitUntil(capture::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("http://127.0.0.1:8080/", shadowOf(capture).getResultIntent().getStringExtra(Intents.Scan.RESULT));
    }

    /** A cancelled pick says nothing and keeps the scanner open; a picture without a code hands back "". */
    @Test
    public void cancelledPickAndPictureWithoutCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        CaptureActivity capture = start(CaptureActivity.class, new Intent());
        TitleBar titleBar = capture.findViewById(R.id.title_bar);
        titleBar.getLlRight().performClick();
        ShadowActivity.IntentForResult pick = awaitPick(capture);
        // A cancelled pick carries no data. The screen must neither toast nor finish, so scanning
        // can continue.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());

        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        // A blank 200 by 200 picture has no code to find, which exercises the not-found branch.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "png", blank);
        titleBar.getLlRight().performClick();
        pick = awaitPick(capture);
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        waitUntil(capture::isFinishing);
        // The not-found result is an empty string, not null, still under the same extra.
        assertEquals("", shadowOf(capture).getResultIntent().getStringExtra(Intents.Scan.RESULT));
    }

    /** Waits for the album picker the screen starts for a result (zxing's camera permission request may be listed first). */
    private static ShadowActivity.IntentForResult awaitPick(Activity capture) {
        // The one-element array lets the polling lambda keep the matched entry. Each poll removes
        // one queued entry, so requests that are not a pick are discarded until the pick arrives.
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (r[0] = shadowOf(capture).getNextStartedActivityForResult()) != null && Intent.ACTION_PICK.equals(r[0].intent.getAction()));
        return r[0];
    }

    static File qrPng(String text) throws Exception {
        // Encodes the text as a 300 by 300 module matrix. Set modules are painted black (0x000000)
        // and unset ones white (0xFFFFFF), giving a high-contrast image the decoder can read.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Always writes qr.png in the cache dir, so each call overwrites the previous picture.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        // ImageIO.write returns false when no PNG writer is found, which would leave no file to
        // pick.
        assertTrue(ImageIO.write(img, "png", png));
        return png;
    }
}
