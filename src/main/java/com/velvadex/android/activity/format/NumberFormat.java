/*
 * Formats counts for display. formatLong prints the full number with grouping separators.
 * formatShort rolls a value of a thousand or more up to at most one decimal, followed by a
 * thousands or millions suffix taken from string resources.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

public class NumberFormat extends BaseFormat {

	@Inject
	public NumberFormat() {
		super();
	}

	public String formatLong(long number) {
		return String.format("%1$,d", number);
	}

	public String formatShort(long number) {
		return numberRollup(number);
	}

    protected String numberRollup(double number) {
        return numberRollup(number, true);
    }

	protected String numberRollup(double number, boolean withDecimalPoint) {
		String formatedString;

		// Example: 2,345,678 becomes 2.345678 millions, which the #.# pattern prints as 2.3
		// followed by the millions suffix, quoted as literal text.
		if (number >= 1000000) {
			double numInMillions = number / 1000000;

			DecimalFormatSymbols decfs = DecimalFormatSymbols.getInstance();
			String pattern = "#.#'" + res.getString(R.string.millionsRollup) + "'";

			// For the Japanese and Chinese locales, the suffix character becomes the decimal
			// separator and is always shown. So 2.3 millions prints as 2, suffix, 3, and 2.0
			// prints as 2 and then the suffix.
			if (res.getConfiguration().locale.equals(Locale.JAPAN) || res.getConfiguration().locale.equals(Locale.CHINA)) {
				decfs.setDecimalSeparator(res.getString(R.string.millionsRollup).charAt(0));
				pattern = "#.#";
			}

			DecimalFormat formatter = new DecimalFormat(pattern, decfs);
			formatter.setDecimalSeparatorAlwaysShown(pattern.equals("#.#"));
			formatedString = formatter.format(numInMillions);
		} else if (number >= 1000) {
			
			DecimalFormatSymbols decfs2 = DecimalFormatSymbols.getInstance();
			String pattern2 = "#.#'" + res.getString(R.string.thousandsRollup) + "'";

			if (res.getConfiguration().locale.equals(Locale.JAPAN) || res.getConfiguration().locale.equals(Locale.CHINA)) {
				decfs2.setDecimalSeparator(res.getString(R.string.thousandsRollup).charAt(0));
				pattern2 = "#.#";
			}

			DecimalFormat formatter2 = new DecimalFormat(pattern2, decfs2);
			formatter2.setDecimalSeparatorAlwaysShown(pattern2.equals("#.#"));
			formatedString = formatter2.format(number / 1000);
		} else {
            // Below 1000 with the default flag, 7 prints as 7.0. Without the flag, the value is
            // truncated to an int.
            if (withDecimalPoint) {
                formatedString = String.format("%1$,.1f", number);
            } else {
                formatedString = String.format("%1$,d", (int) number);
            }
		}

		return formatedString;
	}


}
