package com.zhangwuji.im.imcore.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zhangwuji.im.utils.Logger;

/**
 * IM 客户端服务连接器 IMServiceConnector 的替身：绑定 IMService，连上与断开时回调。
 */
public abstract class IMServiceConnector {
    public static Logger logger = Logger.getLogger(IMServiceConnector.class);

    private IMService imService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof IMService.IMServiceBinder) {
                imService = ((IMService.IMServiceBinder) binder).getService();
                onIMServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    public void connect(Context context) {
        bound = context.bindService(new Intent(context, IMService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Context context) {
        if (bound) {
            context.unbindService(connection);
            bound = false;
            imService = null;
        }
    }
}
