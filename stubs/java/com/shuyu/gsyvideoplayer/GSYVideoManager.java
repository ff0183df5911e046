// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (the class behind u5.e_2; a plain stand-in).
package com.shuyu.gsyvideoplayer;

/**
 * 视频播放管理。本项目的界面里没有视频播放器，切换页面时也就没有正在播放的视频要释放。
 */
public class GSYVideoManager {
    public static void releaseAllVideos() {
    }
}
