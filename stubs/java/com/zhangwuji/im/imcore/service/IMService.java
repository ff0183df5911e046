package com.zhangwuji.im.imcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zhangwuji.im.imcore.entity.TextMessage;

/**
 * IM 客户端服务 IMService 的替身：没有网络，登录连不上服务器，消息也不发出。
 */
public class IMService extends Service {
    private final MessageManager messageManager = new MessageManager();
    private final LoginManager loginManager = new LoginManager();

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IMServiceBinder();
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public LoginManager getLoginManager() {
        return loginManager;
    }

    /**
     * Every method in both managers has an empty body in this stub, so nothing is sent and no
     * login takes place, unlike the IM client, whose managers talk to its server.
     */
    public static class MessageManager {
        public void sendText(TextMessage message) {
        }
    }

    public static class LoginManager {
        public void login(String appId, int userId, String userIdStr, String token) {
        }

        public void logOut() {
        }
    }
}
