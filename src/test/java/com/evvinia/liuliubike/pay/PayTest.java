/*
 * Pays through Pay with a callback that records the status and the calling thread: type 2 produces
 * no callback, and type 1 delivers the status that ScreenTest.reset gives PayTask, on the main
 * looper's thread.
 */
package com.evvinia.liuliubike.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayTest extends ScreenTest {

    @Test
    public void alipayHandsItsStatusBackOnTheMainThreadAndOtherTypesDoNothing() throws Exception {
        String[] status = new String[1];
        Thread[] thread = new Thread[1];
        Pay pay = new Pay(Robolectric.setupActivity(MainActivity.class), result -> {
            status[0] = result;
            thread[0] = Thread.currentThread();
        });
        pay.pay(2, "order");
        // Real time plus a drained main looper give any background work the chance to report;
        // nothing does.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(status[0]);
        pay.pay(1, "order");
        await(() -> status[0] != null);
        assertEquals("6001", status[0]);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
    }
}
