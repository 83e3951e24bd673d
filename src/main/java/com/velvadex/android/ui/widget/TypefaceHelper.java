/*
 * Applies the app's font files to text widgets. Custom widgets call updateTypefaceWidget from
 * their constructors to pick a font from XML attributes. Screens call updateTypefaceTabLayout and
 * updateMenuItemFonts once their tabs or menus exist, which walk the view tree or menu items and
 * restyle them. Each path gets its Typeface from TypefaceCache.getTypefaceByName with one of the
 * asset names declared here, and the getDefault methods expose the same lookups for code that
 * paints text directly.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

public class TypefaceHelper {

    /**
     * File names passed to TypefaceCache; FONT_REGULAR and FONT_BOLD also decide font padding in
     * updateTypefaceWidget.
     */
    public static final String FONT_REGULAR = "Armour_Regular.ttf";
    public static final String FONT_BOLD = "Armour_Bold.ttf";
    public static final String FONT_SEMI_BOLD = "ArmourCd_Medium.ttf";
    public static final String FONT_LIGHT = "ArmourCd_Light.ttf";
    public static final String FONT_XBOLD = "Armour_XBold.ttf";
    public static final String FONT_CONDENSED_REGULAR = "ArmourCd_Regular.ttf";


    /**
     * attrToUpdate is the theme attribute holding the default style, and index picks which entry
     * of styleable holds the font file name.
     */
    public static void updateTypefaceWidget(android.widget.TextView textView, AttributeSet attrs, int attrToUpdate, int[] styleable, int index) {
        // Skipped in the layout editor and on API 13 or lower, which leaves the framework font in
        // place.
        if (textView.isInEditMode() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return;
        }

        Context context = textView.getContext();
        // No default style resource is given, so values come from attrs first, then the style
        // named by attrToUpdate, then the theme.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable, attrToUpdate, 0);
        String typefaceName = a.getString(index);
        if (typefaceName != null) {
            textView.setTypeface(TypefaceCache.getTypefaceByName(context, typefaceName));
            // Font padding is turned off only for the regular and bold files, matched ignoring
            // case; any other name keeps it on.
            textView.setIncludeFontPadding(!typefaceName.equalsIgnoreCase(FONT_BOLD) && !typefaceName.equalsIgnoreCase(FONT_REGULAR));
        } else {
            // Without a name the condensed regular font is used, and font padding is left as it
            // was.
            textView.setTypeface(TypefaceCache.getTypefaceByName(context, FONT_CONDENSED_REGULAR));
        }
        // OR-ing keeps existing flags such as underline while adding subpixel positioning and
        // linear text scaling.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);

        // Recycled only after the last read from the array.
        a.recycle();
    }


    public static void updateTypefaceTabLayout(TabLayout tabLayout) {
        // Assumes the first child contains the tab views and that each tab view is a ViewGroup;
        // any other layout makes these casts throw ClassCastException.
        ViewGroup tabContainer = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = tabContainer.getChildCount();
        for (int i = 0; i < tabsCount; i++) {
            ViewGroup tabGroup = (ViewGroup) tabContainer.getChildAt(i);
            int tabChildsCount = tabGroup.getChildCount();
            for (int j = 0; j < tabChildsCount; j++) {
                View tabViewChild = tabGroup.getChildAt(j);
                if (tabViewChild instanceof android.widget.TextView) {
                    ((android.widget.TextView) tabViewChild).setTypeface(TypefaceCache.getTypefaceByName(tabLayout.getContext(), FONT_SEMI_BOLD));
                   // Screens up to xhdpi (320 dpi) get 12sp labels and denser ones get 16sp;
                   // setTextSize with one argument uses sp.
                   if (tabLayout.getContext().getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
                        ((android.widget.TextView) tabViewChild).setTextSize(12);
                    } else {
                        ((android.widget.TextView) tabViewChild).setTextSize(16);
                    }
                    ((android.widget.TextView) tabViewChild).setAllCaps(false);
                }
            }
        }
    }

    /**
     * Helper method to set Font on Menu items
     */
    public static void updateMenuItemFonts(final BaseFragment baseFragment, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            // Items with an icon or without a title are left untouched.
            if (menuItem.getTitle() != null && menuItem.getIcon() == null) {
            	// only directly modify text-only menu items
                
                // Use overwriting method of adding a text view instead of building a spannable:
                menuItem.setActionView(getArmourFontTextView(baseFragment, menuItem));
            }
        }
    }

    /**
     * Helper method to set Font on Menu items
     * creates a text view widget for application of the font.
     * onClick is overwritten to select the actual menuItem so selection works.
     */
    private static android.widget.TextView getArmourFontTextView(final BaseFragment baseFragment, final MenuItem menuItem) {
    	// Builds a stand-alone label to serve as the item's action view; the title is upper-cased
    	// with the default locale.
    	android.widget.TextView menuTextView = new android.widget.TextView(baseFragment.getContext());
    	menuTextView.setTypeface(TypefaceCache.getTypefaceByName(baseFragment.getContext(), FONT_SEMI_BOLD));
    	menuTextView.setText(menuItem.getTitle().toString().toUpperCase());
    	menuTextView.setTextColor(baseFragment.getContext().getResources().getColor(R.color.white));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        menuTextView.setPadding(20, 0, 20, 0);
        menuTextView.setLayoutParams(p);
        
        // Clicks land on this view rather than on the menu item, so they are forwarded to the
        // fragment's onOptionsItemSelected to keep the item working.
        menuTextView.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				baseFragment.onOptionsItemSelected(menuItem);
            }
        });
    	return menuTextView;
    }

    /**
     * Shortcut lookups for callers that need a Typeface outside a text widget, such as a Paint
     * used for custom drawing.
     */
    public static Typeface getDefaultRegular(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_REGULAR);
    }

    public static Typeface getDefaultBold(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_BOLD);
    }

    public static Typeface getDefaultSemiBold(Context context) {
        return TypefaceCache.getTypefaceByName(context, FONT_SEMI_BOLD);
    }

	public static Typeface getDefaultLight(Context context) {
		return TypefaceCache.getTypefaceByName(context, FONT_LIGHT);
	}
	
	public static Typeface getDefaultCondensedRegular(Context context) {
		return TypefaceCache.getTypefaceByName(context, FONT_CONDENSED_REGULAR);
	}
}
