/*
 * Plays short raw-resource sounds through one shared static MediaPlayer. Each startSound call
 * releases any previous player, then creates and starts a fresh one for the resource. The
 * completion listener releases the finished player and clears the shared field through
 * setPlayer(null), so the next call takes the null branch.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanvilix.zhenlian.application.SampleApplication;

/**
 * @ClassName : MediaPlayerUtils
 */
public class MediaPlayerUtils {
    private static MediaPlayer player;

    public static MediaPlayer setPlayer(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
        return player;
    }

    /**
     * 通过资源文件播放音乐
     *
     * @param soundId 音乐文件在资源文件夹中的ID
     */
    public static void playSound( int soundId) {
        try {
            // Uses the application context and drops any exception, so a failed sound never
            // reaches the caller.
            startSound(SampleApplication.getIntance(), soundId);
        } catch (Exception e) {
        }
    }


    /***
     * 开始播放本地Raw音频
     */
    public static void startSound( Context context,  int rawId) {
        if (player == null) {
            player = MediaPlayer.create(context, rawId);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // 播放完毕后释放资源
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    setPlayer(null);
                }
            });

        } else {
            // A sound that is still playing is cut off before release, so a new request replaces
            // it instead of overlapping it.
            if (player.isPlaying()) {
                player.pause();
                player.stop();
            }
            player.release();//释放资源
            player = MediaPlayer.create(context, rawId);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();//释放资源
                    setPlayer(null);
                }
            });
        }
    }
}
