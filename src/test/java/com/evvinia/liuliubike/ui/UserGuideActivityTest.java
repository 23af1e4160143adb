/*
 * Checks that each help topic starts WebActivity with a tag naming its page, and that WebActivity
 * loads that tag appended to UrlConfig.BASE_URL. The first test only inspects the intents it
 * starts, and the second builds WebActivity directly with such a tag.
 */
package com.evvinia.liuliubike.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evvinia.liuliubike.R;
import com.evvinia.liuliubike.ScreenTest;
import com.evvinia.liuliubike.config.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserGuideActivityTest extends ScreenTest {

    @Test
    public void eachTopicOpensItsPage() {
        UserGuideActivity screen = start(UserGuideActivity.class);
        int[] topics = {R.id.rl_allQuestion, R.id.rl_noLock, R.id.rl_carBreak, R.id.rl_moneyExplain,
                R.id.rl_addExplain, R.id.rl_report, R.id.rl_canNotFind};
        // pages[i] belongs to topics[i]; rl_carBreak and rl_canNotFind both expect breakdown,
        // while rl_moneyExplain maps to chongzhi and rl_addExplain to recharge.
        String[] pages = {"user", "locked", "breakdown", "chongzhi", "recharge", "report", "breakdown"};
        for (int i = 0; i < topics.length; i++) {
            click(screen, topics[i]);
            // The intent is taken after each click and before the next one, so every topic is
            // matched with its own intent.
            Intent page = next(screen);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("index.php?m=api&c=set&a=" + pages[i], page.getStringExtra("tag"));
        }
    }

    @Test
    public void theWebScreenShowsThePageAtTheBaseUrl() {
        // The tag holds only the path and query, so the screen must add the base URL in front of
        // it.
        WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("tag", "index.php?m=api&c=set&a=user")).setup().get();
        assertEquals(UrlConfig.BASE_URL + "index.php?m=api&c=set&a=user",
                shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
