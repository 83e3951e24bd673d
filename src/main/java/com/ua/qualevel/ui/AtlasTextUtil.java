package com.ua.qualevel.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ui.ResourceUtil;

public class AtlasTextUtil {

    /**
     * Set up the Span(s) on a given TextView
     * @param view The View to put the Typeface on
     * @param mainText The String to be formatted
     * @param specialText The text in the string to be replaced
     */
    public static void setUpText(TextView view, String mainText, String specialText) {
        // Only the first "%s" is used. Its index stays valid after formatting only if nothing
        // before it is expanded. For example, "Hi %s!" with "Bob" gives start 3, end 6.
        int start = mainText.indexOf("%s");
        if (start == -1) {
            DeviceLog.error("Cannot find parameter in mainText. Will not update span");
            return;
        }
        int end = start + specialText.length();

        String finalString = String.format(mainText, specialText);

        CustomTypefaceSpan boldContentSpan = new CustomTypefaceSpan(AtlasFontHelper.getInstance().getTitleTypeface(view.getContext()));

        boldContentSpan.setColor(ResourceUtil.getColor(view.getContext(), R.color.atlas_jump_test_carousel_bold_content_text_color));

        SpannableStringBuilder ssb = new SpannableStringBuilder(finalString);

        ssb.setSpan(boldContentSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        view.setText(ssb);
    }

    /**
     * Set up the Spans on a given TextView
     * @param view The View to put the Typeface on
     * @param mainText The String to be formatted
     * @param specialText The text replacing the first parameter
     * @param specialText2 The text replacing the second parameter
     */
    public static void setUpText(TextView view, String mainText, String specialText, String specialText2) {
        // Matches the literal placeholders "%1$1s" and "%2$2s"; other spellings of the two
        // arguments are rejected below.
        int start = mainText.indexOf("%1$1s");
        int start2 = mainText.indexOf("%2$2s");

        if (start == -1 || start2 == -1) {
            DeviceLog.error("Cannot find parameter in mainText. Will not update span");
            return;
        }
        // Both placeholders are 5 characters long. The later one moves by the earlier
        // replacement's length minus 5. For example, "%1$1s and %2$2s" with "A" and "BB" gives
        // start2 = 10 - 5 + 1 = 6, which is where "BB" sits in "A and BB".
        if (start > start2) {
            start = start - 5 + specialText2.length();
        } else if (start2 > start) {
            start2 = start2 - 5 + specialText.length();
        }

        int end = start + specialText.length();
        int end2 = start2 + specialText2.length();

        String finalString = String.format(mainText, specialText, specialText2);

        int boldTextColor = ResourceUtil.getColor(view.getContext(), R.color.atlas_jump_test_carousel_bold_content_text_color);

        SpannableStringBuilder ssb = new SpannableStringBuilder(finalString);

        CustomTypefaceSpan boldContentSpan = new CustomTypefaceSpan(AtlasFontHelper.getInstance().getTitleTypeface(view.getContext()));
        boldContentSpan.setColor(boldTextColor);

        ssb.setSpan(boldContentSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Each range needs its own span instance. Setting the same object a second time would move
        // it instead of adding a second span.
        CustomTypefaceSpan boldContentSpan2 = new CustomTypefaceSpan(AtlasFontHelper.getInstance().getTitleTypeface(view.getContext()));
        boldContentSpan2.setColor(boldTextColor);
        ssb.setSpan(boldContentSpan2, start2 , end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        view.setText(ssb);
    }
}
