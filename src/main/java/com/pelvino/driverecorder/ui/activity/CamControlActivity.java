package com.pelvino.driverecorder.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.databinding.ActivityCamControlBinding;
import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.fragment.CameraControlFragment;
import com.pelvino.driverecorder.utils.DialogUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;

import org.greenrobot.eventbus.Subscribe;

/**
 * Host of the live camera page (CameraControlFragment). Started by CamConnFragment with request
 * 100; leaving by the back icon or the Back key returns RESULT_OK so a later connect can open it
 * again.
 */
public class CamControlActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only CamControlActivity_ViewBinding (an older layout with a toolbar, not used) sets it.
     */
    Toolbar mToolbar;
    private Dialog wifiBreakdialog;
    private boolean isShowWifiDialog = false;
    /**
     * Set true in onResume and false in onPause; wifiBreak uses it to choose between showing a
     * dialog and finishing.
     */
    private boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        ActivityCamControlBinding binding = ActivityCamControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(Constant.CAMERA_MODEL);
        binding.ivBack.setOnClickListener(this);
        binding.ivSetting.setOnClickListener(this);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.container.getId(), new CameraControlFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_setting) {
            startActivity(new Intent(this, CamSettingsActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.tag == 16) {
            wifiBreak();
        }
    }

    /**
     * Shows the disconnect dialog once while in front; its OK finishes this activity. While the
     * screen is not in front, the activity finishes instead.
     */
    private void wifiBreak() {
        try {
            if (isDestroyed() || isFinishing() || isShowWifiDialog) return;
            MLog.logE("摄像头", "断开连接====wifiBreak");
            if (isVisible) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isShowWifiDialog) {
                            isShowWifiDialog = true;
                            wifiBreakdialog = DialogUtils.INSTANCE.showWifiBreakDialog(CamControlActivity.this);
                        }
                    }
                });
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (wifiBreakdialog != null) {
            wifiBreakdialog.dismiss();
        }
    }
}
