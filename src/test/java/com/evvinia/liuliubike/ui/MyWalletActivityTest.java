/*
 * Starts the wallet screen against a canned WALLET_URL reply and checks that each figure lands in
 * its own view, that the request carries the token, and that each wallet row opens its screen.
 * Waiting on the deposit line first means the other fields are read only after the reply has been
 * applied.
 */
package com.evvinia.liuliubike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;
import com.evvinia.liuliubike.ui.authentication.MoneyRechargeActivity;

import org.junit.Test;

public class MyWalletActivityTest extends ScreenTest {

    @Test
    public void showsTheServerFiguresAndOpensEachRow() throws Exception {
        // Every field has a different value, so a swapped mapping fails; money goes to
        // surplus_money, and only obligate_money is shown with a prefix and unit.
        reply(UrlConfig.EndUrl.WALLET_URL, "{\"status\":1,\"data\":{\"fare_money\":\"3.5\",\"recom_money\":\"12\","
                + "\"dividend_money\":\"8\",\"money\":\"20.5\",\"obligate_money\":\"199\"}}");
        MyWalletActivity screen = start(MyWalletActivity.class);
        await(() -> text(screen, R.id.obligate_money).equals("我的押金199元"));
        assertEquals("3.5", text(screen, R.id.fare_money));
        assertEquals("12", text(screen, R.id.recom_money));
        assertEquals("8", text(screen, R.id.dividend_money));
        assertEquals("20.5", text(screen, R.id.surplus_money));
        assertTrue(posted.get(UrlConfig.EndUrl.WALLET_URL).contains("token=tk"));

        opens(screen, R.id.detailed, MoneyDetailsActivity.class);
        opens(screen, R.id.bonus, BonusActivity.class);
        opens(screen, R.id.buybike, BuyBikeActivity.class);
        // The recharge text and its icon must both lead to MoneyRechargeActivity.
        opens(screen, R.id.recharge_money, MoneyRechargeActivity.class);
        opens(screen, R.id.recharge_moneyIv, MoneyRechargeActivity.class);
    }
}
