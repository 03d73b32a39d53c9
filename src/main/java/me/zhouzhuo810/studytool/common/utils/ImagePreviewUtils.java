/*
 * Launches the multi-image preview screen, passing the image list, start position and error-image
 * resource as intent extras.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import me.zhouzhuo810.magpiex.ui.act.BaseActivity;
import me.zhouzhuo810.studytool.view.act.MultiImagePreviewActivity;

public class ImagePreviewUtils {

    public static void startImagePreview(BaseActivity act, ImageView iv, ArrayList<String> imgs, int pos, int errorPic) {
        Intent intent = new Intent(act, MultiImagePreviewActivity.class);
        intent.putExtra("img_pre_multi_pic_url", imgs);
        intent.putExtra("img_pre_multi_pic_position", pos);
        intent.putExtra("img_pre_error_pic", errorPic);
        // With a non-null view on API 21 or later, a shared-element transition runs under the name
        // "preview"+pos, for example "preview3" for pos 3. The target view must carry that same
        // transition name for the animation to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && iv != null) {
            ContextCompat.startActivity(act, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(act, iv, "preview"+pos).toBundle());
        } else {
            // Otherwise it does a plain start through the base activity's helper, with no
            // transition.
            act.startActWithIntent(intent);
        }
    }
}
