/*
 * Subclasses override only the methods they need. Without an override, onError ignores the
 * exception.
 */
package callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 什么都不做的 Observer，按需覆写其中的方法
 */
public class EmptyCallback<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
