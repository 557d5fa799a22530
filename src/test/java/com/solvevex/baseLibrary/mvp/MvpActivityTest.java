/*
 * Follows an MvpPresenter across two activity instances. The activity creates its presenter
 * through getPtrFactory().newPtr and sends events with sendEven to the presenter's accept. It
 * receives results on keys it bound with bindViewEven. After the first screen is destroyed the
 * factory still holds the presenter, so the presenter keeps handling RxBus pushes. It is handed to
 * the next screen without a second init. Only its onDestroy ends its subscriptions. The test keeps
 * the presenter in a field so tearDown can destroy it when an assertion fails early.
 */
package com.solvevex.baseLibrary.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.mvp.even.EvenInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MvpActivityTest {

    /**
     * Event passed from view to presenter: tag selects the branch in accept, data is the payload
     * echoed back.
     */
    static class Even implements EvenInterface {
        final String tag;
        final Object data;

        Even(String tag, Object data) {
            this.tag = tag;
            this.data = data;
        }
    }

    static class Model extends MvpModel {
    }

    public static class Presenter extends MvpPresenter<Even, Model> {
        /**
         * Counters and flags the presenter records for the test to inspect; they live as long as
         * the presenter, across both screens.
         */
        int inits;
        boolean modelReadyInInit;
        boolean unboundKeyIsNull;
        int pushes;
        PresenterInterface.EvenChangeData<Object> result;

        @Override
        protected Model bindModel() {
            return new Model();
        }

        @Override
        protected void init() {
            super.init();
            inits++;
            // mModel is already set when init runs, so bindModel was called before it.
            modelReadyInInit = mModel != null;
            // addSubscribe ties this bus subscription to the presenter's lifetime rather than the
            // activity's.
            addSubscribe(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_-1").subscribe(e -> pushes++));
        }

        @Override
        public void accept(Even even) throws Exception {
            switch (even.tag) {
                case "INIT":
                    // The RESULT key is looked up only when INIT arrives, which onCreate sends
                    // after binding it; a key that was never bound gives null.
                    result = getBindViewEven("RESULT");
                    unboundKeyIsNull = getBindViewEven("NEVER_BOUND") == null;
                    break;
                case "ECHO":
                    // result is null while no view is bound, so an ECHO arriving then is dropped
                    // instead of reaching a destroyed screen.
                    if (result != null) result.setValue(even.data);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void unBindView() {
            // Dropping the consumer before unbinding keeps later results out of the old screen's
            // list, which the test checks stays ["hello"].
            result = null;
            super.unBindView();
        }
    }

    public static class ScreenActivity extends MvpViewBaseActivity<Presenter, Even> {
        final List<Object> results = new ArrayList<>();
        Presenter presenter;
        int cleans;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The key is bound before INIT is sent because the presenter looks it up while
            // handling INIT.
            bindViewEven("RESULT", results::add);
            sendEven(new Even("INIT", null));
        }

        @Override
        protected Presenter initPtr() {
            // For the second screen this returns the presenter already held by the factory, so
            // both screens share one instance.
            presenter = getPtrFactory().newPtr(Presenter.class, this);
            return presenter;
        }

        @Override
        public void onClean() {
            cleans++;
        }

        @Override
        protected void onDestroy() {
            // onClean runs once per destroy; the test expects cleans to be 1 after the first
            // screen closes.
            onClean();
            super.onDestroy();
        }
    }

    private Presenter presenter;

    @After
    public void tearDown() {
        // The presenter's subscription is on the singleton bus, so without this a failed test
        // would leave it counting pushes in later tests.
        if (presenter != null) presenter.onDestroy();
    }

    /**
     * Empty payload; the presenter only counts pushes and never reads their data.
     */
    private static EventData push() {
        return new EventData() {
            @Override
            public <T> T toData() {
                return null;
            }

            @Override
            public byte[] toByte() {
                return new byte[0];
            }
        };
    }

    @Test
    public void eventReachesPresenterAndResultReachesBoundKey_presenterOutlivesTheScreen() {
        ActivityController<ScreenActivity> first = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity screen = first.get();
        presenter = screen.presenter;
        assertTrue(presenter.modelReadyInInit);
        assertTrue(presenter.unboundKeyIsNull);

        screen.sendEven(new Even(null, null)); // switch on a null tag throws; sendEven swallows it
        screen.sendEven(new Even("ECHO", "hello"));
        assertEquals(List.of("hello"), screen.results);

        // Closing the screen unbinds the view, but the presenter keeps handling pushes.
        first.pause().stop().destroy();
        assertEquals(1, screen.cleans);
        assertNull(presenter.getView());
        RxBus.getInstance().post("EVENT_TYPE_9", "EVENT_TAG_-1", push());
        // The push is counted although no view is bound, since the subscription belongs to the
        // presenter.
        assertEquals(1, presenter.pushes);

        // The next screen gets the same presenter, initialised once, bound to the new view.
        ScreenActivity second = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertSame(presenter, second.presenter);
        // Still 1: handing the presenter to the second screen did not run init again.
        assertEquals(1, presenter.inits);
        second.sendEven(new Even("ECHO", "again"));
        assertEquals(List.of("again"), second.results);
        assertEquals(List.of("hello"), screen.results);

        // onDestroy ends the presenter's subscriptions and the factory forgets it.
        presenter.onDestroy();
        RxBus.getInstance().post("EVENT_TYPE_9", "EVENT_TAG_-1", push());
        // Still 1 after onDestroy, so the presenter's bus subscription was disposed.
        assertEquals(1, presenter.pushes);
        presenter = null;
    }
}
