/*
 * Computes the percentage difference between two typed values, measured against their mean, along
 * with their plain difference, and shows both in two read-only fields. onCreate sets up the
 * layout, the ad banner and two buttons. The calculate listener parses both inputs into fields and
 * raises the shared check flag on bad input; it then shows either a toast or the formatted
 * results. The clear listener empties all four fields and puts focus back on the first input. The
 * options menu offers up navigation, a screen opened through PrivacyPolicy, and a rating dialog
 * that opens the store listing.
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

public class PercentageDifference extends AppCompatActivity {
	/**
	 * Inputs and results are fields because the anonymous click listener assigns them, and an
	 * anonymous class cannot assign the method's local variables; each calculation overwrites
	 * them.
	 */
	double valuea;
	double valueb;
	double diff;
	double perdiff;
	EditText ed1;
	EditText ed2;
	EditText ed3;
	EditText ed4;
	/**
	 * Either failed parse sets this flag, and it is reset right after the toast, so one bad click
	 * does not block the next.
	 */
	boolean check=false;
	NumberFormat nf;
	private static final String APP_NAME="com.torlarex.percentagecalculator";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.difference);
		ActionBar ab=getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tip)));
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        
        AdView adView = this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);

		ed1 = this.findViewById(R.id.ed1);
		ed2 = this.findViewById(R.id.ed2);
		ed3 = this.findViewById(R.id.ed3);
		ed4 = this.findViewById(R.id.ed4);
		Button btnc = this.findViewById(R.id.btn_calc);
		Button btnCl = this.findViewById(R.id.btn_clear);

		// The result fields cannot take focus, so the user cannot type into them; only the
		// calculate listener fills them.
		ed3.setFocusable(false);
		ed4.setFocusable(false);
		ed3.setBackgroundResource(R.color.white);
		ed4.setBackgroundResource(R.color.white);

		ed1.requestFocus();
		// Uses the default locale with at most two fraction digits, e.g. 12.3456 shows as 12.35 in
		// an English locale.
		nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		
		btnCl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ed1.setText("");
				ed2.setText("");
				ed3.setText("");
				ed4.setText("");
				ed1.requestFocus();
				ed3.setBackgroundResource(R.color.white);
				ed4.setBackgroundResource(R.color.white);
			}

		});

		btnc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Float.parseFloat throws NumberFormatException on empty or non-numeric text.
					// The value is parsed at float precision before being widened to double.
					valuea = Float.parseFloat(ed1.getText().toString());
				} catch (NumberFormatException e) {
					check = true;

				}
				try {
					valueb = Float.parseFloat(ed2.getText().toString());
				} catch (NumberFormatException e) {
					check = true;
				}
				if (check) {
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.valid),Toast.LENGTH_SHORT).show();
					check = false;
				}
				else{
					// Example: a=120 and b=80 give diff 40, mean 100 and perdiff 40. Swapping the
					// inputs gives -40, so the sign follows the order of the inputs.
					diff=valuea-valueb;
					// difference relative to the mean of both values
					perdiff=(diff/((valuea+valueb)/2))*100;
					// When a+b is 0, double division gives infinity or NaN instead of throwing,
					// and that value is what gets formatted.
					String diffText=nf.format(diff);
					String perdiffText=nf.format(perdiff);
					// The percentage goes to ed3 and the raw difference to ed4.
					ed3.setText(perdiffText);
					ed4.setText(diffText);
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
		// Returns true for every id, including ids no case matches, so every menu event counts as
		// handled here.
		int id = m.getItemId();
		switch (id) {
		case android.R.id.home:
			// The up arrow goes through onBackPressed, which this class overrides to just finish
			// the activity.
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
							// Opens this app's store page through the market scheme; a toast says so
							// if no app handles that scheme.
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

	@Override
	public void onBackPressed() {
		finish();
	}

}
