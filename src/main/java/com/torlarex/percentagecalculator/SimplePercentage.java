/*
 * Runs a three-row percentage calculator. Each row reads two numbers and writes a result into its
 * own read-only third field. Row one gives a percentage of an amount. Rows two and three both find
 * the whole that a given value is a stated percentage of. A single press of calculate handles all
 * three rows together. Blank or unreadable inputs count as zero, and the parsed inputs are written
 * back in a normalised form. A toast is shown when any result is not a number.
 */
package com.torlarex.percentagecalculator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.Locale;

public class SimplePercentage extends AppCompatActivity {

    private static final String APP_NAME = "com.torlarex.percentagecalculator";
    /**
     * These hold the parsed inputs, and several of them are then overwritten with fractions and
     * results during the same click. Each click parses everything again from the fields.
     */
    double amount1, discount1, amount2a, amount2b, amount3, discount2;
    NumberFormat nf;
    EditText ed1a, ed1b, ed1c, ed2a, ed2b, ed2c, ed3a, ed3b, ed3c;
    /**
     * Reset at the start of the result checks on every click, so a toast depends only on the
     * current inputs.
     */
    Boolean check = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_percentage);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sp)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Button calc = findViewById(R.id.btn_calc);
        Button clear = findViewById(R.id.btn_clear);
        ed1a = findViewById(R.id.ed1a);
        ed1b = findViewById(R.id.ed1b);
        ed1c = findViewById(R.id.ed1c);
        ed2a = findViewById(R.id.ed2a);
        ed2b = findViewById(R.id.ed2b);
        ed2c = findViewById(R.id.ed2c);
        ed3a = findViewById(R.id.ed3a);
        ed3b = findViewById(R.id.ed3b);
        ed3c = findViewById(R.id.ed3c);

        // The third field in each row is output only, so it cannot take focus and is filled only
        // by the calculate and clear listeners.
        ed1c.setFocusable(false);
        ed2c.setFocusable(false);
        ed3c.setFocusable(false);

        ed1c.setBackgroundResource(R.color.white);
        ed2c.setBackgroundResource(R.color.white);
        ed3c.setBackgroundResource(R.color.white);

        ed1a.requestFocus();

        // The inputs are written back and parsed again, so they are formatted the way
        // Float.parseFloat reads them: a dot for decimals and no grouping.
        nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2);

        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ed1a.setText("");
                ed1b.setText("");
                ed1c.setText("");
                ed2a.setText("");
                ed2b.setText("");
                ed2c.setText("");
                ed3a.setText("");
                ed3b.setText("");
                ed3c.setText("");
                ed1a.requestFocus();
                ed1c.setBackgroundResource(R.color.white);
                ed2c.setBackgroundResource(R.color.white);
                ed3c.setBackgroundResource(R.color.white);
            }
        });

        calc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Unlike the other calculators, a bad or empty field does not stop the
                    // calculation: the value falls back to 0, so an unused row still computes from
                    // zeros.
                    amount1 = Float.parseFloat(ed1b.getText().toString());
                } catch (NumberFormatException e) {
                    amount1 = 0;
                }
                try {
                    discount1 = Float.parseFloat(ed1a.getText().toString());
                } catch (NumberFormatException e) {
                    discount1 = 0;
                }
                try {
                    amount2a = Float.parseFloat(ed2a.getText().toString());
                } catch (NumberFormatException e) {
                    amount2a = 0;
                }
                try {
                    amount2b = Float.parseFloat(ed2b.getText().toString());
                } catch (NumberFormatException e) {
                    amount2b = 0;
                }
                try {
                    amount3 = Float.parseFloat(ed3a.getText().toString());
                } catch (NumberFormatException e) {
                    amount3 = 0;
                }
                try {
                    discount2 = Float.parseFloat(ed3b.getText().toString());
                } catch (NumberFormatException e) {
                    discount2 = 0;
                }
                // The inputs are written back through the formatter, which normalises them; for
                // example, "007.500" becomes "7.5" and a blank field becomes "0".
                ed1a.setText(nf.format(discount1));
                ed1b.setText(nf.format(amount1));
                // Row one computes percent ÷ 100 × amount. For example, 20 and 50 give 0.2 × 50 =
                // 10.
                discount1 = discount1 / 100;
                amount1 = discount1 * amount1;
                ed1c.setText(nf.format(amount1));
                ed2a.setText(nf.format(amount2a));
                ed2b.setText(nf.format(amount2b));
                // Row two divides the first value by the second one taken as a fraction. For
                // example, 30 and 60 give 30 ÷ 0.6 = 50, since 30 is 60% of 50. A second value of
                // 0 makes this a division by zero.
                amount2b=amount2b/100;
                amount2a = amount2a / amount2b;
                ed2c.setText(nf.format(amount2a));
                ed3a.setText(nf.format(amount3));
                ed3b.setText(nf.format(discount2));
                // Row three uses the same formula as row two with its own fields. For example, 10
                // and 20 give 10 ÷ 0.2 = 50.
                discount2 = discount2 / 100;
                amount3 = amount3 / discount2;
                ed3c.setText(nf.format(amount3));
                // Only NaN is tested. With both inputs of a row blank, 0 ÷ 0 gives NaN for rows
                // two and three, and row one then gives 0. A nonzero value divided by 0 gives
                // infinity, which is not NaN, so it produces no toast.
                check = false;
                if (Double.isNaN(amount1)) {
                    check = true;
                }
                if (Double.isNaN(amount2a)) {
                    check = true;
                }
                if (Double.isNaN(amount3)) {
                    check = true;
                }
                if (check) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.nan), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Returns true for any item. This class does not override onBackPressed, so the up arrow gets
     * the activity's inherited back behaviour.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.aboutus:
                Intent i = new Intent(SimplePercentage.this, PrivacyPolicy.class);
                startActivity(i);
                return true;
            case R.id.rateus:
                new MaterialDialog.Builder(this)
                        .title(R.string.rating_title)
                        .content(R.string.rating_content)
                        .positiveText(R.string.rate)
                        .positiveColorRes(R.color.colorPrimary)
                        .negativeText(R.string.back_text)
                        .negativeColorRes(R.color.colorPrimary)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + APP_NAME));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
                                }
                                // Closes the dialog after the attempt, whether or not any app
                                // handled the market URI.
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }
}
