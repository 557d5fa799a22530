/*
 * A single process-wide event bus. post wraps its arguments in a DefEvent and pushes it to every
 * current subscriber, and each subscriber sees only events whose type and tag both match its own.
 */
package com.solvevex.baseLibrary.event;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 可在任意线程调用；订阅按 type 和 tag 完全相等（区分大小写）过滤。
 * toObservable 在发送线程上回调，toObservableUiThread 切到主线程回调。没有粘性事件。
 */
public class RxBus {
    /**
     * toSerialized lets post be called from several threads at once while delivery stays one event
     * at a time; a PublishSubject hands an event only to observers already subscribed when it is
     * posted.
     */
    private final Subject<DefEvent> bus = PublishSubject.<DefEvent>create().toSerialized();

    private RxBus() {
    }

    private static class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return Holder.INSTANCE;
    }

    public void post(String type, String tag, EventData data) {
        bus.onNext(new DefEvent(type, tag, data));
    }

    public Observable<DefEvent> toObservable(final String type, final String tag) {
        return bus.filter(event -> equals(type, event.getType()) && equals(tag, event.getTag()));
    }

    public Observable<DefEvent> toObservableUiThread(String type, String tag) {
        return toObservable(type, tag).serialize().observeOn(AndroidSchedulers.mainThread());
    }

    private static boolean equals(String a, String b) {
        // A null type or tag matches only null, so subscribing with null receives only events
        // posted with null there.
        return a == null ? b == null : a.equals(b);
    }
}
