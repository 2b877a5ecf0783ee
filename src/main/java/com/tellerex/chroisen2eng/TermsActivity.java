/*
 * Shows two scrollable agreement texts, each with its own checkbox, and returns a result to the
 * caller only after both boxes are checked and the agree button is pressed. onCreate reads the
 * "lang" extra into recvLang, which picks the button, checkbox and title labels and the asset
 * folder the texts come from. The two checkbox listeners recompute checkFlag and the button's
 * visibility, and the button's click handler reads the same flag before calling fin.
 */
package com.tellerex.chroisen2eng;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class TermsActivity extends Activity {
	/**
	 * Holds the "lang" extra: 1 selects the Korean labels and the data/ko assets, while any other
	 * value, including the default 0, selects the data/ assets and the layout's own labels.
	 */
	int recvLang;
	Button agreeButton;

	/**
	 * Set to 1 only while both checkboxes are checked, and 0 otherwise; the agree button's
	 * visibility and its click handler both follow this flag.
	 */
	int checkFlag = 0;


	/**
	 * Sizes the buffer from available() on the asset stream, fills it with one read, and decodes
	 * the bytes as KSC5601, so the assets are expected in that Korean encoding.
	 */
	private String readText(String path) throws IOException {
	    InputStream is = getAssets().open(path);
	    int size = is.available();
	    byte[] buffer = new byte[size];
	    is.read(buffer);
	    is.close();
	    String text = new String(buffer,"KSC5601");

	    return text;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = getIntent();


		recvLang = intent.getIntExtra("lang", 0);
		setContentView(R.layout.activity_main2);

		agreeButton = findViewById(R.id.button4);

		if (recvLang == 1) {
			agreeButton.setText("동의");
		}
		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is hidden unless both boxes are checked, but this check still blocks
				// fin while checkFlag is 0.
				if (checkFlag == 1) {
					fin();
				}
			}
		});
		// Starts hidden because neither checkbox is checked yet.
		agreeButton.setVisibility(View.GONE);

		

		
		
		// The filler text stays on screen only if reading the asset below throws; a successful
		// setText replaces it.
		TextView tv = findViewById(R.id.context);
		tv.append("0~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("1~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("2~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("3~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("4~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("5~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
		tv.append("6~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("7~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("8~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("9~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("10~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("11~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("12~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("13~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("14~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("15~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
		tv.append("16~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("17~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("18~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("19~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv.append("20~~~~~~~~~~~~~~~~~~~~~~~~~~~~");


		tv.setMovementMethod(new ScrollingMovementMethod());

		TextView tv1 = findViewById(R.id.context1);
		tv1.append("0~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("1~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("2~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("3~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("4~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        tv1.append("5~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
		tv1.append("6~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("7~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("8~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("9~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("10~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("11~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("12~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("13~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("14~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("15~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
		tv1.append("16~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("17~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("18~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("19~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		tv1.append("20~~~~~~~~~~~~~~~~~~~~~~~~~~~~");


		tv1.setMovementMethod(new ScrollingMovementMethod());

		 final CheckBox chk1 = findViewById(R.id.checkBox);
		final CheckBox chk2 = findViewById(R.id.checkBox1);
		if (recvLang == 1) {
			chk1.setText("동의");
			chk2.setText("동의");
		}
		chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Resets to 0 first so unchecking either box hides the button. For example, with
				// chk2 checked, checking chk1 gives isChecked true and chk2.isChecked() true, so
				// the flag becomes 1 and the button is shown.
				checkFlag = 0;
				if (isChecked && chk2.isChecked() ) {
					checkFlag = 1;
				}


				if (checkFlag == 1) {
					agreeButton.setVisibility(View.VISIBLE);
				} else {
					agreeButton.setVisibility(View.GONE);
				}

			}
		});
		// Mirrors chk1's listener with the roles of the two boxes swapped, so the order in which
		// the boxes are checked does not matter.
		chk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			checkFlag = 0;
				if (isChecked && chk1.isChecked() ) {
				checkFlag = 1;
			}


				if (checkFlag == 1) {
				agreeButton.setVisibility(View.VISIBLE);
			} else {
				agreeButton.setVisibility(View.GONE);
			}

		}
	});


		TextView title = findViewById(R.id.title);
		TextView title1 = findViewById(R.id.title1);
		if (recvLang == 1) {

			title.setText("서비스 약관동의 및 운영정책");
			title1.setText("개인정보 수집 및 이용안내");



			// If the first read fails, neither view is changed; if only the second fails, tv shows
			// the asset text while tv1 keeps its filler.
			try {
				String text = readText("data/ko/Describ3.txt");

				tv.setText(text);
				tv.setMovementMethod(new ScrollingMovementMethod());

				text = readText("data/ko/Describ6.txt");

				tv1.setText(text);
				tv1.setMovementMethod(new ScrollingMovementMethod());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			try {
				String text = readText("data/Describ3.txt");

				tv.setText(text);
				tv.setMovementMethod(new ScrollingMovementMethod());

				text = readText("data/Describ6.txt");

				tv1.setText(text);
				tv1.setMovementMethod(new ScrollingMovementMethod());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// All hardware keys are swallowed on this screen
		return false;
	}



	/**
	 * Hands back RESULT_OK with "ret" = 1 to the activity that started this one for a result, then
	 * closes this screen.
	 */
	public void fin() {
		Intent result = new Intent();
		result.putExtra("ret", 1);
		setResult(RESULT_OK, result);

		this.finish();
	}

}
