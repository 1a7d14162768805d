package jca.rateme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.mivoria.zombie.activity.HomeActivity;
import com.mivoria.zombie.activity.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Launches the home screen, which counts the launch, and gives the rate-me popup if it shows.
     */
    private AlertDialog launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // RateMeDialogFragment is looked up in the framework fragment manager, not the support
        // one.
        RateMeDialogFragment popup = (RateMeDialogFragment) home.getFragmentManager().findFragmentByTag("popup");
        return popup == null ? null : (AlertDialog) popup.getDialog();
    }

    @Test
    public void fifthLaunchShowsThePopupAndOkOpensTheStoreForGood() {
        // Launches one to four must show nothing.
        for (int i = 1; i < 5; i++) {
            assertNull("launch " + i, launch());
        }
        AlertDialog popup = launch();
        assertNotNull(popup);

        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mivoria.zombie", store.getDataString());

        // After OK, launches six to ten show nothing. The tenth matters because the other test
        // shows that the popup returns at the tenth launch after the negative button.
        for (int i = 6; i <= 10; i++) {
            assertNull("launch " + i, launch());
        }
    }

    @Test
    public void okWithoutStoreAppOpensTheStoreWebPage() {
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, https);
        for (int i = 1; i < 5; i++) {
            launch();
        }
        launch().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.mivoria.zombie", web.getDataString());
        // Only the web intent was recorded: the market intent that failed left no entry.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterAsksAgainNextPeriodAndNoNeverAsksAgain() {
        for (int i = 1; i < 5; i++) {
            launch();
        }
        // Defers the popup. Launches six to nine must show nothing, and the tenth, dereferenced
        // just below, must show it again or the test throws a NullPointerException.
        launch().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 6; i < 10; i++) {
            assertNull("launch " + i, launch());
        }
        // After the neutral button, no launch up to fifteen shows the popup, including the
        // fifteenth, one period later.
        launch().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 11; i <= 15; i++) {
            assertNull("launch " + i, launch());
        }
    }
}
