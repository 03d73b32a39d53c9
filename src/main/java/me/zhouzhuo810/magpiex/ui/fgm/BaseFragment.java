/*
 * Base fragment that inflates its layout and runs the init hooks once the view exists. It calls
 * onVisible whenever it becomes visible while resumed, whether through resume, show or hide, or a
 * ViewPager's visibility hint. Navigation helpers use the fragment's own context. Dialog helpers
 * forward to the hosting BaseActivity, so they require one.
 */
package me.zhouzhuo810.magpiex.ui.fgm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import me.zhouzhuo810.magpiex.ui.act.BaseActivity;
import me.zhouzhuo810.magpiex.ui.dialog.InputDialog;
import me.zhouzhuo810.magpiex.ui.dialog.ListDialog;
import me.zhouzhuo810.magpiex.ui.dialog.TwoButtonDialog;

/**
 * Fragment base: inflates getLayoutId() and then calls initViews, initData and initListeners in
 * that order. onVisible is called each time the fragment is shown. Dialogs are shown by the
 * BaseActivity it lives in.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView; findView can only be used after that.
     */
    private View rootView;

    public abstract int getLayoutId();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListeners();

    /**
     * @param args null for none
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz, Bundle args) {
        T fragment;
        try {
            // Requires a public no-argument constructor; any reflection failure becomes an
            // unchecked RuntimeException.
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so findView already works inside initViews.
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // First display: onVisible runs here only if the fragment is neither hidden nor marked
        // invisible by a pager.
        if (!isHidden() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Catches the show in BaseActivity.addOrShowFragment. A hidden fragment that is shown
        // again while resumed calls onVisible.
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Catches page swipes in a ViewPager, which set this hint on the page that comes into
        // view.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    /**
     * Called when the fragment becomes visible; empty here.
     */
    protected void onVisible() {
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

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked; a wrong type fails only where the result is used.
        return (T) rootView.findViewById(id);
    }

    public BaseActivity getBaseAct() {
        // Null when detached, and a ClassCastException under a host that is not a BaseActivity;
        // every dialog helper below goes through this.
        return (BaseActivity) getActivity();
    }

    public void openActivity(Class<?> clazz) {
        // Starts the activity from this fragment, so results come back to the fragment.
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActWithIntent(Intent intent) {
        startActivity(intent);
    }

    public void cancelDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void showLoadingDialog(String msg) {
        getBaseAct().showLoadingDialog(msg);
    }

    public void hideLoadingDialog() {
        getBaseAct().hideLoadingDialog();
    }

    public void hideDialogs() {
        getBaseAct().hideDialogs();
    }

    public void showConfirmDialog(String title, String msg, boolean cancelable, TwoButtonDialog.OnButtonClickListener listener) {
        getBaseAct().showConfirmDialog(title, msg, cancelable, listener);
    }

    public void showInputDialog(String title, String text, String hint, boolean cancelable, InputDialog.OnInputListener listener) {
        getBaseAct().showInputDialog(title, text, hint, cancelable, listener);
    }

    public void showListDialog(String[] items, boolean cancelable, ListDialog.OnItemClickListener listener) {
        getBaseAct().showListDialog(items, cancelable, listener);
    }

    public void showListDialog(String title, String[] items, boolean cancelable, ListDialog.OnItemClickListener listener) {
        getBaseAct().showListDialog(title, items, cancelable, listener);
    }
}
