/*
 * An RxJava Observer for one request. onNext sorts each response by its success flag and code.
 * Subclasses implement onHandleSuccess and may override the error hooks. The default error path
 * shows a short Toast on the given Activity.
 */
package callback;

import android.app.Activity;
import android.widget.Toast;

import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import org.greenrobot.eventbus.EventBus;

import event.ReLoginEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调：拆开 BaseEntity 外壳，成功走 onHandleSuccess，服务器错误走 onHandleError，
 * 连不上服务器走 onError，登录失效则发出重新登录事件；每次请求结束都会调用 onEndNetwork
 */
public abstract class ApiCallback<T> implements Observer<BaseEntity<T>> {
    protected final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        // Success is checked first, so a successful response is never treated as an expired
        // session, whatever its code.
        if (entity.isSuccess()) {
            onHandleSuccess(entity.getData());
        } else if (BaseEntity.SESSION_INVALID.equals(entity.getCode())) {
            // On an expired session neither the success hook nor the error hook runs; the relogin
            // event is the only signal.
            EventBus.getDefault().post(new ReLoginEvent());
        } else {
            // Copies the code and message into a BaseErrorBean, so overrides can branch on the
            // server's code.
            onHandleError(new BaseErrorBean(entity.getCode(), entity.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // RxJava ends a stream with either onError or onComplete, so onEndNetwork runs once per
        // request.
        onHandleErrorHint("网络连接失败，请检查网络");
        onEndNetwork();
    }

    @Override
    public void onComplete() {
        onEndNetwork();
    }

    public abstract void onHandleSuccess(T data);

    public void onHandleError(BaseErrorBean error) {
        onHandleErrorHint(error.getMessage());
    }

    public void onHandleErrorHint(String message) {
        // Shows nothing for a null activity or a null or empty message.
        if (activity != null && message != null && !message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEndNetwork() {
    }
}
