/*
 * When calculate is pressed, reads four numbers, applies the compound-interest formula and writes
 * the interest and the final amount, rounded to at most two decimals, into two read-only fields.
 * Parse failures are collected in the shared check flag, so a single toast replaces the
 * calculation. Clear empties every field. The options menu opens the privacy policy or a rating
 * dialog that links to the store, or goes back.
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

/**
 * Screen that computes compound interest and the resulting amount from principal, annual
 * percentage rate, years and the number of compoundings a year.
 */
public class CompoundInterest extends AppCompatActivity {

    private static final String APP_NAME = "com.torlarex.percentagecalculator";
    /**
     * Fields rather than locals, so the anonymous click listener can assign them; each click
     * overwrites them.
     */
    double principle, rate, years, times, amount, interest;
    NumberFormat nf;
    /**
     * ed1 to ed4 hold principal, rate, years and compoundings a year; ed5 and ed6 show interest
     * and amount.
     */
    EditText ed1, ed2, ed3, ed4, ed5, ed6;
    /**
     * Set by any failed parse during one click and reset after the toast, so the next click starts
     * clean; without the reset every later click would show the error.
     */
    boolean check = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compound_interest);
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
        ed6 = findViewById(R.id.ed6);

        Button calc = findViewById(R.id.btn_calc);
        Button clear = findViewById(R.id.btn_clear);

        // ed5 and ed6 only show results.
        ed5.setFocusable(false);
        ed6.setFocusable(false);

        ed5.setBackgroundResource(R.color.white);
        ed6.setBackgroundResource(R.color.white);

        ed1.requestFocus();

        // Follows the device locale for grouping and decimal marks; at most two fraction digits,
        // and trailing zeros are dropped, so 12.50 shows as 12.5.
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);

        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ed1.setText("");
                ed2.setText("");
                ed3.setText("");
                ed4.setText("");
                ed5.setText("");
                ed6.setText("");
                ed1.requestFocus();
                ed5.setBackgroundResource(R.color.white);
                ed6.setBackgroundResource(R.color.white);
            }
        });

        calc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // Each field is parsed in its own try, so all four are attempted; an empty
                    // field throws NumberFormatException. Values are parsed as float and widened,
                    // so they carry float precision.
                    principle = Float.parseFloat(ed1.getText().toString());
                } catch (NumberFormatException e) {
                    check = true;
                }
                try {
                    rate = Float.parseFloat(ed2.getText().toString());
                } catch (NumberFormatException e) {
                    check = true;
                }
                try {
                    years = Float.parseFloat(ed3.getText().toString());
                } catch (NumberFormatException e) {
                    check = true;
                }
                try {
                    times = Float.parseFloat(ed4.getText().toString());
                } catch (NumberFormatException e) {
                    check = true;
                }
                if (check) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid), Toast.LENGTH_SHORT).show();
                    check = false;
                } else {
                    // Amount P * (1 + r/n)^(n*t) with the rate as a fraction: principal 1000, rate
                    // 5, 2 years and 12 compoundings a year give interest 104.94 and amount
                    // 1,104.94.
                    amount = principle * Math.pow(1 + rate / 100 / times, times * years);
                    // With 0 compoundings the exponent times * years is 0 and Math.pow returns 1
                    // for any base, so the amount equals the principal and the interest is 0.
                    interest = amount - principle;
                    ed5.setText(nf.format(interest));
                    ed6.setText(nf.format(amount));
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

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every branch returns true, so any item, including ones not listed here, counts as
        // handled.
        switch (item.getItemId()) {
            case R.id.aboutus:
                Intent i = new Intent(CompoundInterest.this, PrivacyPolicy.class);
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
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            // The up arrow enabled in onCreate goes through onBackPressed, so both close the
            // screen the same way.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    /**
     * Finishes without calling super, so back closes this screen and returns to the previous one
     * on the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
