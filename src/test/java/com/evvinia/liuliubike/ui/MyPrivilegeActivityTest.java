/*
 * Drives the coupon list screen against canned DISCOUNT_URL replies and checks each row's text,
 * images and claim behaviour. withCoupons builds the reply from two-character codes, starts the
 * screen and waits until the last row exists, so each test reads rows only after the list has
 * produced them. The first test taps a row, expects a RECEIVE_URL post and a success toast, then
 * checks that tapping the same row again only toasts that it was already claimed. The second test
 * checks the image and labels for each car type, then rebinds a used row's holder with position 0
 * to show that stale views are reset.
 */
package com.evvinia.liuliubike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MyPrivilegeActivityTest extends ScreenTest {

    /**
     * The first character of each argument becomes car_type and the second becomes status, and ids
     * run from 1 in argument order; for example "10","11" gives id 1 with type 1 and status 0,
     * then id 2 with type 1 and status 1. Every coupon shares the same name, money of 5 and
     * December dates, so rows differ only by type and status.
     */
    private static MyPrivilegeActivity withCoupons(String... typeAndStatus) throws Exception {
        StringBuilder coupons = new StringBuilder();
        for (int i = 0; i < typeAndStatus.length; i++) {
            // The comma is put before every coupon after the first, which keeps the array valid
            // JSON; an argument shorter than two characters throws at charAt.
            coupons.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"car_type\":\"")
                    .append(typeAndStatus[i].charAt(0)).append("\",\"coupon_name\":\"单车红包\",\"money\":\"5\","
                    + "\"start_time\":\"2026.12.01\",\"end_time\":\"2026.12.31\",\"status\":\"")
                    .append(typeAndStatus[i].charAt(1)).append("\"}");
        }
        reply(UrlConfig.EndUrl.DISCOUNT_URL, "{\"status\":1,\"data\":[" + coupons + "]}");
        MyPrivilegeActivity screen = start(MyPrivilegeActivity.class);
        // Waiting for the row at the last index rather than the first lets the caller read any row
        // once this returns.
        await(() -> row(screen, R.id.coupon_list, typeAndStatus.length - 1) != null);
        return screen;
    }

    @Test
    public void claimsTheTappedCouponOnce() throws Exception {
        // Rows 0 and 1 are type 1 with status 0 and row 2 is type 1 with status 1, so the labels
        // read 未领取 for status 0 and 未使用 for status 1.
        MyPrivilegeActivity screen = withCoupons("10", "10", "11");
        assertEquals("使用期限:2026.12.01-2026.12.31", text(row(screen, R.id.coupon_list, 0), R.id.coupontime));
        assertEquals("未领取", text(row(screen, R.id.coupon_list, 1), R.id.isused));
        assertEquals("未使用", text(row(screen, R.id.coupon_list, 2), R.id.isused));

        reply(UrlConfig.EndUrl.RECEIVE_URL, "{\"status\":1}");
        row(screen, R.id.coupon_list, 0).performClick();
        awaitToast("领取成功");
        // The claim must post the tapped coupon's id, which is 1 for the first row.
        assertTrue(posted.get(UrlConfig.EndUrl.RECEIVE_URL).contains("id=1"));
        // Only the tapped row changes to 未使用 and row 1 keeps 未领取, so a claim updates one coupon,
        // not the whole list.
        assertEquals("未使用", text(row(screen, R.id.coupon_list, 0), R.id.isused));
        assertEquals("未领取", text(row(screen, R.id.coupon_list, 1), R.id.isused));

        // The toast is read right after the tap with no await, so the already-claimed check has to
        // happen during the tap itself.
        row(screen, R.id.coupon_list, 0).performClick();
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The 1000dp height gives the list room for all five rows, since RecyclerView only creates
     * holders for rows it lays out and row 4 is read below.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void eachTypeHasItsLook() throws Exception {
        // All five coupons have status 1 and differ only in car_type, so car_type alone picks the
        // look: 0 and 1 green, 2 yellow, 3 and 4 gray, with 3 labelled 已过期 and 4 labelled 已使用.
        MyPrivilegeActivity screen = withCoupons("01", "11", "21", "31", "41");
        int[] images = {R.mipmap.coupon_green, R.mipmap.coupon_green, R.mipmap.coupon_yellow, R.mipmap.coupon_gray,
                R.mipmap.coupon_gray};
        for (int i = 0; i < images.length; i++) {
            ImageView image = row(screen, R.id.coupon_list, i).findViewById(R.id.coupontype);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The reply names every coupon 单车红包, yet type 2 must show 助力车红包, so the name comes from
        // the type and not from coupon_name.
        assertEquals("￥5\n单车红包", text(row(screen, R.id.coupon_list, 0), R.id.couponmoney));
        assertEquals("￥5\n助力车红包", text(row(screen, R.id.coupon_list, 2), R.id.couponmoney));
        assertEquals("已过期", text(row(screen, R.id.coupon_list, 3), R.id.isused));
        assertEquals("已使用", text(row(screen, R.id.coupon_list, 4), R.id.isused));
        // The has_use stamp is expected to be visible only on the used row, which is type 4.
        ImageView used = row(screen, R.id.coupon_list, 4).findViewById(R.id.coupon_chapter);
        assertEquals(View.VISIBLE, used.getVisibility());
        assertEquals(R.mipmap.has_use, shadowOf(used.getDrawable()).getCreatedFromResId());

        // Binding position 0 into the holder that showed row 4 imitates recycling: the stamp must
        // be hidden again and the status text cleared, so the adapter has to reset both on every
        // bind.
        RecyclerView list = screen.findViewById(R.id.coupon_list);
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(4);
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.GONE, used.getVisibility());
        assertEquals("", text(recycled.itemView, R.id.isused));
    }
}
