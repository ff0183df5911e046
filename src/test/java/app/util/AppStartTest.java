/*
 * Robolectric tests for what application start-up leaves in place: a library text, the push
 * receiver's enabled state, the push notification channel and the environment switch in AppConfig.
 * Start-up may write the receiver state some time after the application exists, so a helper polls
 * the package manager until the state changes. The push test turns push on, calls the receiver
 * directly with a title and a text, and reads back the notification it posts.
 */
package app.util;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import push.PushManager;
import receiver.CustomPushReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName pushReceiver = new ComponentName(app, CustomPushReceiver.class);

    /**
     * Polls up to 100 times at 50 ms intervals, about five seconds in all, while the state is
     * still DEFAULT, then returns the last value read, which is DEFAULT if nothing set the state
     * in time.
     */
    private int receiverState() throws InterruptedException {
        PackageManager pm = app.getPackageManager();
        for (int i = 0; i < 100 && pm.getComponentEnabledSetting(pushReceiver) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT; i++) {
            Thread.sleep(50);
        }
        return pm.getComponentEnabledSetting(pushReceiver);
    }

    @Test
    public void appStartSetsUpTheSdksAndLeavesPushOff() throws Exception {
        assertEquals("——我是有底线的——", ClassicsFooter.REFRESH_FOOTER_NOTHING);
        // The receiver must be explicitly disabled, not merely left at its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel(ChannelInitializer.PUSH_CHANNEL_ID));
    }

    @Test
    public void enabledPushLetsTheReceiverShowAMessageOnThePushChannel() throws Exception {
        // This waits for start-up to write its own receiver state first, so the state read after
        // register() reflects the enabling and not start-up.
        receiverState();
        PushManager.setEnabled(true);
        PushManager.register();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState());

        new CustomPushReceiver().onReceive(app, new Intent().putExtra("title", "新订单").putExtra("content", "您有一张新处方"));
        // get(0) takes the first notification posted, which here is the one built from the
        // intent's title and content extras.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(ChannelInitializer.PUSH_CHANNEL_ID, n.getChannelId());
        assertEquals("新订单", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一张新处方", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void appConfigNamesTheAppAndSwitchesOnlyToAKnownEnvironment() {
        assertEquals("诊联", AppConfig.getAppName());
        // Index 3 selects the test environment. Index 7 is not a known environment, so the URL is
        // left as it was. The final switch to 1 resets this static state for the tests that
        // follow.
        AppConfig.switchEnvironment(3);
        assertEquals("http://test.cs.sample-clinic.example/", AppConfig.currentBaseUrl);
        AppConfig.switchEnvironment(7);
        assertEquals("http://test.cs.sample-clinic.example/", AppConfig.currentBaseUrl);
        AppConfig.switchEnvironment(1);
    }
}
