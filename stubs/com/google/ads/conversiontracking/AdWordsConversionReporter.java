/* Stand-in for Google's AdWords conversion tracking (an ad service): it only logs each report. */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean repeatable) {
		Log.d("AdWordsConversionReporter", "report " + conversionId + " " + label + " " + value + " repeatable=" + repeatable);
	}
}
