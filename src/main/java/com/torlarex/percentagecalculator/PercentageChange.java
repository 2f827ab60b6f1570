/*
 * Computes the percentage change from a starting amount to a new amount and shows it in a
 * read-only field, red for a fall and green otherwise. The calculate button parses both inputs
 * into amount1 and amount2. The shared check flag then chooses between a validation toast and the
 * result. The clear button empties the fields and refocuses the first. The action bar menu links
 * to an about page and to a rating dialog for the store listing.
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

public class PercentageChange extends AppCompatActivity {
    private static final String APP_NAME = "com.torlarex.percentagecalculator";
    /**
     * The last successfully parsed From and To values. They survive between clicks, so check, not
     * these values, tells whether the current input parsed.
     */
    double amount1, amount2;
    /**
     * Raised by either failed parse and lowered after the toast, so one bad click does not block
     * the next.
     */
    boolean check = false;
    EditText edFrom, edTo, edChange;
    NumberFormat nf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.percentage_change);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.pc));
        actionBar.setBackgroundDrawable(drawable);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        //banner ads
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Button btnCalc = findViewById(R.id.btn_calc);
        Button btnClear = findViewById(R.id.btn_clear);

        edFrom = findViewById(R.id.edFrom);
        edTo = findViewById(R.id.edTo);
        edChange = findViewById(R.id.edChange);

        // edChange is output only, so it cannot take focus.
        edChange.setFocusable(false);
        edChange.setBackgroundResource(R.color.white);

        edFrom.requestFocus();

        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edFrom.setText("");
                edTo.setText("");
                edChange.setText("");
                edFrom.requestFocus();
                edChange.setBackgroundResource(R.color.white);
            }
        });

        btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty or non-numeric text throws NumberFormatException and sets check; a
                    // valid float is widened to double.
                    amount1 = Float.parseFloat(edFrom.getText().toString());
                } catch (NumberFormatException e){
                    check = true;
                }
                try{
                    amount2 = Float.parseFloat(edTo.getText().toString());
                }catch (NumberFormatException e){
                    check = true;
                }
                if (check) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid), Toast.LENGTH_SHORT).show();
                    check = false;
                } else {
                    // The change is relative to the starting amount. From 80 to 100 gives (100 -
                    // 80) / 80 * 100 = 25, and from 100 to 80 gives -20. A From of 0 yields an
                    // infinite or NaN double, which nf formats rather than throwing.
                    double change = ((amount2 - amount1) / amount1 * 100);

                    String answer;

                    // At most two fraction digits, so a change from 3 to 4 gives 33.333..., shown
                    // as 33.33.
                    answer = nf.format(change);
                    // The colour comes from comparing the two amounts: red when To is below From,
                    // green when it is equal or higher.
                    if(amount2 < amount1){
                        edChange.setTextColor(getResources().getColor(R.color.red));
                    }else {
                        edChange.setTextColor(getResources().getColor(R.color.green));
                    }
                    edChange.setText(answer);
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
                // This class does not override onBackPressed, so up uses the inherited back
                // handling.
                onBackPressed();
                return true;

            case R.id.aboutus:
                Intent about = new Intent(PercentageChange.this,PrivacyPolicy.class);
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
                                // Asks a store app to show this package's listing. With no app for
                                // the market scheme, the caught exception becomes a short toast,
                                // and the dialog is dismissed either way.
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
        // Ids that match no case are still reported as handled.
        return true;
    }
}
