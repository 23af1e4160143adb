/*
 * Drives BonusActivity against a dividend reply of one bill, three rebates with ids 7, 8 and 9,
 * and a user summary. It checks the header texts, the masked account and a sale label per rebate
 * status. It then taps the first rebate, expects its id to be posted to the sell path, and expects
 * the reloaded list to show the new status.
 */
package com.evvinia.liuliubike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BonusActivityTest extends ScreenTest {

    /**
     * firstStatus sets only rebate 7; rebates 8 and 9 keep statuses 2 and 3.
     */
    private static String dividend(int firstStatus) {
        return "{\"status\":1,\"data\":{\"bill\":[{\"sn\":\"B001\",\"num\":\"2\",\"all_money\":\"400\","
                + "\"rebate_all_money\":\"40\",\"week\":\"60\",\"rebate_week\":\"6\",\"add_time\":\"2026-12-01\"}],"
                + "\"rebate\":[{\"id\":7,\"rebate_money\":\"6.67\",\"add_time\":\"2026-12-08\",\"status\":" + firstStatus + "},"
                + "{\"id\":8,\"rebate_money\":\"6.67\",\"add_time\":\"2026-12-15\",\"status\":2},"
                + "{\"id\":9,\"rebate_money\":\"6.67\",\"add_time\":\"2026-11-24\",\"status\":3}],"
                + "\"user\":{\"rank\":\"3\",\"all_money\":\"120\"}}}";
    }

    @Test
    public void showsTheBillAndRebatesAndSellsATappedOne() throws Exception {
        reply(UrlConfig.EndUrl.BONUS_URL, dividend(1));
        BonusActivity screen = start(BonusActivity.class);
        // Once row 2 is laid out, all three rebates are in the list.
        await(() -> row(screen, R.id.bonus_details, 2) != null);
        assertEquals("B001", text(screen, R.id.tv_id_bonus));
        assertEquals("400", text(screen, R.id.tv_score_bonus));
        assertEquals("2026-12-01", text(screen, R.id.tv_addTime_bonus));
        // Rank and total follow a label and a line break.
        assertEquals("等级\n3", text(screen, R.id.tv_grade_bonus));
        assertEquals("总积分\n120", text(screen, R.id.tv_allbonus));
        // An eleven-digit account keeps its first three and last four digits, with four stars
        // between them.
        assertEquals("138****5678", text(screen, R.id.user_phonenumber));
        assertEquals("6.67", text(row(screen, R.id.bonus_details, 0), R.id.salenumber));
        assertEquals("未出售", text(row(screen, R.id.bonus_details, 0), R.id.tv_sale));
        assertEquals("出售中", text(row(screen, R.id.bonus_details, 1), R.id.tv_sale));
        assertEquals("已出售", text(row(screen, R.id.bonus_details, 2), R.id.tv_sale));

        reply(UrlConfig.EndUrl.SELL_URL, "{\"status\":1}");
        // Swapped before the tap, so the reload after selling returns rebate 7 with status 2.
        reply(UrlConfig.EndUrl.BONUS_URL, dividend(2));
        row(screen, R.id.bonus_details, 0).performClick();
        awaitToast("出售成功");
        assertTrue(posted.get(UrlConfig.EndUrl.SELL_URL).contains("id=7"));
        await(() -> text(row(screen, R.id.bonus_details, 0), R.id.tv_sale).equals("出售中"));
    }

    @Test
    public void aShortAccountIsShownAsItIs() {
        // Overrides the account from signIn before the screen starts; an account of five
        // characters is shown unmasked.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("account", "12345").commit();
        assertEquals("12345", text(start(BonusActivity.class), R.id.user_phonenumber));
    }
}
