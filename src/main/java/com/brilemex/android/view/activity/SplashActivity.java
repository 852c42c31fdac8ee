package com.brilemex.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;

/**
 * The launcher. It saves the screen's size (the init request sends it), loads the init data and
 * then opens the user guide on the first launch (the pref Constants.IS_FIRST_LAUNCH, cleared once
 * the guide has led to the home screen) and the home screen after it. A failed init shows the
 * common error; with init data cached from an earlier start the app goes on with that.
 */
public class SplashActivity extends BaseActivity implements StaticDataDao.OnDataUpdateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // Sizes in dp, as StaticDataDao and RecentlyViewedAdapter read them with the density.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putFloat(Constants.SCREEN_WIDTH, metrics.widthPixels / metrics.density)
                .putFloat(Constants.SCREEN_HEIGHT, metrics.heightPixels / metrics.density)
                .putFloat(Constants.METRIC_DENSITY, metrics.density)
                .commit();

        StaticDataDao.getInstance(this).updateData(this);
    }

    @Override
    public void onDataUpdated(boolean isDataUpDated) {
        if (isFinishing()) {
            return;
        }
        if (!isDataUpDated) {
            showCommonError(getString(R.string.common_error_msg));
            if (StaticDataDao.getInitApiResponse() == null) {
                return;
            }
        }

        Intent next;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Constants.IS_FIRST_LAUNCH, true)) {
            next = new Intent(this, UserGuideActivity.class);
        } else {
            next = new Intent(this, BrilemexMainActivity.class);
            next.putExtra(Constants.IS_FIRST_LAUNCH, false);
            next.putExtra("is_from_userGuideScreen", false);
            next.putExtra("show_login_splash", false);
        }
        startActivity(next);
        finish();
    }

    @Override
    public String updateUi(ServiceResponse response) {
        return null;
    }
}
