/*
 * Holds one shared TextToSpeech engine that speaks Chinese. The constructor builds the engine, but
 * it can be used only after onInit reports success. Until then, speak stores its text and onInit
 * speaks it. release shuts the engine down, and the next speak call builds a new one.
 */
package app.util;

import android.speech.tts.TextToSpeech;

import com.lanvilix.zhenlian.application.SampleApplication;

import java.util.Locale;

/**
 * 语音助手
 *
 * @ClassName : SpeechHelper
 */
public class SpeechHelper {

    private TextToSpeech tts;
    /**
     * The engine takes speech only after onInit reports success; text given before that waits
     * here and is spoken then.
     */
    private boolean ready;
    private String pendingText;

    private SpeechHelper() {
        initTts();
    }


    public static SpeechHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first used, which is the first getInstance
     * call.
     */
    public static class SingletonHolder {
        private final static SpeechHelper instance = new SpeechHelper();

        private SingletonHolder() {
        }

        public static SpeechHelper getInstance() {
            return instance;
        }
    }

    private void initTts() {
        tts = new TextToSpeech(SampleApplication.getIntance(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // 设置Locale.CHINA表示使用中文来朗读
                    tts.setLanguage(Locale.CHINA);
                    ready = true;
                    // Only the latest text given before readiness is kept, because each early
                    // speak call overwrites pendingText.
                    if (pendingText != null) {
                        speak(pendingText);
                        pendingText = null;
                    }
                }
            }
        });
    }


    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
            // Clearing ready forces the rebuilt engine from the next speak call to wait for its
            // own onInit before speaking.
            ready = false;
            pendingText = null;
        }
    }


    public void speak(String text){
        if(tts==null){
            initTts();
        }
        if (!ready) {
            pendingText = text;
            return;
        }
        // Text that arrives while the engine is still speaking is skipped, not queued. QUEUE_FLUSH
        // then replaces anything already queued.
        if (tts != null && !tts.isSpeaking()) {
            tts.setPitch(0.5f);// 设置音调，值越大声音越尖, 值越小声音越沉
            tts.setSpeechRate(1.5f);//设置语速
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
