/*
 * Runs a sales-tax screen: a price and a tax percentage go in, and the price with tax added is
 * written to one read-only field. The calculate listener parses both inputs and shares a flag
 * field to report bad input once as a toast before it computes anything. The clear listener
 * empties all three fields and puts focus back on the price. The options menu opens the privacy
 * screen or a rating dialog that opens the store page.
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

public class Tax extends AppCompatActivity {

    private static final String APP_NAME = "com.torlarex.percentagecalculator";
    /**
     * The field named rate holds the percentage after parsing, then the fraction, and finally the
     * tax amount itself, all within one click.
     */
    double aprice, bprice, rate;
    NumberFormat nf;
    EditText ed1, ed2, ed3;
    boolean check = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax);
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
        Button calc = findViewById(R.id.btn_calc);
        Button clear = findViewById(R.id.btn_clear);
        // The result field cannot take focus, so only the listeners write to it.
        ed3.setFocusable(false);
        ed3.setBackgroundResource(R.color.white);
        ed1.requestFocus();

        // Formats with the default locale's separators, which include grouping, and with at most
        // two decimal places.
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);

        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ed1.setText("");
                ed2.setText("");
                ed3.setText("");
                ed1.requestFocus();
                ed3.setBackgroundResource(R.color.white);
            }
        });

        calc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // An empty or non-numeric price throws NumberFormatException and sets the
                    // flag, so the stale value left in the field is never used.
                    bprice = Float.parseFloat(ed1.getText().toString());

                } catch (NumberFormatException e) {
                    check = true;
                }
                try {
                    rate = Float.parseFloat(ed2.getText().toString());

                } catch (NumberFormatException e) {
                    check = true;
                }
                // The flag is cleared after the toast because it persists between clicks.
                if (check) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid), Toast.LENGTH_SHORT).show();
                    check = false;
                } else {
                    // For example, price 200 and rate 15 give 0.15, then 0.15 × 200 = 30 tax, and
                    // 200 + 30 = 230 is shown.
                    rate = rate / 100;
                    rate = rate * bprice;
                    aprice = bprice + rate;
                    String totalPrice = nf.format(aprice);
                    ed3.setText(totalPrice);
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
     * Returns true for every item, whether or not it matched a case.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.aboutus:
                Intent i = new Intent(Tax.this, PrivacyPolicy.class);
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
                                // The dialog is dismissed in both outcomes, including when no
                                // store app is present.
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
        // Closes the screen; the up arrow reaches here through onOptionsItemSelected.
        finish();
    }
}
