/*
 * Starts the app the way the home screen would. It resolves the manifest's launch intent, runs
 * LauncherActivity through its lifecycle, and expects the launcher to leave PriceDetailPopup in
 * its normal status, open Login and finish itself.
 */
package com.lanvilix.zhenlian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.PriceDetailPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherFromManifestOpensAndMarksAppStarted() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Resolving through the package manager checks that the manifest's launcher entry points
        // at LauncherActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so the redirect to Login
        // happens with no further calls.
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        assertEquals(PriceDetailPopup.STATUS_NORMAL, PriceDetailPopup.getInstance().getStatus());
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
