package com.fennevik.betareport.coffer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fennevik.services.R;

/**
 * Stand-in: the real screen belongs to the maker's separate bug-report library, which can't be had
 * here. This plain screen only says so, so that the desktop's report-bug menu opens something.
 */
public class ReportCofferActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.report_standin);
		setContentView(text);
	}
}
