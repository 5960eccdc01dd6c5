/*
 * Swaps camera pages into one container through a FragmentManager and reports each back-stack size
 * change to a callback. The callback is set at construction and cleared by release(). After that,
 * back-stack changes are still observed but no longer reported.
 */
package com.pelvino.driverecorder.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvino.driverecorder.presenter.impl.ICamFrgPresenter;
import com.pelvino.driverecorder.ui.fragment.CamConnFragment;
import com.pelvino.driverecorder.ui.fragment.CamControlFragment;
import com.pelvino.driverecorder.utils.MLog;

import java.util.List;

public class CamFrgPresenter extends BasePresenter {

    private FragmentManager mManager;

    private int mContainerId;

    private ICamFrgPresenter mIPresenter;

    public CamFrgPresenter(FragmentManager manager, int containerId,
                           ICamFrgPresenter iPresenter) {
        mManager = manager;
        mContainerId = containerId;
        mIPresenter = iPresenter;

        mManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                if (mIPresenter != null) {
                    int count = mManager.getBackStackEntryCount();
                    mIPresenter.onFrgCountChange(count);
                }
            }
        });
    }

    /**
     * Pushes one visibility flag to every fragment the manager currently holds, skipping null
     * entries.
     */
    public void syncSetUserVisibleHint(boolean isVisible) {
        List<Fragment> frgList = mManager.getFragments();
        if (frgList == null) {
            return;
        }
        MLog.log("fragment size== " + frgList.size());
        for (Fragment frg : frgList) {
            if (frg != null) {
                frg.setUserVisibleHint(isVisible);
            } else {
                MLog.log("fragment == null");
            }
        }
    }

    /**
     * Type 0 shows the connection page and adds it to the back stack, so Back returns to the
     * previous page. Type 1 shows the control page without a back-stack entry. Any other value
     * does nothing.
     */
    public void loadPage(int type) {
        if (type == 0) {
            CamConnFragment fragment = new CamConnFragment();
            mManager.beginTransaction().replace(mContainerId, fragment)
                    .addToBackStack(null).commit();
        } else if (type == 1) {
            CamControlFragment fragment = new CamControlFragment();
            mManager.beginTransaction().replace(mContainerId, fragment)
                    .commit();
        }
    }

    @Override
    public void release() {
        mIPresenter = null;
    }

}
