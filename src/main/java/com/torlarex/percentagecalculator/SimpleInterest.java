/*
 * Runs a simple-interest calculator screen: a principal, a percentage rate and a number of years
 * are typed into the three editable fields, and the calculate button writes the interest and the
 * principal plus that interest into two read-only fields. Both button listeners and the menu
 * handler share the activity's fields, so each press of calculate works on whatever those fields
 * hold at that moment. Input errors are gathered in a flag during one click and reported once as a
 * toast, after which nothing is computed. The options menu opens the privacy screen or a dialog
 * that offers to open the app's store page.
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

public class SimpleInterest extends AppCompatActivity {

    private static final String APP_NAME = "com.torlarex.percentagecalculator";
    /**
     * Each press of calculate parses these again from the text fields, so no value carries over
     * from one press to the next. They are read through Float.parseFloat, so they hold float
     * precision widened to double.
     */
    double principle, interest, years, simpleint, amount;
    NumberFormat nf;
    EditText ed1, ed2, ed3, ed4, ed5;
    /**
     * Set by any of the three parses that fail during one press of calculate, and reset after the
     * toast, so the next press starts clean.
     */
    boolean check = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_interest);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tip)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ed1 = findViewById(R.id.ed1);
        ed2 = findViewById(R.id.ed2);
        ed3 = findViewById(R.id.ed3);
        ed4 = findViewById(R.id.ed4);
        ed5 = findViewById(R.id.ed5);

        Button calc = findViewById(R.id.btn_calc);
        Button clear = findViewById(R.id.btn_clear);

        // The two result fields cannot take focus, so the user cannot type into them; only the
        // calculate and clear listeners write them.
        ed4.setFocusable(false);
        ed5.setFocusable(false);

        ed4.setBackgroundResource(R.color.white);
        ed5.setBackgroundResource(R.color.white);

        ed1.requestFocus();

        // Uses the device's default locale, so grouping separators and the decimal mark follow it;
        // for example, 1234.567 shows as "1,234.57" under a US locale.
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);

        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ed1.setText("");
                ed2.setText("");
                ed3.setText("");
                ed4.setText("");
                ed5.setText("");
                ed1.requestFocus();
                ed4.setBackgroundResource(R.color.white);
                ed5.setBackgroundResource(R.color.white);
            }
        });

        calc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // An empty or non-numeric field makes parseFloat throw NumberFormatException,
                    // and the field then keeps its earlier value. The flag stops that stale value
                    // from being used in any result.
                    principle = Float.parseFloat(ed1.getText().toString());

                } catch (NumberFormatException e) {
                    check = true;
                }
                try {
                    interest = Float.parseFloat(ed2.getText().toString());

                } catch (NumberFormatException e) {
                    check = true;
                }
                try {
                    years = Float.parseFloat(ed3.getText().toString());

                } catch (NumberFormatException e) {
                    check = true;
                }
                // A single toast covers any number of bad fields. The flag is cleared here because
                // it is a field that outlives this click.
                if (check) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid), Toast.LENGTH_SHORT).show();
                    check = false;
                } else {
                    // The rate is turned from a percentage into a fraction before use. For
                    // example, principal 1000, rate 5 and years 2 give 0.05 × 1000 × 2 = 100
                    // interest and 1100 in total.
                    interest = interest / 100;
                    simpleint = interest * principle * years;
                    amount = principle + simpleint;
                    String totalAmount = nf.format(amount);
                    String totalInterest = nf.format(simpleint);
                    ed4.setText(totalInterest);
                    ed5.setText(totalAmount);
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
     * Returns true for every item, including ids none of the cases match. The up arrow is routed
     * through onBackPressed so that it behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.aboutus:
                Intent i = new Intent(SimpleInterest.this, PrivacyPolicy.class);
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
                                // Opens this app's page through the market URI; a toast says so
                                // if no installed app handles that scheme.
                                intent.setData(Uri.parse("market://details?id=" + APP_NAME));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
                                }
                                // The dialog is closed whether or not the store page could be
                                // opened.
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

    @Override
    public void onBackPressed() {
        // Ends this screen and returns to whichever activity started it.
        finish();
    }
}
