/*
 * Computes what percentage a scored mark is of a full mark and shows it, with at most two
 * decimals, in a read-only field. The calculate button parses both inputs into the fields scored
 * and full. It then uses the shared check flag to decide between a validation toast and the
 * result. The clear button empties all three fields and refocuses the first. The action bar menu
 * offers an about page and a rating dialog that opens the store listing.
 */
package com.torlarex.percentagecalculator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;

public class MarksPercentage extends AppCompatActivity {
    private static final String APP_NAME = "com.torlarex.percentagecalculator";
    /**
     * Hold the last parsed inputs and the result between clicks. A failed parse leaves the old
     * value in place, so check, not these fields, tells whether the current input parsed.
     */
    double scored, full, percentage ;
    /**
     * Set by either failed parse and reset once the toast is shown, so the next click starts
     * clean.
     */
    boolean check = false ;
    EditText ed1, ed2, ed3;
    NumberFormat nf;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marks);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.tip));
        actionBar.setBackgroundDrawable(drawable);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //banner ads
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ed1 = findViewById(R.id.ed1);
        ed2 = findViewById(R.id.ed2);
        ed3 = findViewById(R.id.ed3);

        Button calculator = findViewById(R.id.btn_calc);
        Button clear = findViewById(R.id.btn_clear);

        // ed3 only shows the result, so making it unfocusable keeps the user from typing into it.
        ed3.setFocusable(false);
        ed3.setBackgroundResource(R.color.white);

        ed1.requestFocus();

        nf = NumberFormat.getInstance();
        // Locale-aware formatting capped at two fraction digits, so 2 of 3 shows as 66.67 and
        // 1234.5 may show with a grouping separator, such as 1,234.5.
        nf.setMaximumFractionDigits(2);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed1.setText("");
                ed2.setText("");
                ed3.setText("");
                ed1.requestFocus();
                ed3.setBackgroundResource(R.color.white);
            }
        });
        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // An empty or non-numeric field throws NumberFormatException; a valid float is
                    // widened into the double field.
                    scored = Float.parseFloat(ed1.getText().toString());
                }catch (NumberFormatException e){
                    check = true;
                }
                try{
                    full = Float.parseFloat(ed2.getText().toString());
                }catch (NumberFormatException e){
                    check =true;
                }
                if (check) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid), Toast.LENGTH_SHORT).show();
                    check = false;
                } else {
                    // For example, 45 of 60 gives 45 / 60 * 100 = 75, shown as 75. A full mark of
                    // 0 gives an infinite or NaN double, which nf formats rather than throwing.
                    percentage = ((scored / full) * 100);
                    String answer = nf.format(percentage);
                    ed3.setText(answer);

                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case android.R.id.home:
                // Closes the screen through onBackPressed, which this class overrides to call
                // finish.
                onBackPressed();
                return true;

            case R.id.aboutus:
                Intent about = new Intent(MarksPercentage.this,PrivacyPolicy.class);
                startActivity(about);
                return true;

            case R.id.rateus:
                new MaterialDialog.Builder(this)
                        .title(R.string.rating_title)
                        .content(R.string.rating_content)
                        .positiveText(R.string.rate).positiveColorRes(R.color.colorPrimary)
                        .negativeText(R.string.back_text).negativeColorRes(R.color.colorPrimary)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Opens this package's store listing. With no handler for the
                                // market scheme, the caught ActivityNotFoundException produces a
                                // toast instead.
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + APP_NAME));
                                try {
                                    startActivity(viewIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        }).show();
                return true;

        }
        // Ids that match no case are also reported as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
