/*
 * Exercises the deposit screen: the choice between the Alipay and WeChat icons, the activity
 * banner that only toasts, and the pay flow through ORDERINFO_URL and the PayTask stub. The first
 * pay fails because PayTask answers with its default status rather than 9000; after
 * setResultStatus("9000") the same tap finishes the screen and starts LoginSuccessActivity. The
 * second test shows that a refused order toasts the server's info text.
 */
package com.evvinia.liuliubike.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoneyRechargeActivityTest extends ScreenTest {

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons are compared by
     * id.
     */
    private static int image(MoneyRechargeActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void paysTheDepositThroughAlipay() throws Exception {
        MoneyRechargeActivity screen = start(MoneyRechargeActivity.class);
        // The chosen method shows its _2 icon and the other method its _1 icon, as both pairs of
        // assertions below check.
        click(screen, R.id.wechat);
        assertEquals(R.mipmap.alipay_1, image(screen, R.id.alipay));
        assertEquals(R.mipmap.wechat_2, image(screen, R.id.wechat));
        click(screen, R.id.alipay);
        assertEquals(R.mipmap.alipay_2, image(screen, R.id.alipay));
        assertEquals(R.mipmap.wechat_1, image(screen, R.id.wechat));
        click(screen, R.id.iv_activity);
        assertEquals("活动即将开始，敬请期待", ShadowToast.getTextOfLatestToast());

        reply(UrlConfig.EndUrl.ORDERINFO_URL, "{\"status\":1,\"data\":\"order\"}");
        click(screen, R.id.tv_pay);
        awaitToast("支付失败");
        // Alipay was chosen last, so the post must carry pay_type=1 along with attestation=1.
        assertTrue(posted.get(UrlConfig.EndUrl.ORDERINFO_URL).contains("attestation=1"));
        assertTrue(posted.get(UrlConfig.EndUrl.ORDERINFO_URL).contains("pay_type=1"));

        // With 9000 the payment counts as done: the screen finishes and LoginSuccessActivity is
        // the next intent.
        PayTask.setResultStatus("9000");
        click(screen, R.id.tv_pay);
        await(() -> screen.isFinishing());
        assertEquals(LoginSuccessActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void aRefusedOrderToastsTheServersInfo() throws Exception {
        // status 0 marks a refused order, and its info text is toasted unchanged.
        reply(UrlConfig.EndUrl.ORDERINFO_URL, "{\"status\":0,\"info\":\"押金已经交过了\"}");
        MoneyRechargeActivity screen = start(MoneyRechargeActivity.class);
        click(screen, R.id.tv_pay);
        awaitToast("押金已经交过了");
    }
}
