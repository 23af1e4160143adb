/*
 * Tests buying bikes on BuyBikeActivity; withLimit answers the limit request and waits until the
 * single-bike limit shows. Only single bikes can be bought, and the other types' buttons just
 * toast. Buying posts the count and, with PayTask's default status, ends in the payment-failure
 * toast, while a status 0 reply shows its info. Typed counts lose leading zeros and are capped at
 * the limit, and larger counts shorten the cycle and raise the share figure.
 */
package com.evvinia.liuliubike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BuyBikeActivityTest extends ScreenTest {

    private static BuyBikeActivity withLimit(int bicycles) throws Exception {
        reply(UrlConfig.EndUrl.BIKENUM_URL, "{\"status\":1,\"data\":{\"bicycle\":" + bicycles
                + ",\"double_bicycle\":2,\"help_bicycle\":3,\"car\":4}}");
        BuyBikeActivity screen = start(BuyBikeActivity.class);
        // The reply arrives off the main thread, so the test waits before clicking.
        await(() -> text(screen, R.id.single_surplus).equals("限购数量:" + bicycles));
        return screen;
    }

    @Test
    public void buysTheChosenNumberThroughAlipay() throws Exception {
        BuyBikeActivity screen = withLimit(5);
        assertEquals("限购数量:4", text(screen, R.id.car_surplus));
        click(screen, R.id.single_add);
        click(screen, R.id.single_add);
        click(screen, R.id.single_reduce);
        assertEquals("1", text(screen, R.id.single_number));
        // The remaining limit is 5 minus the chosen 1, giving 4.
        assertEquals("限购数量:4", text(screen, R.id.single_surplus));
        assertEquals("周期:60周", text(screen, R.id.single_cycle));
        for (int other : new int[] {R.id.double_add, R.id.moped_reduce, R.id.car_add}) {
            // Cleared so that an earlier toast cannot satisfy the check.
            ShadowToast.reset();
            click(screen, other);
            assertEquals("暂不支持购买", ShadowToast.getTextOfLatestToast());
        }

        reply(UrlConfig.EndUrl.BUYBIKE_URL, "{\"status\":1,\"data\":\"order\"}");
        click(screen, R.id.buybtn);
        // The order string goes to Alipay, whose status from ScreenTest.reset ends in the failure
        // toast.
        awaitToast("支付失败");
        assertTrue(posted.get(UrlConfig.EndUrl.BUYBIKE_URL).contains("bicycle_num=1"));

        reply(UrlConfig.EndUrl.BUYBIKE_URL, "{\"status\":0,\"info\":\"超出限购数量\"}");
        click(screen, R.id.buybtn);
        awaitToast("超出限购数量");
    }

    @Test
    public void typedNumbersDropALeadingZeroAndStopAtTheLimit() throws Exception {
        BuyBikeActivity screen = withLimit(5);
        EditText number = screen.findViewById(R.id.single_number);
        number.append("5");
        assertEquals("5", text(screen, R.id.single_number));
        number.setText("003");
        assertEquals("3", text(screen, R.id.single_number));
        number.setText("1");
        // Appending 2 to 1 makes 12, which is above the limit of 5, so the field is cut back to 5
        // and nothing remains.
        number.append("2");
        assertEquals("5", text(screen, R.id.single_number));
        assertEquals("限购数量:0", text(screen, R.id.single_surplus));
        number.setText("0");
        // Reducing at 0 keeps the count at 0.
        click(screen, R.id.single_reduce);
        assertEquals("0", text(screen, R.id.single_number));
    }

    @Test
    public void largerNumbersGetShorterCyclesAndMoreShares() {
        // No limit reply is set, so that request gets a 404; only the cycle and share texts are
        // checked.
        BuyBikeActivity screen = start(BuyBikeActivity.class);
        EditText number = screen.findViewById(R.id.single_number);
        number.setText("10");
        assertEquals("周期:55周", text(screen, R.id.single_cycle));
        // Shares here are 0.0025 per bike: 10 gives 0.025, 100 gives 0.25 and 1000 gives 2.50.
        assertEquals("赠送股份:0.025", text(screen, R.id.single_stock));
        number.setText("100");
        assertEquals("周期:50周", text(screen, R.id.single_cycle));
        assertEquals("赠送股份:0.25", text(screen, R.id.single_stock));
        number.setText("1000");
        assertEquals("周期:45周", text(screen, R.id.single_cycle));
        assertEquals("赠送股份:2.50", text(screen, R.id.single_stock));
        number.setText("9");
        assertEquals("周期:60周", text(screen, R.id.single_cycle));
    }
}
