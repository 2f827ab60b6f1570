/*
 * Takes a cost and a selling price and shows the profit, the profit as a percentage of cost, and
 * the profit as a percentage of the selling price. All three are coloured red for a loss and green
 * otherwise. onCreate sets up the layout, the ad banner and two buttons. The calculate listener
 * parses both inputs into fields and uses the shared check flag to choose between a toast and the
 * results. The clear listener empties every field. The options menu offers up navigation, a screen
 * opened through PrivacyPolicy, and a rating dialog that opens the store listing.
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

public class ProfitPercentage extends AppCompatActivity {
	EditText edCost;
	EditText edSell;
	EditText edProfit;
	EditText edProfPerc;
	EditText edProfMar;
	/**
	 * Either failed parse sets this flag, and it is reset after the toast, so the next click
	 * starts clean.
	 */
	boolean check=false;
	/**
	 * These are fields so the anonymous listener can assign them; they are parsed again on every
	 * click.
	 */
	double cost;
	double sell;
	NumberFormat nf;
	private static final String APP_NAME="com.torlarex.percentagecalculator";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profit);
		ActionBar ab=getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pl)));
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        
        AdView adView = this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
		edCost = this.findViewById(R.id.edCost);
		edSell = this.findViewById(R.id.edSell);
		edProfit = this.findViewById(R.id.edProfit);
		edProfPerc = this.findViewById(R.id.edProfPerc);
		edProfMar = this.findViewById(R.id.edProfMar);
		Button btnc = this.findViewById(R.id.btn_calc);
		Button btnCl = this.findViewById(R.id.btn_clear);
		// The three result fields cannot take focus, so only the calculate listener fills them.
		edProfit.setFocusable(false);
		edProfPerc.setFocusable(false);
		edProfMar.setFocusable(false);
		edProfit.setBackgroundResource(R.color.white);
		edProfPerc.setBackgroundResource(R.color.white);
		edProfMar.setBackgroundResource(R.color.white);

		edCost.requestFocus();
		// Uses the default locale with at most two fraction digits, e.g. 33.3333 shows as 33.33 in
		// an English locale.
		nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		
		btnCl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edCost.setText("");
				edSell.setText("");
				edProfit.setText("");
				edProfPerc.setText("");
				edProfMar.setText("");
				edCost.requestFocus();
				
				// Clearing resets the backgrounds but not the text colours; each calculation sets
				// the colours again before it writes results.
				edProfit.setBackgroundResource(R.color.white);
				edProfPerc.setBackgroundResource(R.color.white);
				edProfMar.setBackgroundResource(R.color.white);
			}

		});
		btnc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Empty or non-numeric text throws NumberFormatException. The value is parsed
					// at float precision and then widened to double.
					cost = Float.parseFloat(edCost.getText().toString());
				} catch (NumberFormatException e) {
					check = true;

				}
				try {
					sell = Float.parseFloat(edSell.getText().toString());
				} catch (NumberFormatException e) {
					check = true;
				}
				if (check) {
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid),Toast.LENGTH_SHORT).show();

					check = false;
				} else {
					// red for a loss, green for a profit
					if (cost > sell) {
						edProfit.setTextColor(getResources().getColor(R.color.red));
						edProfPerc.setTextColor(getResources().getColor(R.color.red));
						edProfMar.setTextColor(getResources().getColor(R.color.red));

					} else {
						// Equal cost and price take this green branch, since only cost > sell
						// counts as a loss.
						edProfit.setTextColor(getResources().getColor(R.color.green));
						edProfPerc.setTextColor(getResources().getColor(R.color.green));
						edProfMar.setTextColor(getResources().getColor(R.color.green));
					}
					// Example: cost 80 and sell 100 give a profit of 20.
					double pro = sell - cost;
					String s = nf.format(pro);
					edProfit.setText(s);

					// Continuing: 20/80*100 = 25. A cost of 0 makes the double division infinite
					// or NaN rather than throwing.
					double perProf = (pro / cost) * 100;
					String perProfText = nf.format(perProf);
					edProfPerc.setText(perProfText);

					// Continuing: 20/100*100 = 20. For a loss such as cost 100 and sell 80, the
					// results are -20, -20 and -25.
					double perMar = (pro / sell) * 100;
					String perMarText = nf.format(perMar);
					edProfMar.setText(perMarText);
				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mf = getMenuInflater();
		mf.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem m) {
		// Returns true for every id, including ids no case matches.
		int id = m.getItemId();
		switch (id) {
		case android.R.id.home:
			// onBackPressed is not overridden in this class, so the up arrow gets the default back
			// handling.
			onBackPressed();
			break;

        case R.id.aboutus:
            Intent about = new Intent(this, PrivacyPolicy.class);
            startActivity(about);
            break;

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
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							Intent intent=new Intent(Intent.ACTION_VIEW);
							// The store page is opened through the market scheme; if no app
							// handles it, the toast below says so.
							intent.setData(Uri.parse("market://details?id="+APP_NAME));
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_store), Toast.LENGTH_SHORT).show();
							}
							dialog.dismiss();
						}
					})
					.show();

			break;

		}
		return true;
	}

}
