/*
 * Walks the teacher deposit screen through its agreement check and payment. The pay text is
 * clickable only while the agreement box is checked, the two pay radios exclude each other, and
 * payment goes through ORDERINFO_URL with attestation=2. The PayTask stub's default status makes
 * the first pay fail, and 9000 makes the second start TeacherStuIdentityActivity; the back button
 * then finishes the screen.
 */
package com.evvinia.liuliubike.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;

import org.junit.Test;

public class TeacherMoneyRechargeActivityTest extends ScreenTest {

    @Test
    public void paysTheTeacherDepositOnceAgreed() throws Exception {
        TeacherMoneyRechargeActivity screen = start(TeacherMoneyRechargeActivity.class);
        // The title is found by position, as the second child of the first child of R.id.ll, so
        // changing the layout order breaks this lookup.
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ll)).getChildAt(0);
        assertEquals("押金充值", ((TextView) titleBar.getChildAt(1)).getText().toString());
        TextView pay = screen.findViewById(R.id.tv_identity);
        CheckBox agree = screen.findViewById(R.id.cb_agree);
        // Turning the box on, off and on again checks that clickability follows every change, not
        // only the first.
        assertFalse(pay.isClickable());
        agree.setChecked(true);
        assertTrue(pay.isClickable());
        agree.setChecked(false);
        assertFalse(pay.isClickable());
        // While the box is unchecked the pay text must be the grey 0xff888888.
        assertEquals(0xff888888, pay.getCurrentTextColor());
        agree.setChecked(true);

        click(screen, R.id.rb_wechat);
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_alipay)).isChecked());
        click(screen, R.id.rb_alipay);
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_wechat)).isChecked());

        reply(UrlConfig.EndUrl.ORDERINFO_URL, "{\"status\":1,\"data\":\"order\"}");
        click(screen, R.id.tv_identity);
        awaitToast("支付失败");
        assertTrue(posted.get(UrlConfig.EndUrl.ORDERINFO_URL).contains("attestation=2"));
        PayTask.setResultStatus("9000");
        click(screen, R.id.tv_identity);
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = next(screen)) != null);
        assertEquals(TeacherStuIdentityActivity.class.getName(), started[0].getComponent().getClassName());
        // isFinishing is checked right after the click with no await, so back has to finish the
        // screen during the click itself.
        click(screen, R.id.back);
        assertTrue(screen.isFinishing());
    }
}
