/*
 * Robolectric tests for four device helpers: store detection and the store link, sound playback
 * that replaces the previous player, deferred speech through one text-to-speech helper, and a
 * centred success toast. Each test calls the helper through its static or singleton entry point
 * and then reads the result from Robolectric shadows, not from real platform services.
 */
package app.util;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilix.zhenlian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    /**
     * This is the shared Robolectric application; the package manager, started activities and
     * toasts are all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void marketUtilsFindsAnInstalledStoreAndOpensThisAppsPageInIt() {
        // The store starts out uninstalled. Installing a PackageInfo that carries only the package
        // name through the shadow package manager is enough to make the check return true.
        assertFalse(MarketUtils.isAppInstalled(app, MarketUtils.huaweiMarketPackage));
        PackageInfo store = new PackageInfo();
        store.packageName = MarketUtils.huaweiMarketPackage;
        shadowOf(app.getPackageManager()).installPackage(store);
        assertTrue(MarketUtils.isAppInstalled(app, MarketUtils.huaweiMarketPackage));

        MarketUtils.openAppInMarket(app, MarketUtils.huaweiMarketPackage);
        // getNextStartedActivity pops the intent that openAppInMarket started. The test expects a
        // market details URI for this app's own package, the store set as the intent's package,
        // and FLAG_ACTIVITY_NEW_TASK, which an application context needs in order to start an
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
        assertEquals(MarketUtils.huaweiMarketPackage, intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aNewSoundStopsAndReleasesThePlayingOne() {
        // Each created player reports a 5000 ms duration and no preparation delay. The create
        // listener records the players in the order they were created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Clearing the held player stops one left over from an earlier test from counting as the
        // previous player here.
        MediaPlayerUtils.setPlayer(null);

        MediaPlayerUtils.playSound(android.R.raw.loaderror);
        MediaPlayerUtils.playSound(android.R.raw.nodomain);

        // Two sounds give two players: the first must be stopped and released (END), and the
        // second must be the one playing.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    /** 引擎初始化好之前说的话，等初始化成功再说；释放后重建的引擎也一样 */
    @Test
    public void speechHelperSpeaksTheTextFlushingTheQueueAndReleasesTheEngine() {
        // speak creates the engine. The last instance created is the one the test drives, and it
        // must stay silent until its init listener is fired by hand with SUCCESS.
        SpeechHelper.getInstance().speak("请1号患者到诊室就诊");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNull(shadowOf(tts).getLastSpokenText());
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("请1号患者到诊室就诊", shadowOf(tts).getLastSpokenText());
        // QUEUE_FLUSH means a new announcement replaces anything still waiting in the engine's
        // queue.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(tts).getQueueMode());

        // release must shut this engine down, so the next speak has to build a second instance.
        SpeechHelper.getInstance().release();
        assertTrue(shadowOf(tts).isShutdown());
        SpeechHelper.getInstance().speak("请2号患者到诊室就诊");
        TextToSpeech again = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNull(shadowOf(again).getLastSpokenText());
        shadowOf(again).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("请2号患者到诊室就诊", shadowOf(again).getLastSpokenText());
    }

    @Test
    public void successToastShowsItsMessageCentred() {
        ToastUtils.showSuccessToast(app, "保存成功");
        // The toast uses a custom view, and its R.id.toast_text child carries the message.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals("保存成功", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
