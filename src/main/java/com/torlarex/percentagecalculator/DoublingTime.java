/*
 * Estimates how many periods an amount takes to double at a given percentage growth per period,
 * using log(2) / log(1 + r). onCreate connects one input field and one read-only result field to
 * clear and calculate buttons. The calculate listener parses the rate into the shared field rate,
 * sends bad input to a toast through the check flag, and otherwise writes the formatted result.
 * Back and the up arrow both finish the activity, and the options menu matches the other
 * calculator screens.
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

public class DoublingTime extends AppCompatActivity {

    /**
     * rate holds the parsed percentage and, in the same click, the growth factor built from it;
     * time holds the result.
     */
    double rate,time;
    NumberFormat nf;
    /**
     * Raised by a failed parse and reset right after its toast, so the next click is judged on its
     * own input.
     */
    boolean check=false;
    EditText ed1,ed2;
    private static final String APP_NAME="com.torlarex.percentagecalculator";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.doubling);
        ActionBar ab=getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tip)));
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //findViewbyId
        ed1=findViewById(R.id.ed1);
        ed2=findViewById(R.id.ed2);
        Button btnCalc=findViewById(R.id.btn_calc);//calculate button
        Button btnClear=findViewById(R.id.btn_clear);//clear button
        // Result field takes no focus, so only ed1 accepts typing.
        ed2.setFocusable(false);
        ed2.setBackgroundResource(R.color.white);
        ed1.requestFocus();
        // Formats results in the default locale with at most two decimals.
        nf= NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        btnClear.setOnClickListener(new View.OnClickListener()//clear button onclick function
        {
            public void onClick(View v)
            {
                // Clearing both fields and refocusing ed1 returns the screen to its starting
                // state.
                ed1.setText("");
                ed2.setText("");
                ed1.requestFocus();
                ed2.setBackgroundResource(R.color.white);

            }

        });
        btnCalc.setOnClickListener(new View.OnClickListener()//calculate button onclick function
        {
            public void onClick(View v)
            {
                try
                {
                    // An empty or non-numeric entry throws NumberFormatException, caught below to
                    // set the flag; the float is widened into the double field.
                    rate=Float.parseFloat(ed1.getText().toString());


                }
                catch(NumberFormatException e)
                {
                    check=true;
                }

                if(check)
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid), Toast.LENGTH_SHORT ).show();
                    // Must be reset here, or every later click would show the toast again.
                    check=false;
                }
                else
                {
                    // Turns the percentage into a growth factor per period, e.g. 7 becomes 0.07
                    // and then 1.07.
                    rate=rate/100;
                    rate=1+rate;
                    // The ratio of logarithms is the log base 1.07 of 2: 0.30103 / 0.02938 is
                    // about 10.2448, shown as 10.24. A rate of 0 gives log10(1) = 0 and so an
                    // infinite quotient under double arithmetic.
                    double option1=Math.log10(2);
                    double option2=Math.log10(rate);
                    time=option1/option2;
                    String ans=nf.format(time);
                    ed2.setText(ans);
                }



            }

        });



    }
    @Override
    public void onBackPressed() {
        finish();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not matched below reach the final return true and count as handled.
        switch (item.getItemId()){


            case android.R.id.home:
                DoublingTime.this.onBackPressed();
                return true;

            case  R.id.aboutus:
                Intent privacy=new Intent(this, PrivacyPolicy.class);
                startActivity(privacy);
                return true;
            case R.id.rateus:
                // Only the positive button has a callback; it tries the store link and then
                // dismisses.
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
                                // Market scheme link to this package; a missing handler is caught
                                // and shown as a toast.
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("market://details?id=" + APP_NAME));
                                try {
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();

                            }
                        })
                        .show();
                return true;

        }


        return true;
    }
}
