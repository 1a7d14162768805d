/*
 * Tests the character screens reached from the home screen's button. On a phone they are a
 * two-column grid, and a tap starts a separate detail activity. On a large screen they are a
 * two-pane layout, and a tap fills the right pane instead. Helpers scroll each RecyclerView row
 * into view and idle the main looper before reading it, and they read every caption in adapter
 * order.
 */
package com.mivoria.zombie.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoria.zombie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void phoneGridTapOpensTheDetailScreen() {
        Intent intent = tapPersoButton();
        assertEquals(PersoListActivity_.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(PersoListActivity_.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.perso_list);
        // Phones show the grid in two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // All nine entries in adapter order, each row also checked to show an image.
        assertEquals(asList("Saifon", "Hazel", "Josh", "Severity", "Snow", "Trevor", "Vance", "Will",
                "Les zombies"), rows(grid, R.id.item_perso_name, R.id.item_perso_image));

        // Row 0 is the first character and row 8 the last; each tap starts the detail activity
        // that detail() builds.
        row(grid, 0).performClick();
        View saifon = detail();
        assertEquals("Saifon", ((Toolbar) saifon.findViewById(R.id.perso_detail_toolbar)).getTitle());
        assertEquals("Saifon se bat à mains nues dans les rues du quartier.", text(saifon));
        assertEquals(asList("Le quartier", "Les gants"), strip(saifon));

        row(grid, 8).performClick();
        View horde = detail();
        assertEquals("Les zombies", ((Toolbar) horde.findViewById(R.id.perso_detail_toolbar)).getTitle());
        assertEquals("La horde grossit toutes les minutes.", text(horde));
        assertEquals(asList("Une zombie", "Un zombie", "Une brute"), strip(horde));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenTapFillsTheRightPane() {
        Intent intent = tapPersoButton();
        assertEquals(PersoLandActivity_.class.getName(), intent.getComponent().getClassName());
        Activity land = Robolectric.buildActivity(PersoLandActivity_.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) land.findViewById(R.id.perso_land_left).findViewById(R.id.perso_list);
        ViewGroup right = (ViewGroup) land.findViewById(R.id.perso_land_right);

        row(grid, 1).performClick();
        idle();
        // On a large screen the tap starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Hazel tient une boutique et sait faire du bruit.", text(right));
        assertEquals(asList("La boutique", "La guitare"), strip(right));

        // A second tap replaces the first detail.
        row(grid, 2).performClick();
        idle();
        // A single child shows the second detail replaced the first instead of stacking on it.
        assertEquals(1, right.getChildCount());
        assertEquals("Josh vise juste et reste discret.", text(right));
    }

    private Intent tapPersoButton() {
        Activity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.home_perso_btn).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private View detail() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checks the started intent names the detail activity, builds it, then idles so its posted
        // work runs before reading.
        assertEquals(PersoDetailActivity_.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PersoDetailActivity_.class, intent).setup().get();
        idle();
        // The content root lets text() and strip() search the whole detail screen.
        return detail.findViewById(android.R.id.content);
    }

    private static String text(View root) {
        return ((TextView) root.findViewById(R.id.perso_detail_descr)).getText().toString();
    }

    private static List<String> strip(View root) {
        // The detail's image strip, read as its captions.
        return rows((RecyclerView) root.findViewById(R.id.perso_detail_images),
                R.id.item_perso_image_caption, R.id.item_perso_image_picture);
    }

    /** The caption of every row, each row scrolled into view and checked to show its image. */
    private static List<String> rows(RecyclerView list, int textId, int imageId) {
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, so an empty adapter gives an empty list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            assertNotNull(((ImageView) row.findViewById(imageId)).getDrawable());
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets a layout pass bind the holder; a position that was never
        // laid out has no holder to find.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
