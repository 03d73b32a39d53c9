/*
 * Pager adapter whose pages are fragments that are reused by tag. instantiateItem and destroyItem
 * queue attach, add and detach steps in one pending transaction, and finishUpdate commits it at
 * once. Subclasses supply the count, new fragments through createFragment, and a staleness test
 * through isStale, which getItemPosition uses to tell the pager which pages to rebuild. Fragments
 * are detached rather than removed, so a page's fragment stays in the manager under its tag and is
 * reattached when that page comes back. setPrimaryItem keeps the menu and the visibility hint on
 * for the current page only.
 */
package me.zhouzhuo810.studytool.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.orhanobut.logger.Logger;

public abstract class BaseFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Holds the steps queued since the last finishUpdate; null when nothing is pending.
     */
    private FragmentTransaction transaction = null;
    /**
     * Page fragment shown as primary. It is null before the first setPrimaryItem, or after a stale
     * primary has been dropped.
     */
    private Fragment currentPrimary = null;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Provide a unique Id for the item at position
     *
     * @return unique id of the position.
     */
    public long getItemId(int position) {
        // The default id is the position itself, so position 2 in a container with id 100 gets the
        // tag "android:switcher:100:2".
        return position;
    }

    /**
     * Called only when no fragment with the page's tag is already in the manager.
     */
    public abstract Fragment createFragment(int position);

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With no pages, every existing page object is reported as gone.
        if (getCount() == 0) {
            return POSITION_NONE;
        }

        // POSITION_NONE makes the pager destroy the page and instantiate it again;
        // POSITION_UNCHANGED keeps it where it is.
        return !isStale(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    /**
     * Returns true when the given page object no longer fits the data for its position.
     */
    public abstract boolean isStale(Object object);

    @SuppressLint("CommitTransaction")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // One transaction is shared by instantiate and detach calls until finishUpdate commits
        // and clears it.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);
        final String name = makeFragmentName(container.getId(), itemId);
        // A fragment kept by an earlier detach is found by its tag and reattached instead of
        // created anew.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            Logger.v("GFragmentPagerAdapter", "Attaching item #" + itemId + ": f=" + fragment);
            transaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            Logger.v("GFragmentPagerAdapter", "Adding item #" + itemId + ": f=" + fragment);
            // The tag stored here is the one findFragmentByTag looks up on later calls.
            transaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // Pages other than the primary are hidden from the menu and the visibility hint. A stale
        // primary is forgotten so setPrimaryItem marks it primary again.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        } else {
            if (isStale(fragment)) {
                currentPrimary = null;
            }
        }

        return fragment;
    }

    public String makeFragmentName(int viewId, long id) {
        // Container id and item id together keep tags apart, both between pages and between pagers
        // in the same manager.
        return "android:switcher:" + viewId + ":" + id;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        Logger.v("GFragmentPagerAdapter", "Detaching item #" + getItemId(position) + ": f=" + object + " v="
                + ((Fragment) object).getView());
        // Detach keeps the fragment in the manager under its tag and tears down only its view, so
        // the next instantiateItem for this id can find it.
        transaction.detach((Fragment) object);
    }


    @Override
    public void finishUpdate(@NonNull ViewGroup container) {

        if (transaction != null) {
            // Commits synchronously, even after the state has been saved, and clears the field so
            // the next update begins a new transaction.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches only its fragment's own root view. A fragment with no view yet gives
        // null, which never equals the non-null view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * With saveState() returning null and restoreState empty, nothing from the adapter survives
     * a state restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Tags contain the container id, so a pager without an id would not get distinct tags; the
        // check fails early instead.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position,
                  @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the page changes: the old primary loses its menu and hint, and the new
        // one gains both and is remembered.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }
    }

}
