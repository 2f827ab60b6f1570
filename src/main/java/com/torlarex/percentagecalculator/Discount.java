/*
 * Computes a discounted price. onCreate wires the calculate and clear buttons to two input fields
 * and two read-only result fields. The calculate listener parses the price and the percentage,
 * then writes the discount amount and the amount payable. The fields amount, discount and check
 * carry values from the parse steps to the result step; check is raised by any failed parse and
 * reset as soon as its toast is shown, so each click starts fresh. The options menu goes back,
 * opens the privacy policy screen or shows a rating dialog linking to the store listing.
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

public class Discount extends AppCompatActivity {

    /**
     * Hold the last parsed inputs; amount is overwritten with the payable price after a
     * calculation, and the next click replaces it by parsing the field again.
     */
    double amount,discount;
    NumberFormat nf;
    /**
     * Error flag set by either parse's catch block; it must be cleared after the toast, otherwise
     * every later click would keep failing.
     */
    boolean check=false;
    EditText edAmtO,edDiscO,edAmt,edDisc;
    /**
     * Package name appended to the store link in the rating dialog.
     */
    private static final String APP_NAME="com.torlarex.percentagecalculator";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount);
        ActionBar ab=getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.discount)));
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Button btnCalc=findViewById(R.id.btn_calc);//calculate button
        Button btnClear=findViewById(R.id.btn_clear);//clear button
        edAmtO=findViewById(R.id.edAmtO);//Amount payable field
        edDiscO=findViewById(R.id.edDiscO);//Discount Amount field
        edAmt=findViewById(R.id.edAmt);//Amount input field
        edDisc=findViewById(R.id.edDisc);//input field for discount
        //setting edittext fields as non editable
        edAmtO.setFocusable(false);
        edDiscO.setFocusable(false);
        // Output fields get a plain white background, which the clear button applies again.
        edAmtO.setBackgroundResource(R.color.white);
        edDiscO.setBackgroundResource(R.color.white);
        edAmt.requestFocus();
        // Default-locale formatter capped at two decimals, so 33.333 shows as 33.33 and 1234.5 as
        // 1,234.5 in an English locale.
        nf= NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        btnClear.setOnClickListener(new View.OnClickListener()//clear button onclick function
        {
            public void onClick(View v)
            {
                // Empties inputs and results and puts the cursor back on the price field, leaving
                // the screen as onCreate set it up.
                edAmtO.setText("");
                edDiscO.setText("");
                edAmt.setText("");
                edDisc.setText("");
                edAmt.requestFocus();
                edAmtO.setBackgroundResource(R.color.white);
                edDiscO.setBackgroundResource(R.color.white);

            }

        });
        btnCalc.setOnClickListener(new View.OnClickListener()//calculate button onclick function
        {
            public void onClick(View v)
            {
                try //Input Price
                {
                    // Float.parseFloat throws NumberFormatException on an empty or non-numeric
                    // field, which the catch turns into the error flag; the float value is then
                    // widened into the double field.
                    amount=Float.parseFloat(edAmt.getText().toString());
                }
                catch(NumberFormatException e)
                {
                    check=true;
                }
                // Both parses always run, so a bad price and a bad discount together still give a
                // single toast.
                try //Input Discount
                {
                    discount=Float.parseFloat(edDisc.getText().toString());
                }
                catch(NumberFormatException e)
                {
                    check=true;
                }
                if(check)//exception message
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid), Toast.LENGTH_SHORT ).show();
                    check=false;
                }
                else//computing discount amount
                {
                    // Percent becomes a fraction, then the discount amount and the remainder
                    // follow; e.g. price 200 with 15 gives 0.15, a discount of 30 and a payable
                    // 170.
                    discount=discount/100;
                    double discountamt=discount*amount;//discount amount
                    amount=amount-discountamt;//total payable price
                    // Both results pass through the two-decimal formatter before display.
                    String ans=nf.format(amount);
                    String disc=nf.format(discountamt);
                    edAmtO.setText(ans);
                    edDiscO.setText(disc);
                }

            }

        });

        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu; returning true makes it show.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An id not matched below falls through to the final return true, so every item counts as
        // handled.
        switch (item.getItemId()){


            case android.R.id.home:
                // Up arrow acts like the back key and closes this screen.
                Discount.this.onBackPressed();
                return true;

            case  R.id.aboutus:
                Intent privacy=new Intent(this, PrivacyPolicy.class);
                startActivity(privacy);
                return true;
            case R.id.rateus:
                // Only the positive button has a callback here; the negative button has none
                // attached.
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
                                 // Opens the store listing through the market scheme; if no app
                                 // handles it, a toast says so.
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
