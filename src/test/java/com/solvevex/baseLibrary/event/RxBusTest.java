/*
 * Checks RxBus routing and threading. A subscription keyed by a type string and a tag string sees
 * only posts where both strings are equal. One subscriber that throws does not stop delivery to
 * the others or to later posts. toObservable delivers on the posting thread, while
 * toObservableUiThread waits for the main looper. RxBus is a process-wide singleton, so each
 * subscription goes into one CompositeDisposable that is cleared after every test.
 */
package com.solvevex.baseLibrary.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {
    /**
     * Holds every subscription made on the singleton bus so none survives into the next test.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @After
    public void tearDown() {
        disposables.clear();
    }

    /**
     * Wraps a string as EventData. The unchecked cast in toData means a caller asking for anything
     * but String gets a ClassCastException at its own call site.
     */
    private static EventData data(final String value) {
        return new EventData() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T toData() {
                return (T) value;
            }

            @Override
            public byte[] toByte() {
                return value.getBytes();
            }
        };
    }

    @Test
    public void deliversOnlyOnExactTypeAndTag_andOneFailingSubscriberLeavesTheBusRunning() {
        RxBus bus = RxBus.getInstance();
        List<String> got = new ArrayList<>();
        disposables.add(bus.toObservable("EVENT_TYPE_9", "EVENT_TAG_-1")
                .subscribe(e -> got.add(e.getEventData().toData())));
        // This subscriber always throws; its empty error consumer absorbs the failure for this
        // subscription only.
        disposables.add(bus.toObservable("EVENT_TYPE_9", "EVENT_TAG_-1")
                .subscribe(e -> {
                    throw new IllegalStateException("bad payload");
                }, error -> {
                }));

        bus.post("EVENT_TYPE_9", "EVENT_TAG_-1", data("push"));
        // This post and the next two each vary one thing: the tag, the letter case of the type,
        // and a longer type that starts with the expected one. None may be delivered, so matching
        // is exact and case-sensitive.
        bus.post("EVENT_TYPE_9", "EVENT_TAG_1", data("other tag"));
        bus.post("event_type_9", "EVENT_TAG_-1", data("other case"));
        bus.post("EVENT_TYPE_90", "EVENT_TAG_-1", data("longer type"));
        bus.post("EVENT_TYPE_9", "EVENT_TAG_-1", data("second"));

        // The list holds the two matching posts in order, which also shows the throwing subscriber
        // did not end delivery before the second post.
        assertEquals(List.of("push", "second"), got);
    }

    @Test
    public void plainVariantRunsOnThePostingThread_uiVariantOnTheMainThread() throws Exception {
        AtomicReference<Thread> plain = new AtomicReference<>();
        AtomicReference<Thread> ui = new AtomicReference<>();
        disposables.add(RxBus.getInstance().toObservable("T", "G").subscribe(e -> plain.set(Thread.currentThread())));
        disposables.add(RxBus.getInstance().toObservableUiThread("T", "G").subscribe(e -> ui.set(Thread.currentThread())));

        // A plain thread posts, standing in for a network reader thread.
        Thread socketThread = new Thread(() -> RxBus.getInstance().post("T", "G", data("x")));
        socketThread.start();
        socketThread.join(5000);

        assertSame(socketThread, plain.get());
        // The UI subscriber has not run yet because Robolectric's main looper holds the posted
        // task until it is idled.
        assertNull(ui.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ui.get());
    }
}
