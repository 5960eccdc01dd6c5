/*
 * Base fragment that inflates the layout a subclass names, hands the root to bindRootView, and
 * then runs loadData at most once, after the view exists and the fragment has been marked visible.
 * Both onActivityCreated and setUserVisibleHint call the same check, so the load happens whichever
 * of the two arrives last. Subclasses fill in initFragment, loadData and the resume and pause
 * hooks.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelvino.driverecorder.utils.MLog;

public abstract class SBaseFragment extends Fragment {

    /**
     * 标记是否已经初始化完成
     */
    private boolean isPrepared;
    /**
     * 标记是否已经可见
     */
    private boolean isVisible;
    /**
     * 标记是否已经加载过数据
     */
    private boolean isInit;

    public abstract int getFragmentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public abstract void bindRootView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the Fragment framework attaches the returned
        // view itself.
        View rootView = inflater.inflate(getFragmentView(), container, false);

        // Set before bindRootView so that a later visibility or activity-created call can start
        // the load.
        isPrepared = true;

        bindRootView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();

        // Covers a fragment that was marked visible before its activity was created.
        bulubulu();
    }

    protected void initFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        MLog.log("SBaseFragment 是否可见>>>>>>>" + isVisible);
        // Covers a fragment that becomes visible after its view already exists.
        bulubulu();
    }

    @Override
     public void onResume() {
        super.onResume();
        onFragmentonResume();
     }

    public void onFragmentonResume() {

    }

    @Override
    public void onPause() {
        super.onPause();
         onFragmentononPause();
    }

    public void onFragmentononPause() {

    }

    // 可见且视图已创建时只加载一次数据
    private void bulubulu() {
        // If setUserVisibleHint(true) is never called, isVisible stays false and loadData never
        // runs.
        if (!this.isVisible || !this.isPrepared) {
            return;
        }

        if (!isInit) {
            isInit = true;
            // isInit stays true for the rest of the instance's life, so recreating the view (which
            // sets isPrepared again) does not load a second time.
            this.isPrepared = false;

            loadData();

        }
    }

    protected void loadData() {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
