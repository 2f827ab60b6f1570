/*
 * Builds the app's home screen: a list of percentage and finance calculators whose rows are
 * assembled from three parallel arrays of icons, titles and descriptions. Tapping a row opens the
 * matching calculator activity, chosen by the row's position. The action bar carries the same
 * options menu as the calculator screens, with an about page and a rating dialog that opens the
 * store listing. Two helpers build a no-connection dialog in code and test whether any network is
 * connected. A second click callback, from HomeAdapter.ItemListener, starts calculators by
 * matching an item's text instead of its position.
 */
package com.torlarex.percentagecalculator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torlarex.percentagecalculator.adapter.HomeAdapter;
import com.torlarex.percentagecalculator.model.Item;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HomeAdapter.ItemListener so an adapter holding Item objects can call onItemClick
 * here; the list built in onCreate uses LazyAdapter and its own position-based listener instead.
 */
public class MainActivity extends AppCompatActivity implements HomeAdapter.ItemListener {
    /**
     * Package name used to build the store URI in the rating dialog; it equals the package
     * declared above.
     */
    private static final String APP_NAME = "com.torlarex.percentagecalculator";
    private List<RowItem> rowItems;
    /**
     * Name of the preferences file opened into ratePrefs in onCreate.
     */
    private static final String ratings_fileName = "ratingAgain";
    SharedPreferences ratePrefs;
    private RecyclerView recyclerView;
    private ArrayList<Item> arrayList;

    /**
     * Icon resources in row order. Index i here pairs with web[i] and desc[i] in onCreate and with
     * case i of the row click switch, so reordering one of them alone mismatches the icon, the
     * title and the screen that opens.
     */
    private static Integer[] images = {R.drawable.discount, R.drawable.tip, R.drawable.test,
            R.drawable.percentage_change, R.drawable.pid, R.drawable.minus,
            R.drawable.add, R.drawable.fraction, R.drawable.calculator,
            R.drawable.profit, R.drawable.award, R.drawable.alert,
            R.drawable.interest, R.drawable.increase, R.drawable.loan,
            R.drawable.tax, R.drawable.time};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
        // The theme must supply a support action bar, because the result is used without a null
        // check.
        actionBar.setBackgroundDrawable(drawable);
        actionBar.setHomeButtonEnabled(true);
        // Shows an up arrow even on the home screen; pressing it reaches android.R.id.home in
        // onOptionsItemSelected, which calls onBackPressed and so finishes this activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        //banner ads
        AdView mAdView = findViewById(R.id.adView);
        // A new default request is built on every onCreate, so a recreated screen loads a fresh
        // banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // MODE_PRIVATE keeps the ratings preferences file readable only by this app.
        ratePrefs = getSharedPreferences(ratings_fileName, MODE_PRIVATE);

        //lazyAdapter
        final ListView listView = findViewById(R.id.myList);

        // Titles come from string resources and so follow the device locale; their order must
        // match images and the click switch.
        String[] web = {
                getResources().getString(R.string.discount_cal),
                getResources().getString(R.string.tip_cal),
                getResources().getString(R.string.markspercentage),
                getResources().getString(R.string.percentage_change),
                getResources().getString(R.string.percentage_inc_dec),
                getResources().getString(R.string.percentagedifference),
                getResources().getString(R.string.cumulativepercentage),
                getResources().getString(R.string.fraction_percentage),
                getResources().getString(R.string.simple_percentage),
                getResources().getString(R.string.profit_percentage),
                getResources().getString(R.string.winningcalc),
                getResources().getString(R.string.percentageerror),
                getResources().getString(R.string.simpleinterest),
                getResources().getString(R.string.compoundinterest),
                getResources().getString(R.string.loanpayment),
                getResources().getString(R.string.salestax),
                getResources().getString(R.string.doublingtime)};

        // One description per title, in the same order, each handed to the RowItem at that index.
        String[] desc = {
                getResources().getString(R.string.discount_desc),
                getResources().getString(R.string.tip_desc),
                getResources().getString(R.string.markspercentage_desc),
                getResources().getString(R.string.percentage_change_desc),
                getResources().getString(R.string.inc_dec_desc),
                getResources().getString(R.string.percentagedifference_desc),
                getResources().getString(R.string.cumulativepercentage_desc),
                getResources().getString(R.string.fraction_desc),
                getResources().getString(R.string.simple_desc),
                getResources().getString(R.string.profit_desc),
                getResources().getString(R.string.winningcalc_desc),
                getResources().getString(R.string.percentageerror_desc),
                getResources().getString(R.string.simpleinterest_desc),
                getResources().getString(R.string.compoundinterest_desc),
                getResources().getString(R.string.loanpayment_desc),
                getResources().getString(R.string.salestax_desc),
                getResources().getString(R.string.doublingtime_desc)};

        rowItems = new ArrayList<RowItem>();
        // The bound is the length of images, which web and desc share. Adding a calculator means
        // growing all three arrays and adding a matching switch case. A shorter web or desc makes
        // the loop throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < images.length; i++) {
            // Takes all three values from the same index, so row 3 gets images[3], the percentage
            // change title and its description.
            RowItem item = new RowItem(images[i], web[i], desc[i]);
            rowItems.add(item);
        }

        // The adapter gets the application context rather than the activity, and R.layout.list_row
        // as the layout for each row.
        listView.setAdapter(new LazyAdapter(getApplicationContext(), R.layout.list_row, rowItems));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch uses the list position alone, not the title text, so it works in any
                // language. For example, a tap on position 3 starts PercentageChange, and a
                // position above 16 matches no case and does nothing.
                switch (position) {
                    case 0:
                        //Discount Calculator
                        Intent intent = new Intent(MainActivity.this, Discount.class);
                        MainActivity.this.startActivity(intent);
                        break;

                    case 1:
                        //Tip Calculator
                        Intent Tipintent = new Intent(MainActivity.this, Tip.class);
                        MainActivity.this.startActivity(Tipintent);
                        break;

                    case 2:
                        //Marks Percentage Calculator
                        Intent marksIntent = new Intent(MainActivity.this, MarksPercentage.class);
                        MainActivity.this.startActivity(marksIntent);
                        break;

                    case 3:
                        //Percentage Change Calculator
                        Intent changeIntent = new Intent(MainActivity.this, PercentageChange.class);
                        MainActivity.this.startActivity(changeIntent);
                        break;

                    case 4:
                        //Percentage Increase/Decrease
                        Intent incDecIntent = new Intent(MainActivity.this, PercentageIncDec.class);
                        MainActivity.this.startActivity(incDecIntent);
                        break;

                    case 5:
                        //Percentage Difference
                        Intent diffIntent = new Intent(MainActivity.this, PercentageDifference.class);
                        MainActivity.this.startActivity(diffIntent);
                        break;

                    case 6:
                        //Cumulative Percentage Calculator
                        Intent cumulativeIntent = new Intent(MainActivity.this, CumulativePercentage.class);
                        MainActivity.this.startActivity(cumulativeIntent);
                        break;

                    case 7:
                        //Fraction Percentage Calculator
                        Intent fractionIntent = new Intent(MainActivity.this, Fraction.class);
                        MainActivity.this.startActivity(fractionIntent);
                        break;

                    case 8:
                        //Simple Percentage Calculator
                        Intent simpleIntent = new Intent(MainActivity.this, SimplePercentage.class);
                        MainActivity.this.startActivity(simpleIntent);
                        break;

                    case 9:
                        //Profit/Loss Percentage and Margin Calculator
                        Intent profitIntent = new Intent(MainActivity.this, ProfitPercentage.class);
                        MainActivity.this.startActivity(profitIntent);
                        break;

                    case 10:
                        //Percentage of Winning Calculator
                        Intent winningIntent = new Intent(MainActivity.this, Winning.class);
                        MainActivity.this.startActivity(winningIntent);
                        break;

                    case 11:
                        //Percentage Error Calculator
                        Intent errorIntent = new Intent(MainActivity.this, PercentageError.class);
                        MainActivity.this.startActivity(errorIntent);
                        break;

                    case 12:
                        //Simple Interest Calculator
                        Intent simpleInterestIntent = new Intent(MainActivity.this, SimpleInterest.class);
                        MainActivity.this.startActivity(simpleInterestIntent);
                        break;

                    case 13:
                        //Compound Interest Calculator
                        Intent compoundInterestIntent = new Intent(MainActivity.this, CompoundInterest.class);
                        MainActivity.this.startActivity(compoundInterestIntent);
                        break;

                    case 14:
                        //Loan Payment Calculator
                        Intent loanIntent = new Intent(MainActivity.this, Loan.class);
                        MainActivity.this.startActivity(loanIntent);
                        break;

                    case 15:
                        //Sales Tax Calculator
                        Intent taxIntent = new Intent(MainActivity.this, Tax.class);
                        MainActivity.this.startActivity(taxIntent);
                        break;

                    case 16:
                        //Doubling Time Calculator
                        Intent doublingIntent = new Intent(MainActivity.this, DoublingTime.class);
                        MainActivity.this.startActivity(doublingIntent);
                        break;

                }
            }
        });
        // Selection callbacks are registered but empty; taps are handled only by the click
        // listener above.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {}

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        // Returning true makes the menu inflated from R.menu.main visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the three menu ids shared with the calculator screens; each handled case returns
        // true to mark the event consumed.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.aboutus:
                Intent about = new Intent(MainActivity.this, PrivacyPolicy.class);
                startActivity(about);
                return true;

            case R.id.rateus:
                // Only the positive button has a callback; the negative button runs no code of
                // this activity.
                new MaterialDialog.Builder(this)
                        .title(R.string.rating_title)
                        .content(R.string.rating_content)
                        .positiveText(R.string.rate).positiveColorRes(R.color.colorPrimary)
                        .negativeText(R.string.back_text).negativeColorRes(R.color.colorPrimary)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + APP_NAME));
                                // With no app for the market scheme, startActivity throws
                                // ActivityNotFoundException, which is caught so a short toast
                                // appears instead of a crash.
                                try {
                                    startActivity(viewIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
                                }
                                // Reached on both the success path and the failure path, so the
                                // dialog always closes after the positive button.
                                dialog.dismiss();
                            }
                        }).show();
                return true;

        }
        // Ids that match no case are also reported as handled.
        return true;
    }

    private static long back_pressed;

    @Override
    public void onBackPressed() {
        // Finishes this activity directly instead of using the default back handling; the up
        // button routes here too.
        finish();
    }

    /**
     * The color argument is passed to getDrawable as a resource id, so it must name a resource
     * that getDrawable can load; it styles only the cancel button.
     */
    public void notConnectedToInternet(final int color) {

        // Built entirely in code as a vertical layout holding a message and a cancel button, then
        // shown at the end.
        final Dialog netCheckDialog = new Dialog(this);
        netCheckDialog.setTitle(getResources().getString(R.string.connection_problem));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One LayoutParams object is shared by the message and the button, so both fill the width
        // and get the same margins: 30 pixels left and right, 5 on top and 10 below.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // This will define text view width
                        LinearLayout.LayoutParams.WRAP_CONTENT // This will define text view height
                );

        // Margin you want to apply
        // int left, int top, int right, int bottom
        params.setMargins(30, 5, 30, 10);
        TextView textView = new TextView(this);
        textView.setText(getResources().getString(R.string.no_net_message));
        textView.setWidth(240);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setPadding(4,0,4,10);
        layout.addView(textView, params);

        Button cancelButton = new Button(this);
        cancelButton.setTextColor(getResources().getColor(R.color.white));
        cancelButton.setText(getString(R.string.cancel_text));
        cancelButton.setBackground(getResources().getDrawable(color));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no retry or new connectivity check follows.
                netCheckDialog.dismiss();
            }
        });

        layout.addView(cancelButton, params);

        netCheckDialog.setContentView(layout);
        netCheckDialog.show();

    }

    /**
     * Walks every network reported by ConnectivityManager and returns true at the first one in the
     * CONNECTED state. It returns false when the service or the array is null, when the array is
     * empty, or when none is connected, for example when every network is CONNECTING or
     * DISCONNECTED.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(Item item) {
        // Compares the item text with fixed English titles. Seven titles start a calculator; any
        // other text, including the same title in another language, starts nothing.
        switch (item.text) {
            case "Discount Calculator":
                startActivity(new Intent(MainActivity.this, Discount.class));
                break;

            case "Tip Calculator":
                startActivity(new Intent(MainActivity.this, Tip.class));
                break;

            case "Percentage Change":
                startActivity(new Intent(MainActivity.this, PercentageChange.class));
                break;

            case "Percentage Increase/Decrease":
                startActivity(new Intent(MainActivity.this, PercentageIncDec.class));
                break;

            case "Fraction Percentage":
                startActivity(new Intent(MainActivity.this, Fraction.class));
                break;

            case "Simple Percentage":
                startActivity(new Intent(MainActivity.this, SimplePercentage.class));
                break;

            case "Profit/Loss Percentage and Margin":
                startActivity(new Intent(MainActivity.this, ProfitPercentage.class));
                break;
        }
    }
}
