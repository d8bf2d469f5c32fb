/*
 * Reads upgrade data from the launching intent and, when it is present, has UpgradeHelper show the
 * upgrade dialog on this activity with two click listeners built around it. When the intent holds
 * no readable upgrade data, the activity finishes straight away, so it never stays open with
 * nothing to show.
 */
package com.qihoo360.launcher.plugin.iphone.support.upgrade;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ExitOnClickListener;
import unnamed.FinishOnClickListener;
import unnamed.StorageUtils;
import unnamed.UpgradeHelper;
import unnamed.UpgradeInfo;

public class UpgradeDialogActivity extends Activity {

    private UpgradeInfo upgradeInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StorageUtils.initialize(this);
        
        upgradeInfo = UpgradeInfo.readFromIntent(getIntent());
        if(upgradeInfo != null) {
            UpgradeHelper.showUpgradeDialog(this, true, upgradeInfo, new FinishOnClickListener(this), new ExitOnClickListener(this), getIntent());
        } else {
            finish();
        }
    }
}
