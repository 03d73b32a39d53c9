// Replaces the donate helper's donate.pay.helper.AlipayHelper (own code, written from the app's callers).
package donate.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Donating through the Alipay app: it is opened on its scheme with the payee's collection code.
 */
public class AlipayHelper {

    private static final String PACKAGE_NAME = "com.eg.android.AlipayGphone";

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startDonate(Activity activity, String payCode) {
        String qrCode = Uri.encode("https://qr.alipay.com/" + payCode);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrCode)));
    }
}
