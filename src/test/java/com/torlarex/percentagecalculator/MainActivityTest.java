/*
 * Checks the home screen: its list rows, taps that start calculators, the item callback, the
 * no-connection dialog and the connectivity check. SCREENS, ICONS and TITLES are parallel arrays
 * indexed by home row, and CalculatorsTest and MenuTest reuse SCREENS, so its order must match the
 * list. Each test works on its own MainActivity, because JUnit builds a new test instance per
 * method.
 */
package com.torlarex.percentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlarex.percentagecalculator.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Row index to calculator activity class; the row taps in CalculatorsTest and the screen list
     * in MenuTest depend on this order.
     */
    static final Class<?>[] SCREENS = {Discount.class, Tip.class, MarksPercentage.class,
            PercentageChange.class, PercentageIncDec.class, PercentageDifference.class,
            CumulativePercentage.class, Fraction.class, SimplePercentage.class, ProfitPercentage.class,
            Winning.class, PercentageError.class, SimpleInterest.class, CompoundInterest.class,
            Loan.class, Tax.class, DoublingTime.class};

    /**
     * The drawable resource each row must show, in row order.
     */
    private static final int[] ICONS = {R.drawable.discount, R.drawable.tip, R.drawable.test,
            R.drawable.percentage_change, R.drawable.pid, R.drawable.minus, R.drawable.add,
            R.drawable.fraction, R.drawable.calculator, R.drawable.profit, R.drawable.award,
            R.drawable.alert, R.drawable.interest, R.drawable.increase, R.drawable.loan,
            R.drawable.tax, R.drawable.time};

    /**
     * The English title each row must show, in row order.
     */
    private static final String[] TITLES = {"Discount Calculator", "Tip Calculator",
            "Marks Percentage Calculator", "Percentage Change", "Percentage Increase/Decrease",
            "Percentage Difference", "Cumulative Percentage Calculator", "Fraction Percentage",
            "Simple Percentage", "Profit/Loss Percentage and Margin",
            "Percentage of Winning Calculator", "Percentage Error Calculator",
            "Simple Interest Calculator", "Compound Interest Calculator", "Loan Payment Calculator",
            "Sales Tax Calculator", "Doubling Time Calculator"};

    /**
     * Created and resumed afresh for each test method, so the started-activity queue starts empty.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void homeListShowsEveryCalculatorAndOpensItOnTap() {
        ListView list = main.findViewById(R.id.myList);
        ListAdapter adapter = list.getAdapter();
        // Seventeen rows, matching the length of each of the three arrays above.
        assertEquals(17, adapter.getCount());
        for (int i = 0; i < 17; i++) {
            // A null convertView makes the adapter build each row from scratch.
            View row = adapter.getView(i, null, list);
            ImageView icon = row.findViewById(R.id.icon);
            // getCreatedFromResId confirms the icon was loaded from that exact resource.
            assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            // Descriptions are only required to be non-empty here; row 0's exact text is checked
            // after the loop.
            assertFalse(((TextView) row.findViewById(R.id.desc)).getText().toString().isEmpty());

            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the activity its own tap started.
            list.performItemClick(row, i, i);
            assertEquals(SCREENS[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Discount amount and the price to pay",
                ((TextView) adapter.getView(0, null, list).findViewById(R.id.desc)).getText().toString());
    }

    @Test
    public void itemListenerOpensTheCalculatorItsTextNames() {
        // Seven titles paired index by index with the screens below.
        String[] texts = {"Discount Calculator", "Tip Calculator", "Percentage Change",
                "Percentage Increase/Decrease", "Fraction Percentage", "Simple Percentage",
                "Profit/Loss Percentage and Margin"};
        Class<?>[] screens = {Discount.class, Tip.class, PercentageChange.class,
                PercentageIncDec.class, Fraction.class, SimplePercentage.class, ProfitPercentage.class};
        // One Item is reused, with only its text changed before each call.
        Item item = new Item();
        for (int i = 0; i < texts.length; i++) {
            item.text = texts[i];
            main.onItemClick(item);
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        item.text = "Loan Payment Calculator";
        main.onItemClick(item);
        // A title outside the seven above starts nothing through onItemClick.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void connectionDialogShowsItsMessageAndCancelClosesIt() {
        // A colour resource is passed, and the dialog's text is then checked against string
        // resources.
        main.notConnectedToInternet(R.color.colorPrimary);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content root holds one ViewGroup, whose first child is the message and
        // second the cancel button; the test relies on that order.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        TextView message = (TextView) layout.getChildAt(0);
        Button cancel = (Button) layout.getChildAt(1);
        assertEquals(main.getString(R.string.cancel_text), cancel.getText().toString());
        assertEquals(main.getString(R.string.no_net_message), message.getText().toString());
        // Cancel alone must dismiss the dialog.
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void internetCountsOnlyAConnectedNetwork() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        int mobile = ConnectivityManager.TYPE_MOBILE;
        // The arguments are the detailed state, the network type, subtype 0, available, and the
        // coarse state.
        shadowOf(cm).setNetworkInfo(mobile, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                mobile, 0, true, NetworkInfo.State.DISCONNECTED));
        // An available but disconnected mobile network does not count.
        assertFalse(main.isConnectingToInternet());
        shadowOf(cm).setNetworkInfo(mobile, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                mobile, 0, true, NetworkInfo.State.CONNECTED));
        // The same network marked connected does.
        assertTrue(main.isConnectingToInternet());
    }
}
