/*
 * Raises or lowers an amount by a typed percentage and shows the result in one read-only field.
 * The increase and decrease listeners repeat the same parse-and-validate steps. They differ only
 * in whether the percentage share is added or subtracted, and both write into the shared amount
 * and discount fields and the check flag. The clear listener empties the three fields. The options
 * menu offers up navigation, a screen opened through PrivacyPolicy, and a rating dialog that opens
 * the store listing.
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

public class PercentageIncDec extends AppCompatActivity {
	EditText edAmt;
	EditText edPerc;
	EditText edResult;
	/**
	 * discount holds the percentage as typed, then its fraction form, and amount ends up holding
	 * the result. Both are parsed again on every click, so these overwrites never carry over.
	 */
	double discount;
	double amount;
	/**
	 * Either failed parse sets this flag, and it is reset after the toast, so one bad click does
	 * not block the next.
	 */
	boolean check=false;
	NumberFormat nf;
	private static final String APP_NAME="com.torlarex.percentagecalculator";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.percentage_inc_dec);
		ActionBar ab=getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pi)));
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        
        AdView adView = this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
		Button btninc = this.findViewById(R.id.btn_inc);
		Button btndec = this.findViewById(R.id.btn_dec);
		Button btnCl = this.findViewById(R.id.btn_clear);

		edAmt = this.findViewById(R.id.edAmt);
		edPerc = this.findViewById(R.id.edPerc);
		edResult = this.findViewById(R.id.edResult);

		// The result field cannot take focus, so only the two calculation listeners write to it.
		edResult.setFocusable(false);
		edResult.setBackgroundResource(R.color.white);
		edAmt.requestFocus();
		// Formats with the default locale and at most two fraction digits, e.g. 230.456 shows as
		// 230.46 in an English locale.
		nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		
		btnCl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edAmt.setText("");
				edPerc.setText("");
				edResult.setText("");
				edAmt.requestFocus();
				edResult.setBackgroundResource(R.color.white);
			}

		});
		btninc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					// Empty or non-numeric text throws NumberFormatException. The value is parsed
					// at float precision before being stored as double.
					amount = Float.parseFloat(edAmt.getText().toString());
				} catch (NumberFormatException e) {
					check = true;

				}
				try {
					discount = Float.parseFloat(edPerc.getText().toString());
				} catch (NumberFormatException e) {
					check = true;
				}
				if (check) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid),Toast.LENGTH_SHORT).show();

					check = false;
				}
				else {
					// Example: amount 200 with 15 percent gives 0.15*200 = 30 and a result of 230.
					discount = discount / 100;
					double dis = discount * amount;
					// From here amount holds the result, not the typed input.
					amount = amount + dis;
					String d = nf.format(amount);
					edResult.setText(d);
				}
			}

		});

		btndec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					amount = Float.parseFloat(edAmt.getText().toString());
				} catch (NumberFormatException e) {
					check = true;

				}
				try {
					discount = Float.parseFloat(edPerc.getText().toString());
				} catch (NumberFormatException e) {
					check = true;
				}
				if (check) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid),Toast.LENGTH_SHORT).show();
					check = false;
				}
				else {
					// Example: amount 200 with 15 percent gives 30 off, so 170. A percentage above
					// 100 makes the result negative.
					discount = discount / 100;
					double dis = discount * amount;
					amount = amount - dis;
					String d = nf.format(amount);
					edResult.setText(d);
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
		int id = m.getItemId();
		// Returns true for every id, including ids no case matches.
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
							// handles that scheme, the toast below reports it.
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
