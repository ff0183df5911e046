package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanvilix.zhenlian.application.SampleApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 即时消息各会话的未读数，保存在本地
 */
public class IMUnReadMessageManager {

    private static final String PREFS_NAME = "im_unread_message";
    private static final String KEY_MAP = "unReadMessageMap";
    private static IMUnReadMessageManager instance;

    private final Map<String, Integer> unReadMessageMap = new HashMap<>();

    private IMUnReadMessageManager() {
        String json = prefs().getString(KEY_MAP, null);
        if (json != null) {
            unReadMessageMap.putAll(JSON.parseObject(json, new TypeReference<Map<String, Integer>>() {
            }));
        }
    }

    public static synchronized IMUnReadMessageManager getInstance() {
        if (instance == null) {
            instance = new IMUnReadMessageManager();
        }
        return instance;
    }

    public Map<String, Integer> getUnReadMessageMap() {
        return unReadMessageMap;
    }

    /** 保存未读数 */
    public void onSave() {
        prefs().edit().putString(KEY_MAP, JSON.toJSONString(unReadMessageMap)).apply();
    }

    private static SharedPreferences prefs() {
        return SampleApplication.getIntance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
