/*
 * Checks the options menu and up arrow shared by the home screen and each calculator.
 * `everyScreen` builds MainActivity followed by each class in MainActivityTest.SCREENS. `rateUs`
 * opens the rating dialog from the menu and checks its text before a test presses a button.
 * Assertion messages carry the screen's class name, so a failure names the screen.
 */
package com.torlarex.percentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared options menu and the up arrow, on the home screen and every calculator. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Home first, then the calculators in home-row order, each created and resumed.
     */
    private static List<Activity> everyScreen() {
        List<Class<?>> classes = new ArrayList<>(Arrays.asList(MainActivityTest.SCREENS));
        classes.add(0, MainActivity.class);
        List<Activity> screens = new ArrayList<>();
        for (Class<?> screen : classes) {
            screens.add(Robolectric.setupActivity(screen.asSubclass(Activity.class)));
        }
        return screens;
    }

    private static MaterialDialog rateUs(Activity screen) {
        // The rating dialog is read through ShadowDialog as the most recently shown dialog, so it
        // must be a MaterialDialog.
        shadowOf(screen).clickMenuItem(R.id.rateus);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.rating_title), dialog.getTitleView().getText().toString());
        assertEquals(screen.getString(R.string.rating_content), dialog.getContentView().getText().toString());
        return dialog;
    }

    @Test
    public void aboutUsOpensThePrivacyPolicyWhoseUpArrowClosesIt() {
        // Kept past the loop so the last screen's intent can launch the policy page.
        Intent intent = null;
        for (Activity screen : everyScreen()) {
            shadowOf(screen).clickMenuItem(R.id.aboutus);
            intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(screen.getLocalClassName(), PrivacyPolicy.class.getName(),
                    intent.getComponent().getClassName());
        }
        // Started from a real menu intent, as a user would reach it.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        String text = ((TextView) policy.findViewById(R.id.policy)).getText().toString();
        // Only two phrases of the policy text are required, not its full wording.
        assertTrue(text.contains("keeps no personal data"));
        assertTrue(text.contains("banner ads"));
        // The up arrow on the policy page finishes it.
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void rateUsPositiveButtonOpensTheStorePage() {
        for (Activity screen : everyScreen()) {
            MaterialDialog dialog = rateUs(screen);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            Intent market = shadowOf(screen).getNextStartedActivity();
            assertEquals(screen.getLocalClassName(), Intent.ACTION_VIEW, market.getAction());
            // The store page is addressed by the package name through the market scheme.
            assertEquals("market://details?id=com.torlarex.percentagecalculator", market.getDataString());
            // The positive button also dismisses the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void rateUsWithoutAStoreAppSaysSoAndClosesTheDialog() {
        // With checkActivities on, starting an intent that no installed activity handles throws,
        // which is how a device with no store app behaves here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Activity screen : everyScreen()) {
            // Cleared per screen so a toast left by the previous screen cannot satisfy the check.
            ShadowToast.reset();
            MaterialDialog dialog = rateUs(screen);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            // The failure must surface as the no_store toast, not as a crash.
            assertEquals(screen.getLocalClassName(), screen.getString(R.string.no_store), ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void rateUsNegativeButtonOnlyClosesTheDialog() {
        Activity screen = Robolectric.setupActivity(Discount.class);
        MaterialDialog dialog = rateUs(screen);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        // Nothing is started when the negative button is pressed.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void upArrowAndBackLeaveEveryScreen() {
        for (Activity screen : everyScreen()) {
            // The up arrow finishes each screen, including home.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
        }
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        // Back on a fresh home screen finishes it too.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
