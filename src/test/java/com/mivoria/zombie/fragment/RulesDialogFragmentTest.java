/*
 * Robolectric tests of the rules dialog on the home screen. openRules builds and sets up a
 * HomeActivity_, clicks its rules button, drains the main looper and fetches the dialog fragment
 * by its "dialog" tag; entry reads one of that dialog's text views. The first test checks the
 * three entries' labels, then that a click starts an ACTION_VIEW intent typed application/pdf for
 * the entry's URL and removes the dialog. The second registers a viewer that matches only the
 * extra rules' URL without a type. It then expects a typeless intent for that entry, and a toast
 * with no started activity for the main rules.
 */
package com.mivoria.zombie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.PatternMatcher;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.mivoria.zombie.R;
import com.mivoria.zombie.activity.HomeActivity;
import com.mivoria.zombie.activity.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RulesDialogFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private DialogFragment openRules() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.home_rules_btn).performClick();
        // Runs the fragment transaction that the click committed, which runs asynchronously, so
        // the tag lookup below can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static TextView entry(DialogFragment dialog, int id) {
        // The entries live in the dialog's own window rather than the activity's, so they are
        // looked up through getDialog().
        return (TextView) dialog.getDialog().findViewById(id);
    }

    @Test
    public void anEntryOpensItsDocumentAsPdfAndCloses() {
        DialogFragment dialog = openRules();
        assertEquals(app.getString(R.string.regles), entry(dialog, R.id.dialog_rules).getText().toString());
        assertEquals(app.getString(R.string.campaign), entry(dialog, R.id.dialog_campaign).getText().toString());
        assertEquals(app.getString(R.string.extra), entry(dialog, R.id.dialog_extra).getText().toString());

        entry(dialog, R.id.dialog_campaign).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Takes the earliest intent the shadow recorded. By default the shadow records any intent
        // without checking that some activity resolves it.
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(app.getString(R.string.campaign_url), pdf.getDataString());
        assertEquals("application/pdf", pdf.getType());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withoutPdfViewerAnyViewerOfTheUrlThenAToast() {
        // With this on, an intent that no registered activity matches is not recorded but throws
        // ActivityNotFoundException, so only a viewer registered below can receive anything.
        shadowOf(app).checkActivities(true);
        Uri url = Uri.parse(app.getString(R.string.extra_url));
        // A viewer takes the extra rules' address when no type is given, so not as a PDF.
        ComponentName viewerOfUrl = new ComponentName("viewer.example", "viewer.example.Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(url.getScheme());
        // A null port lets the filter match any port.
        filter.addDataAuthority(url.getHost(), null);
        // A literal path matches that exact path only, so the main rules' URL is expected to find
        // no viewer.
        filter.addDataPath(url.getPath(), PatternMatcher.PATTERN_LITERAL);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewerOfUrl);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewerOfUrl, filter);

        DialogFragment dialog = openRules();
        entry(dialog, R.id.dialog_extra).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(url, viewer.getData());
        // This filter declares no MIME type, so it would not match a typed intent: the started
        // intent must carry the URL alone.
        assertNull(viewer.getType());
        assertFalse(dialog.isAdded());

        // Nothing opens the main rules' URL: the toast says so and the dialog still closes.
        dialog = openRules();
        entry(dialog, R.id.dialog_rules).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer intent was already taken off the queue, so null means this click started
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.error_no_pdf_app), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }
}
