/*
 * Computes an amortised loan payment. onCreate wires a radio group that picks whether term and
 * rate are given per year or per month, plus a clear button and a calculate button. The calculate
 * listener parses term, amount and rate from ed1 to ed3 into shared fields and converts them to
 * monthly values when inYears is set. It then applies the annuity formula, or splits the amount
 * evenly at zero interest. Results go to the read-only fields ed4 to ed7 as monthly payment,
 * annual payment, total interest and total repaid. Changing the radio choice wipes every field, so
 * shown results never mix units.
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
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;

public class Loan extends AppCompatActivity {

    /**
     * term and rate are converted in place during a click; each click parses them again from the
     * fields, so the conversion is never applied twice.
     */
    double term,amount,rate,emi,monthly,annual,totalpay,totalint;//input parameters and results
    NumberFormat nf;
    /**
     * Raised by any failed parse and reset right after its toast.
     */
    boolean check=false;
    EditText ed1,ed2,ed3,ed4,ed5,ed6,ed7;
    RadioGroup radioGroup;
    private static final String APP_NAME="com.torlarex.percentagecalculator";
    /**
     * Unit mode read by the calculate listener; starts in years and is changed only by the radio
     * listener.
     */
    boolean inYears =true;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan);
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
        ed3=findViewById(R.id.ed3);
        ed4=findViewById(R.id.ed4);
        ed5=findViewById(R.id.ed5);
        ed6=findViewById(R.id.ed6);
        ed7=findViewById(R.id.ed7);
        Button btnCalc=findViewById(R.id.btn_calc);//calculate button
        Button btnClear=findViewById(R.id.btn_clear);//clear button
        // ed4 to ed7 are outputs and take no focus, so only ed1 to ed3 accept typing.
        ed4.setFocusable(false);
        ed5.setFocusable(false);
        ed6.setFocusable(false);
        ed7.setFocusable(false);
        ed4.setBackgroundResource(R.color.white);
        ed5.setBackgroundResource(R.color.white);
        ed6.setBackgroundResource(R.color.white);
        ed7.setBackgroundResource(R.color.white);
        ed1.requestFocus();
        radioGroup=findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both branches differ only in the flag; each clears every field and restores the
                // read-only look, so a result from one unit mode is never left beside inputs meant
                // for the other.
                if(checkedId==R.id.radioOne)
                {inYears =true;
                    ed1.setText("");
                    ed2.setText("");
                    ed3.setText("");
                    ed4.setText("");
                    ed5.setText("");
                    ed6.setText("");
                    ed7.setText("");
                    ed4.setFocusable(false);
                    ed5.setFocusable(false);
                    ed6.setFocusable(false);
                    ed7.setFocusable(false);
                    ed4.setBackgroundResource(R.color.white);
                    ed5.setBackgroundResource(R.color.white);
                    ed6.setBackgroundResource(R.color.white);
                    ed7.setBackgroundResource(R.color.white);
                    ed1.requestFocus();}
                else if(checkedId==R.id.radioTwo)
                {inYears =false;
                    ed1.setText("");
                    ed2.setText("");
                    ed3.setText("");
                    ed4.setText("");
                    ed5.setText("");
                    ed6.setText("");
                    ed7.setText("");
                    ed4.setFocusable(false);
                    ed5.setFocusable(false);
                    ed6.setFocusable(false);
                    ed7.setFocusable(false);
                    ed4.setBackgroundResource(R.color.white);
                    ed5.setBackgroundResource(R.color.white);
                    ed6.setBackgroundResource(R.color.white);
                    ed7.setBackgroundResource(R.color.white);
                    ed1.requestFocus();}

            }
        });

        // Default-locale formatter capped at two decimals for all four results.
        nf= NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        btnClear.setOnClickListener(new View.OnClickListener()//clear button onclick function
        {
            public void onClick(View v)
            {
                // Clear keeps the current unit mode; only the radio group changes inYears.
                ed1.setText("");
                ed2.setText("");
                ed3.setText("");
                ed4.setText("");
                ed5.setText("");
                ed6.setText("");
                ed7.setText("");

                ed1.requestFocus();

                ed4.setBackgroundResource(R.color.white);
                ed5.setBackgroundResource(R.color.white);
                ed6.setBackgroundResource(R.color.white);
                ed7.setBackgroundResource(R.color.white);


            }

        });
        btnCalc.setOnClickListener(new View.OnClickListener()//calculate button onclick function
        {
            public void onClick(View v)
            {
                try//loan term
                {
                    // Each parse throws NumberFormatException on empty or non-numeric text; all
                    // three run, so one toast covers any number of bad fields.
                    term=Float.parseFloat(ed1.getText().toString());


                }
                catch(NumberFormatException e)
                {
                    check=true;
                }
                try//loan amount
                {
                    amount=Float.parseFloat(ed2.getText().toString());

                }
                catch(NumberFormatException e)
                {
                    check=true;
                }
                try//interest rate
                {
                    rate=Float.parseFloat(ed3.getText().toString());


                }
                catch(NumberFormatException e)
                {
                    check=true;
                }

                // Resetting the flag inside this branch is what lets the next click calculate.
                if(check)//occurs when any one or more entered input is invalid
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid), Toast.LENGTH_SHORT ).show();
                    check=false;
                }
                else//calculation of result will occur here
                {
                    if(inYears)//checking option
                    {
                        // Year mode: an annual percent becomes a monthly fraction and years become
                        // months, e.g. 12 over 1 year gives 0.01 per month over 12 months.
                        rate=rate/100;
                        rate=rate/12;
                        term*=12;
                    }
                    else
                    {
                        // Month mode: the rate is read as a percent per period and the term as a
                        // count of months, so only the percent scaling applies.
                        rate=rate/100;
                        term*=1;
                    }
                    // At zero interest the annuity formula would be 0/0, so the amount is split
                    // evenly, e.g. 1200 over 12 months gives 100.
                    if(rate==0)//Zero Interest Rate
                    {
                        emi=amount/term;
                    }
                    else
                    {
                        // Annuity payment P*r*(1+r)^n / ((1+r)^n - 1): 10000 at 0.01 over 12 gives
                        // 112.68 / 0.12683, about 888.49 a month.
                        double opt1=amount*rate*Math.pow((1+rate),term);//calculation for powers
                        double opt2=Math.pow((1+rate),term)-1;
                        emi=opt1/opt2;
                     }
                    // Continuing the example: annual 10661.85, total repaid 888.49 * 12 = 10661.85
                    // and interest 661.85. The annual figure is always twelve payments, whatever
                    // the term.
                    monthly=emi;//monthly payment
                    annual=monthly*12;//annual payment
                    totalpay=emi*term;//amount repaid
                    totalint=totalpay-amount;//total interest
                    //computation of required values ends here







                    //display operation of answer
                    String month=nf.format(monthly);
                    String ye=nf.format(annual);
                    String total=nf.format(totalpay);
                    String inter=nf.format(totalint);
                    // Interest goes to ed6 and the total to ed7, in that order.
                    ed4.setText(month);
                    ed5.setText(ye);
                    ed6.setText(inter);
                    ed7.setText(total);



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
                Loan.this.onBackPressed();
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
    @Override
    public void onBackPressed() {
        // Finishes directly, so back and the up arrow both close this screen.
        finish();

    }
}
