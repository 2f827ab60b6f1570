/*
 * Turns a numerator and denominator into a decimal fraction and a percentage. onCreate wires clear
 * and calculate buttons to two input fields and two read-only result fields. The calculate
 * listener parses both inputs into shared fields, sends bad input to a toast through the check
 * flag, and otherwise fills both results from the same quotient. The options menu goes back, opens
 * the privacy policy screen or shows a rating dialog with a store link.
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

public class Fraction extends AppCompatActivity {

    /**
     * Last parsed inputs, read only by the calculate listener.
     */
    double denominator,numerator;
    NumberFormat nf;
    /**
     * Set by either failed parse; cleared after the toast so the next click is judged on its own
     * input.
     */
    boolean check=false;
    EditText edNumerator,edDenominator,edValue,edFraction;
    /**
     * Package name appended to the store link in the rating dialog.
     */
    private static final String APP_NAME="com.torlarex.percentagecalculator";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        ActionBar ab=getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.fp)));
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Button btnCalc=findViewById(R.id.btn_calc);//calculate button
        Button btnClear=findViewById(R.id.btn_clear);//clear button
        edNumerator =findViewById(R.id.edNumerator);//numerator input field
        edDenominator =findViewById(R.id.edDenominator);//denominator input field
        edValue =findViewById(R.id.edValue);//percentage result field
        edFraction =findViewById(R.id.edFraction);//fraction result field
        //setting edittext fields as non editable
        edFraction.setFocusable(false);
        edValue.setFocusable(false);
        // Output fields get a plain white background, which the clear button applies again.
        edFraction.setBackgroundResource(R.color.white);
        edValue.setBackgroundResource(R.color.white);
        edNumerator.requestFocus();
        // Default-locale formatter capped at two decimals, so 0.3333 shows as 0.33.
        nf= NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        btnClear.setOnClickListener(new View.OnClickListener()//clear button onclick function
        {
            public void onClick(View v)
            {
                // Empties all four fields and refocuses the numerator, restoring the starting
                // state.
                edNumerator.setText("");
                edDenominator.setText("");
                edValue.setText("");
                edFraction.setText("");
                edNumerator.requestFocus();
                edFraction.setBackgroundResource(R.color.white);
                edValue.setBackgroundResource(R.color.white);

            }

        });
        btnCalc.setOnClickListener(new View.OnClickListener()//calculate button onclick function
        {
            public void onClick(View v)
            {
                try
                {
                    // Float.parseFloat throws NumberFormatException on an empty or non-numeric
                    // field; the float is widened into the double field.
                    numerator =Float.parseFloat(edNumerator.getText().toString());


                }
                catch(NumberFormatException e)
                {
                    check=true;
                }
                try
                {
                    denominator =Float.parseFloat(edDenominator.getText().toString());


                }
                catch(NumberFormatException e)
                {
                    check=true;
                }
                // Both parses run before this test, so two bad fields still raise one toast.
                if(check)
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid), Toast.LENGTH_SHORT ).show();
                    check=false;
                }
                else
                {
                    // The quotient times 100 gives the percentage; e.g. 3 over 4 gives 75 here and
                    // 0.75 in the fraction field. A zero denominator gives an infinite or NaN
                    // quotient under double arithmetic rather than an exception.
                    double tempval=(numerator/ denominator)*100;
                    String tempans=nf.format(tempval);
                    edValue.setText(tempans);

                    // Same quotient without scaling, formatted to at most two decimals.
                    double tempval1=(numerator / denominator);
                    String tempans1=nf.format(tempval1);
                    edFraction.setText(tempans1);


                }



            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates the shared main menu; returning true makes it show.
        getMenuInflater().inflate(R.menu.main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not matched below fall through to the final return true and count as handled.
        switch (item.getItemId()){


            case android.R.id.home:
                // Up arrow runs the default back behaviour of the activity.
                Fraction.this.onBackPressed();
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
                                // Store link built from the package name constant; a toast says so
                                // if no app can handle the market scheme.
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("market://details?id=" + APP_NAME));
                                try {
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
                                }
                                // Dismissed after the store attempt whether it launched or not.
                                dialog.dismiss();

                            }
                        })
                        .show();
                return true;

        }


        return true;
    }
}
