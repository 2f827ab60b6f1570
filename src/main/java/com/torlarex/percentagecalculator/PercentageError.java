/*
 * Computes the absolute gap between two typed values and that gap as a percentage of the second
 * value, and shows each in a read-only field. onCreate sets up the layout, the ad banner and two
 * buttons. The calculate listener parses both inputs into fields and uses the shared check flag to
 * choose between a toast and the results. The clear listener empties every field. The options menu
 * handles up navigation, a screen opened through PrivacyPolicy, and a rating dialog that opens the
 * store listing.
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

public class PercentageError extends AppCompatActivity {
	/**
	 * These are fields so the anonymous click listener can assign them; every click re-parses them
	 * from the text.
	 */
	double numerator;
	double denominator;
	EditText edNumerator;
	EditText edDenominator;
	EditText edFraction;
	EditText edValue;
	/**
	 * Either failed parse sets this flag, and it is reset after the toast, so the next click
	 * starts clean.
	 */
	boolean check=false;
	NumberFormat nf;
	private static final String APP_NAME="com.torlarex.percentagecalculator";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error);
		ActionBar ab=getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.fp)));
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        
        AdView adView = this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);

		Button btnc = this.findViewById(R.id.btn_calc);
		Button btnCl = this.findViewById(R.id.btn_clear);
		edNumerator = this.findViewById(R.id.edNumerator);
		edDenominator = this.findViewById(R.id.edDenominator);
		edValue = this.findViewById(R.id.edValue);
		edFraction = this.findViewById(R.id.edFraction);

		// The output fields cannot take focus, so only the calculate listener writes to them.
		edFraction.setFocusable(false);
		edValue.setFocusable(false);
		edFraction.setBackgroundResource(R.color.white);
		edValue.setBackgroundResource(R.color.white);

		edNumerator.requestFocus();
		// Formats with the default locale's grouping and at most two fraction digits.
		nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		
		btnCl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edNumerator.setText("");
				edDenominator.setText("");
				edValue.setText("");
				edFraction.setText("");
				edNumerator.requestFocus();
				edFraction.setBackgroundResource(R.color.white);
				edValue.setBackgroundResource(R.color.white);
			}

		});

		btnc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Empty or non-numeric text throws NumberFormatException. The value is parsed
					// at float precision and then widened to double.
					numerator = Float
							.parseFloat(edNumerator.getText().toString());
				} catch (NumberFormatException e) {
					check = true;

				}
				try {
					denominator = Float.parseFloat(edDenominator.getText()
							.toString());
				} catch (NumberFormatException e) {
					check = true;
				}
				if (check) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid),Toast.LENGTH_SHORT).show();
					check = false;
				} else {
					// Example: numerator 9 and denominator 10 give -1, which is flipped to 1
					// below, so the sign of the gap is dropped.
					double error = numerator - denominator;
					if (error < 0) {
						error = error * (-1);
					}
					String s = nf.format(error);
					// The absolute gap goes to edValue and the percentage to edFraction.
					edValue.setText(s);
					// absolute error as a percentage of the denominator
					double percFr = ((denominator - numerator) / denominator) * 100;
					// Example continued: (10-9)/10*100 = 10. A numerator of 11 gives -10, which is
					// flipped to 10. A denominator of 0 makes the double division infinite or NaN
					// rather than throwing.
					if (percFr < 0) {
						percFr = percFr * (-1);
					}
					String t = nf.format(percFr);
					edFraction.setText(t);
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
			// onBackPressed is not overridden in this class, so the up arrow gets the activity's
			// default back handling.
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
							// The negative button has no callback of its own; only the positive
							// button starts the store intent.
							Intent intent=new Intent(Intent.ACTION_VIEW);
							// Opens this app's store page via the market scheme; a toast says so if
							// no app handles that scheme.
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
