/*
 * Base activity. It registers every instance in a static list, drives the setup hooks after
 * setting the layout, and optionally wraps the screen in swipe-back support. It keeps at most one
 * dialog of each kind, replacing the old one when a new one is shown, and dismisses all of them on
 * destroy. It also swaps fragments inside a container, one instance per fragment class. Subclasses
 * must implement the layout and init hooks; fragments reach the dialogs through this class.
 */
package me.zhouzhuo810.magpiex.ui.act;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;
import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;
import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;
import me.zhouzhuo810.magpiex.ui.fgm.BaseFragment;
import me.zhouzhuo810.studytool.R;

/**
 * Activity base: sets the layout from getLayoutId() and then calls initViews, initData and
 * initListeners in that order; adds swipe-back where isSwipeEnabled() says so; opens and closes
 * screens, shows the loading, two-button, input and list dialogs and adds or shows fragments in a
 * container.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Every instance between onCreate and onDestroy, so closeAllActivities can reach all open
     * screens.
     */
    private static final List<BaseActivity> ACTIVITIES = new ArrayList<>();

    /**
     * The dialog fields each hold the last dialog of their kind. A new show dismisses the old one
     * first, and onDestroy dismisses them all.
     */
    private Dialog loadingDialog;
    private Dialog twoButtonDialog;
    private Dialog inputDialog;
    private Dialog listDialog;

    public abstract int getLayoutId();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListeners();

    /**
     * @return true to let the user close this screen by swiping back from the left edge
     */
    public abstract boolean isSwipeEnabled();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACTIVITIES.add(this);
        // onCreate, onPostCreate and onDestroy each check isSwipeEnabled again, so it must return
        // the same value throughout the activity's life.
        if (isSwipeEnabled()) {
            SwipeBackHelper.onCreate(this);
        }
        // The layout is set before initViews, so views can be looked up there; initData and
        // initListeners then run with the views in place.
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeEnabled()) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed first, while the activity and its window still exist.
        hideDialogs();
        ACTIVITIES.remove(this);
        if (isSwipeEnabled()) {
            SwipeBackHelper.onDestroy(this);
        }
        super.onDestroy();
    }

    /**
     * Refresh hook, empty here.
     */
    public void refreshData(String... params) {
    }

    /**
     * Load-more hook, empty here.
     */
    public void onLoadMore(String... params) {
    }

    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActWithIntent(Intent intent) {
        startActivity(intent);
    }

    public void closeActivity() {
        finish();
    }

    public static void closeAllActivities() {
        // Loops over a copy, so the list can change during the loop without breaking it.
        for (BaseActivity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    public void cancelDisposable(Disposable disposable) {
        // Null and already-disposed disposables are ignored, so this can be called in any state.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void showLoadingDialog(String msg) {
        // Dismisses any earlier loading dialog so that only one is ever shown.
        hideLoadingDialog();
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.magpie_dialog_loading);
        ((TextView) loadingDialog.findViewById(R.id.magpie_tv_msg)).setText(msg);
        // Touching outside does not close it; the back key still can, since the dialog stays
        // cancelable.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        dismiss(loadingDialog);
        // Cleared so that a later hide is a no-op.
        loadingDialog = null;
    }

    /**
     * Dismisses whichever of the loading, two-button, input and list dialogs is showing.
     */
    public void hideDialogs() {
        // Only the loading field is cleared; the other fields keep their dismissed dialogs until
        // the next show replaces them.
        hideLoadingDialog();
        dismiss(twoButtonDialog);
        dismiss(inputDialog);
        dismiss(listDialog);
    }

    public void showConfirmDialog(String title, String msg, boolean cancelable, TwoButtonDialog.OnButtonClickListener listener) {
        // Null button texts make TwoButtonDialog fall back to its default texts; no dismiss
        // listener is set.
        showConfirmDialog(title, msg, null, null, cancelable, null, listener);
    }

    public void showConfirmDialog(String title, String msg, String cancelText, String okText, boolean cancelable,
                                  DialogInterface.OnDismissListener onDismissListener,
                                  TwoButtonDialog.OnButtonClickListener listener) {
        // Any two-button dialog still showing is closed before the new one takes its place.
        dismiss(twoButtonDialog);
        twoButtonDialog = TwoButtonDialog.show(this, title, msg, cancelText, okText, cancelable, onDismissListener, listener);
    }

    public void showInputDialog(String title, String text, String hint, boolean cancelable, InputDialog.OnInputListener listener) {
        // Any input dialog still showing is closed before the new one takes its place.
        dismiss(inputDialog);
        inputDialog = InputDialog.show(this, title, text, hint, cancelable, listener);
    }

    public void showListDialog(String[] items, boolean cancelable, ListDialog.OnItemClickListener listener) {
        // A null title makes the list dialog show no title bar.
        showListDialog(null, items, cancelable, listener);
    }

    public void showListDialog(String title, String[] items, boolean cancelable, ListDialog.OnItemClickListener listener) {
        // Any list dialog still showing is closed before the new one takes its place.
        dismiss(listDialog);
        listDialog = ListDialog.show(this, title, items, cancelable, listener);
    }

    /**
     * Shows the fragment of this class in the container, adding it (tagged with the class name and
     * given args) the first time, and hides the container's other fragments.
     */
    public <T extends Fragment> T addOrShowFragment(int containerId, Class<T> clazz, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        // The tag is the class name, so each class has at most one instance in this manager.
        Fragment fragment = fm.findFragmentByTag(clazz.getName());
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            // Only fragments in this container are hidden. For example, with A showing, a call for
            // B hides A and adds B; a later call for A hides B and shows A again.
            if (f != fragment && f.getId() == containerId) {
                ft.hide(f);
            }
        }
        if (fragment == null) {
            // Arguments are set only when the fragment is created; they are ignored when it is
            // shown again.
            fragment = BaseFragment.newInstance(clazz, args);
            ft.add(containerId, fragment, clazz.getName());
        } else {
            ft.show(fragment);
        }
        // Commits even after the state has been saved, at the cost of losing this change if the
        // activity is recreated.
        ft.commitAllowingStateLoss();
        return clazz.cast(fragment);
    }

    private static void dismiss(Dialog dialog) {
        // Null or already-closed dialogs are skipped, so this can be called in any state.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
