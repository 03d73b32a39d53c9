/*
 * Full-screen pager for zooming through local images. initData reads the path list, start position
 * and error image from intent extras and builds a PreviewPagerAdapter, whose pages are PhotoViews
 * filled by Glide from files. A tap on any page goes to PreviewTapListener, which closes the
 * screen. Swipe back is turned off after the base class has set it up.
 */
package me.zhouzhuo810.studytool.view.act;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jude.swipbackhelper.SwipeBackHelper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.view.widget.NoConflictViewPager;

public class MultiImagePreviewActivity extends BaseDialogActivity {

    private NoConflictViewPager viewPager;
    private boolean defaultBackEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        // Paths are local file paths, since each page loads new File(path).
        List<String> paths = getIntent().getStringArrayListExtra("img_pre_multi_pic_url");
        defaultBackEnabled = getIntent().getBooleanExtra("img_pre_default_back", true);
        // -1 means no custom error image; instantiateItem then falls back to R.mipmap.image.
        int errorImg = getIntent().getIntExtra("img_pre_error_pic", -1);
        int curPosition = getIntent().getIntExtra("img_pre_multi_pic_position", 0);

        // A null or empty list leaves the pager with no adapter, so nothing is shown.
        if (paths != null && paths.size() > 0) {
            PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, paths, errorImg);
            // The tap listener is set before setAdapter so that every page, created later in
            // instantiateItem, receives it.
            adapter.setTapListener(new PreviewTapListener(this));
            viewPager.setAdapter(adapter);
            // ViewPager clamps an out-of-range position to the available pages.
            viewPager.setCurrentItem(curPosition);
        }
    }

    public boolean y() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_preview;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }


    @Override
    public void onSwipeBack() {

    }


    /**
     * Creates one PhotoView per page on demand and removes it in destroyItem; the page object
     * ViewPager tracks is the view itself.
     */
    public static class PreviewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private List<String> paths;
        private Context context;
        private int errorResId;
        private com.github.chrisbanes.photoview.OnViewTapListener tapListener;

        public PreviewPagerAdapter(Context context, List<String> paths, int defaultImage) {
            this.context = context;
            this.paths = paths;
            this.errorResId = defaultImage;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final com.github.chrisbanes.photoview.PhotoView pv = new com.github.chrisbanes.photoview.PhotoView(container.getContext());
            container.addView(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Allows zooming up to ten times the fitted size.
            pv.setMaximumScale(10);
            pv.setOnViewTapListener(tapListener);
            // An empty path skips Glide and shows the error image directly; a non-empty path that
            // fails to load gets no error image from this request.
            if (paths.get(position).length() > 0) {
                com.bumptech.glide.RequestBuilder<Drawable> glide = Glide.with(context)
                        .load(new File(paths.get(position)));
                // Each page gets its own listener holding its PhotoView, so the right view's
                // attacher is updated when its image arrives.
                glide.listener(new PreviewImageLoadListener(this, pv));
                glide.into(pv);
            } else {
                pv.setImageResource(errorResId == -1 ? R.mipmap.image : errorResId);
            }
            return pv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the PhotoView it added.
            return view == object;
        }

        public void setTapListener(com.github.chrisbanes.photoview.OnViewTapListener tapListener) {
            this.tapListener = tapListener;
        }
    }
}
