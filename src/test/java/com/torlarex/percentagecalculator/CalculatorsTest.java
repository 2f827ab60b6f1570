/*
 * Drives the calculator screens the way a user reaches them, through the home list. `open` taps a
 * row on a fresh MainActivity and launches the activity from the intent that tap started. `enter`
 * types id/text pairs and clicks a button, and `expect` reads fields back. `check` chains these
 * into one scenario (last input missing, full input, then Clear) and returns the screen so a test
 * can go on with sign colours, a second button or another mode. Ids and texts travel as flat
 * arrays alternating an Integer view id with its String text, and the helpers cast by position.
 */
package com.torlarex.percentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

/** Every calculator, opened from its home row and used as a person types into it. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /** Taps home row `row` and starts the calculator that the tap asks for. */
    private static Activity open(int row) {
        // setupActivity takes MainActivity through create, start and resume, so its list is
        // populated before the tap.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.myList);
        // Position and id are both the row index and no row view is passed, so the row is chosen
        // by index alone.
        list.performItemClick(null, row, row);
        // getNextStartedActivity returns the intent MainActivity asked to start, which proves the
        // tap opens the screen rather than the test starting it directly.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // SCREENS from MainActivityTest maps each row index to its activity class; asSubclass
        // fails fast if an entry is not an Activity.
        Class<? extends Activity> screen = MainActivityTest.SCREENS[row].asSubclass(Activity.class);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the tap's own intent means the calculator sees exactly the extras
        // MainActivity put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types each text into the field with the id before it, then clicks the button. */
    private static void enter(Activity screen, int button, Object... idsAndTexts) {
        // Even indices are view ids and odd indices the texts typed into them, so an odd-length or
        // misordered array fails on a cast or an index.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // The click happens once, after every field is set, so the button reads all inputs
        // together.
        screen.findViewById(button).performClick();
    }

    /**
     * Compares each listed field's current text with the expected string, pair by pair.
     */
    private static void expect(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            assertEquals(idsAndTexts[i + 1], ((TextView) screen.findViewById((Integer) idsAndTexts[i])).getText().toString());
        }
    }

    /**
     * Keeps the ids at even indices and replaces each text with an empty string, so the same array
     * can assert that those fields are blank.
     */
    private static Object[] blank(Object... idsAndTexts) {
        // Cloning leaves the caller's array untouched, because check reuses `inputs` and `results`
        // after blanking them.
        Object[] blank = idsAndTexts.clone();
        for (int i = 1; i < blank.length; i += 2) {
            blank[i] = "";
        }
        return blank;
    }

    /**
     * Opens home row `row` and clicks `button`: with the last input left empty it shows the valid
     * toast and writes no result; with every input typed it writes the results; then Clear empties
     * every field.
     */
    private static Activity check(int row, int button, Object[] inputs, Object... results) {
        // The screen is fresh here, so the field dropped from the first entry is still empty.
        Activity screen = open(row);
        // Copying all but the last id/text pair leaves the last input empty; for example, discount
        // types only edAmt "200".
        enter(screen, button, Arrays.copyOf(inputs, inputs.length - 2));
        assertEquals(screen.getString(R.string.valid), ShadowToast.getTextOfLatestToast());
        // No partial result may be written when the valid toast fires.
        expect(screen, blank(results));
        enter(screen, button, inputs);
        expect(screen, results);
        // Clear must empty both the inputs and the results, which the next two checks assert.
        screen.findViewById(R.id.btn_clear).performClick();
        expect(screen, blank(inputs));
        expect(screen, blank(results));
        // Returned after Clear, so callers re-enter inputs before looking at colours or other
        // buttons.
        return screen;
    }

    /**
     * Reads the colour the screen last set on a result field, for the profit/rise green and
     * loss/fall red checks.
     */
    private static int colour(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void discount() {
        // 15% of 200 is 30 off, leaving 170 to pay.
        check(0, R.id.btn_calc, new Object[]{R.id.edAmt, "200", R.id.edDisc, "15"},
                R.id.edDiscO, "30", R.id.edAmtO, "170");
    }

    @Test
    public void tip() {
        // 15% of 80 is a 12 tip on top, 92 in all.
        check(1, R.id.btn_calc, new Object[]{R.id.ed1, "80", R.id.ed2, "15"}, R.id.ed3, "12", R.id.ed4, "92");
    }

    @Test
    public void marksPercentage() {
        // 2 of 3 is 66.666…, shown rounded to two decimals.
        check(2, R.id.btn_calc, new Object[]{R.id.ed1, "2", R.id.ed2, "3"}, R.id.ed3, "66.67");
    }

    @Test
    public void percentageChangeIsGreenForARiseAndRedForAFall() {
        // Rising from 80 to 100 is 20 on 80, a 25% change.
        Activity screen = check(3, R.id.btn_calc, new Object[]{R.id.edFrom, "80", R.id.edTo, "100"},
                R.id.edChange, "25");
        // Re-entered because check ends with Clear, and the colour is only set by a calculation.
        enter(screen, R.id.btn_calc, R.id.edFrom, "80", R.id.edTo, "100");
        assertEquals(screen.getColor(R.color.green), colour(screen, R.id.edChange));
        enter(screen, R.id.btn_calc, R.id.edFrom, "100", R.id.edTo, "80");
        // Falling from 100 to 80 is 20 on 100, shown as -20.
        expect(screen, R.id.edChange, "-20");
        assertEquals(screen.getColor(R.color.red), colour(screen, R.id.edChange));
    }

    @Test
    public void percentageIncreaseAndDecrease() {
        Object[] inputs = {R.id.edAmt, "200", R.id.edPerc, "15"};
        // Increase: 200 plus 15% is 230.
        Activity screen = check(4, R.id.btn_inc, inputs, R.id.edResult, "230");
        // Only the amount is typed, so Decrease must give the valid toast and leave the result
        // empty.
        enter(screen, R.id.btn_dec, R.id.edAmt, "200");
        assertEquals(screen.getString(R.string.valid), ShadowToast.getTextOfLatestToast());
        expect(screen, R.id.edResult, "");
        enter(screen, R.id.btn_dec, inputs);
        // Decrease: 200 less 15% is 170.
        expect(screen, R.id.edResult, "170");
    }

    @Test
    public void percentageDifference() {
        // The gap 10 over the mean 25 of 30 and 20 gives 40%, and ed4 shows the gap itself.
        check(5, R.id.btn_calc, new Object[]{R.id.ed1, "30", R.id.ed2, "20"}, R.id.ed3, "40", R.id.ed4, "10");
    }

    @Test
    public void cumulativePercentageOfARiseAndAFall() {
        // Compounding 10% then 20%: 1.10 × 1.20 = 1.32, a 32% total.
        Activity screen = check(6, R.id.btn_calc, new Object[]{R.id.ed1, "10", R.id.ed2, "20"}, R.id.ed3, "32");
        enter(screen, R.id.btn_calc, R.id.ed1, "10", R.id.ed2, "-10");
        // A 10% rise then a 10% fall: 1.10 × 0.90 = 0.99, a net -1%.
        expect(screen, R.id.ed3, "-1");
    }

    @Test
    public void fractionPercentage() {
        // 3/8 is 0.375, shown as 37.5% and as the fraction rounded to 0.38.
        check(7, R.id.btn_calc, new Object[]{R.id.edNumerator, "3", R.id.edDenominator, "8"},
                R.id.edValue, "37.5", R.id.edFraction, "0.38");
    }

    @Test
    public void simplePercentageRowsAndNotANumber() {
        // Simple percentage has three independent rows, so it is driven directly rather than
        // through check.
        Activity screen = open(8);
        enter(screen, R.id.btn_calc, R.id.ed1a, "20", R.id.ed1b, "150", R.id.ed2a, "30", R.id.ed2b, "20",
                R.id.ed3a, "45", R.id.ed3b, "90");
        // Row 1: 20% of 150 is 30. Row 2 gives 150 for 30 and 20, and row 3 gives 50 for 45 and
        // 90.
        expect(screen, R.id.ed1c, "30", R.id.ed2c, "150", R.id.ed3c, "50");
        // With every row filled, no toast appears at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Row 2 gets a zero first value and an empty second one, while the other rows keep their
        // earlier inputs.
        enter(screen, R.id.btn_calc, R.id.ed2a, "0", R.id.ed2b, "");
        // After the click the emptied ed2b reads "0", and the NaN toast replaces the valid one.
        expect(screen, R.id.ed2b, "0");
        assertEquals(screen.getString(R.string.nan), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_clear).performClick();
        // A sample from the first, second and third rows, inputs and results, is checked as
        // emptied by Clear.
        expect(screen, R.id.ed1a, "", R.id.ed1c, "", R.id.ed2a, "", R.id.ed2c, "", R.id.ed3b, "", R.id.ed3c, "");
        // A second Calculate reads back the inputs that the first wrote, in a comma-decimal locale too.
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so reading back a number the screen
        // wrote in this locale must still parse.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Opened after the locale change so the new screen formats and parses under it.
            screen = open(8);
            enter(screen, R.id.btn_calc, R.id.ed1a, "20", R.id.ed1b, "1234.5");
            // The second click reads back the inputs as the first calculation left them.
            screen.findViewById(R.id.btn_calc).performClick();
            // 20% of 1234.5 is 246.9, and the input keeps its point-decimal form.
            expect(screen, R.id.ed1b, "1234.5", R.id.ed1c, "246.9");
        } finally {
            // Restored in finally so later tests in the same JVM still run in the original default
            // locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void profitIsGreenAndLossIsRed() {
        Object[] profit = {R.id.edCost, "80", R.id.edSell, "100"};
        // Cost 80 and price 100 give profit 20, which is 25% of cost and a 20% margin on the
        // price.
        Activity screen = check(9, R.id.btn_calc, profit, R.id.edProfit, "20", R.id.edProfPerc, "25",
                R.id.edProfMar, "20");
        enter(screen, R.id.btn_calc, profit);
        assertEquals(screen.getColor(R.color.green), colour(screen, R.id.edProfMar));
        enter(screen, R.id.btn_calc, R.id.edCost, "100", R.id.edSell, "80");
        // Cost 100 and price 80 give -20, which is -20% of cost and a -25% margin on the price.
        expect(screen, R.id.edProfit, "-20", R.id.edProfPerc, "-20", R.id.edProfMar, "-25");
        assertEquals(screen.getColor(R.color.red), colour(screen, R.id.edProfit));
    }

    @Test
    public void winning() {
        // 15 of the 15 + 5 games is 75%.
        check(10, R.id.btn_calc, new Object[]{R.id.ed1, "15", R.id.ed2, "5"}, R.id.ed3, "75");
    }

    @Test
    public void percentageError() {
        // The gap between 9 and 10 is 1, which is 10% of 10.
        check(11, R.id.btn_calc, new Object[]{R.id.edNumerator, "9", R.id.edDenominator, "10"},
                R.id.edValue, "1", R.id.edFraction, "10");
    }

    @Test
    public void simpleInterest() {
        // 1000 at 5% for 2 years earns 100, totalling 1,100 with a grouping separator.
        check(12, R.id.btn_calc, new Object[]{R.id.ed1, "1000", R.id.ed2, "5", R.id.ed3, "2"},
                R.id.ed4, "100", R.id.ed5, "1,100");
    }

    @Test
    public void compoundInterest() {
        // 1000 × (1 + 0.05/12)^24 ≈ 1104.94, so the interest is 104.94.
        check(13, R.id.btn_calc, new Object[]{R.id.ed1, "1000", R.id.ed2, "5", R.id.ed3, "2", R.id.ed4, "12"},
                R.id.ed5, "104.94", R.id.ed6, "1,104.94");
    }

    @Test
    public void loanInYearsAndInPeriodsWithoutInterest() {
        // 10000 over 2 years at 12% a year (1% a month) pays 470.73 a month, 5,648.82 a year (12
        // payments), and 11,297.63 over 24 payments, of which 1,297.63 is interest.
        Activity screen = check(14, R.id.btn_calc, new Object[]{R.id.ed1, "2", R.id.ed2, "10000", R.id.ed3, "12"},
                R.id.ed4, "470.73", R.id.ed5, "5,648.82", R.id.ed6, "1,297.63", R.id.ed7, "11,297.63");
        enter(screen, R.id.btn_calc, R.id.ed1, "2", R.id.ed2, "10000", R.id.ed3, "12");
        // Switching the second radio button clears at least the term, the payment and the total,
        // as asserted next.
        screen.findViewById(R.id.radioTwo).performClick();
        expect(screen, R.id.ed1, "", R.id.ed4, "", R.id.ed7, "");
        enter(screen, R.id.btn_calc, R.id.ed1, "10", R.id.ed2, "1000", R.id.ed3, "0");
        // With the second mode and zero interest, 1000 over 10 is 100 each. ed5 is 12 times that,
        // the interest is 0, and the total equals the principal.
        expect(screen, R.id.ed4, "100", R.id.ed5, "1,200", R.id.ed6, "0", R.id.ed7, "1,000");
    }

    @Test
    public void salesTax() {
        // 8% tax on 200 adds 16, giving 216.
        check(15, R.id.btn_calc, new Object[]{R.id.ed1, "200", R.id.ed2, "8"}, R.id.ed3, "216");
    }

    @Test
    public void doublingTime() {
        // ln 2 / ln 1.07 ≈ 10.24 periods to double at 7%.
        check(16, R.id.btn_calc, new Object[]{R.id.ed1, "7"}, R.id.ed2, "10.24");
    }
}
