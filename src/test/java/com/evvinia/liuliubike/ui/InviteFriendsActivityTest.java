/*
 * Answers the share request with a total, an invitee count, a top three and two invitees. It then
 * checks the reward texts and the invitee rows, and checks that the invite button opens a share
 * chooser whose text carries the reply's URL.
 */
package com.evvinia.liuliubike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;

import org.junit.Test;

public class InviteFriendsActivityTest extends ScreenTest {

    @Test
    public void showsTheRewardsAndSharesTheInvitationUrl() throws Exception {
        reply(UrlConfig.EndUrl.SHARE_URL, "{\"status\":1,\"data\":{\"url\":\"http://x/invite?u=1\",\"all_money\":30,"
                + "\"cid_num\":2,\"top\":[{\"nickname\":\"A\",\"p_num\":9,\"money\":90},{\"nickname\":\"B\",\"p_num\":5,"
                + "\"money\":50},{\"nickname\":\"C\",\"p_num\":2,\"money\":20}],"
                + "\"share_data\":[{\"nickname\":\"\",\"money\":10},{\"nickname\":\"Li\",\"money\":20}]}}");
        InviteFriendsActivity screen = start(InviteFriendsActivity.class);
        ListView invitees = screen.findViewById(R.id.invitelist);
        // Waiting for the adapter waits for the reply to be handled.
        await(() -> invitees.getAdapter() != null);
        // A total of 30 is shown with one decimal place and the yuan sign.
        assertEquals("30.0元", text(screen, R.id.money));
        assertEquals("2人", text(screen, R.id.personnumber));
        assertEquals("A", text(screen, R.id.first_name));
        assertEquals("9人", text(screen, R.id.first_number));
        assertEquals("50元", text(screen, R.id.second_money));
        assertEquals("C", text(screen, R.id.third_name));
        ListAdapter rows = invitees.getAdapter();
        assertEquals(2, rows.getCount());
        // An empty nickname is shown as three dashes.
        assertEquals("---", text(rows.getView(0, null, invitees), R.id.nickname));
        assertEquals("Li", text(rows.getView(1, null, invitees), R.id.nickname));
        assertEquals("20", text(rows.getView(1, null, invitees), R.id.money));

        click(screen, R.id.invitation_now);
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://x/invite?u=1"));
    }
}
