/*
 * Drives the about screen the way a user reaches it: the home screen's about button starts an
 * activity, and that intent is used to build the about screen. The one test checks the version
 * text and the legal links. It toggles the open-source section twice, then taps each of three
 * buttons in turn and expects a view intent for each.
 */
package com.mivoria.zombie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivoria.zombie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsVersionLinksAndOpensTheThreeAddresses() {
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.home_about).performClick();
        // The shadow application records every activity start, so taking the next one both proves
        // the click started something and gives the intent to build from.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutActivity_.class, intent).setup().get();

        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().contains("1.1"));
        TextView legal = (TextView) about.findViewById(R.id.about_legal_mention);
        assertTrue(legal.getUrls().length > 0);

        TextView openSource = (TextView) about.findViewById(R.id.about_opensource_content);
        assertTrue(openSource.getText().toString().contains("Picasso"));
        View header = about.findViewById(R.id.about_opensource_or_legal);
        int before = openSource.getVisibility();
        header.performClick();
        // Whatever the section's starting visibility, one click must flip it between visible and
        // gone, and the second click must bring it back.
        assertEquals(before == View.VISIBLE ? View.GONE : View.VISIBLE, openSource.getVisibility());
        header.performClick();
        assertEquals(before, openSource.getVisibility());

        // buttons and urls are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = {R.id.about_developper, R.id.about_checker, R.id.about_website};
        String[] urls = {"https://social.example/developer", "https://social.example/publisher",
                "http://www.game-site.example/"};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            // Each click must start exactly one intent. Reading the next one inside the loop keeps
            // it paired with urls[i].
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }
}
