/*
 * Lists the selectable tire sizes, each with a display-string resource and a circumference, and
 * persists the user's choice through UserInfo under one key. The UI side works by position:
 * getTireSizes returns display names in enum order, so an index into that array is an ordinal,
 * which saveTireSize accepts and getSelectedTire returns. Storage works by name: saveTireSize
 * writes the constant's name and getSavedTireSize parses it back, falling back to 700x28C when
 * nothing usable is stored. Reordering constants keeps saved choices but shifts indices, while
 * renaming a constant sends users who picked it back to the default.
 */
package com.velvadex.android.common;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.storage.UserInfo;

public class TireSize {
	
	private static final String TIRE_SIZE_KEY = "tireSizeKey";
	/**
	 * Used whenever the stored value is empty or matches no constant name; its circumference is
	 * 2.136f.
	 */
	private static final TireSizeEnum defaultSize = TireSizeEnum.tireSize_700x28C;
	/**
	 * Filled once by getTireSizes and then shared. Callers receive this same array object, so
	 * writing into it changes what later callers see.
	 */
	private static String[] sizes = null;
	
    /**
     * Constants keep their declared order, which is not sorted by circumference: 24x1 at 1.753f
     * follows 24x2_125 at 1.965f. Their ordinals are the indices used by the UI and by
     * saveTireSize.
     */
    public enum TireSizeEnum
    {
    	// @formatter:off
        tireSize_12x1_75  (R.string.tireSize_12x1_75,     0.935f),
        tireSize_12x1_95  (R.string.tireSize_12x1_95,     0.940f),
        tireSize_14x1_50  (R.string.tireSize_14x1_50,     1.020f),
        tireSize_14x1_75  (R.string.tireSize_14x1_75,     1.055f),
        tireSize_16x1_50  (R.string.tireSize_16x1_50,     1.185f),
        tireSize_16x1_75  (R.string.tireSize_16x1_75,     1.195f),
        tireSize_16x2_00  (R.string.tireSize_16x2_00,     1.245f),
        tireSize_16x1m1d8 (R.string.tireSize_16x1m1d8,    1.290f),
        tireSize_16x1m3d8 (R.string.tireSize_16x1m3d8,    1.300f),
        tireSize_17_1m1d4 (R.string.tireSize_17_1m1d4,    1.340f),
        tireSize_18x1_25  (R.string.tireSize_18x1_25,     1.340f),
        tireSize_18x1_50  (R.string.tireSize_18x1_50,     1.340f),
        tireSize_18x1_75  (R.string.tireSize_18x1_75,     1.350f),
        tireSize_20x1_25  (R.string.tireSize_20x1_25,     1.450f),
        tireSize_20x1_35  (R.string.tireSize_20x1_35,     1.460f),
        tireSize_20x1_50  (R.string.tireSize_20x1_50,     1.490f),
        tireSize_20x1_75  (R.string.tireSize_20x1_75,     1.515f),
        tireSize_20x1_95  (R.string.tireSize_20x1_95,     1.565f),
        tireSize_20x1m1d8 (R.string.tireSize_20x1m1d8,    1.545f),
        tireSize_20x1m3d8 (R.string.tireSize_20x1m3d8,    1.615f),
        tireSize_22x1m3d8 (R.string.tireSize_22x1m3d8,    1.770f),
        tireSize_22x1m1d2 (R.string.tireSize_22x1m1d2,    1.785f),
        tireSize_24x1_75  (R.string.tireSize_24x1_75,     1.890f),
        tireSize_24x2_00  (R.string.tireSize_24x2_00,     1.925f),
        tireSize_24x2_125 (R.string.tireSize_24x2_125,    1.965f),
        tireSize_24x1     (R.string.tireSize_24x1,        1.753f),
        tireSize_24x3d4   (R.string.tireSize_24x3d4,      1.785f),
        tireSize_24x1m1d8 (R.string.tireSize_24x1m1d8,    1.795f),
        tireSize_24x1m1d4 (R.string.tireSize_24x1m1d4,    1.905f),
        tireSize_26x1     (R.string.tireSize_26x1,        1.913f),
        tireSize_26x1_25  (R.string.tireSize_26x1_25,     1.950f),
        tireSize_26x1_40  (R.string.tireSize_26x1_40,     2.005f),
        tireSize_26x1_50  (R.string.tireSize_26x1_50,     2.010f),
        tireSize_26x1_75  (R.string.tireSize_26x1_75,     2.023f),
        tireSize_26x1_95  (R.string.tireSize_26x1_95,     2.050f),
        tireSize_26x2_10  (R.string.tireSize_26x2_10,     2.068f),
        tireSize_26x2_125 (R.string.tireSize_26x2_125,    2.070f),
        tireSize_26x2_35  (R.string.tireSize_26x2_35,     2.083f),
        tireSize_26x3_00  (R.string.tireSize_26x3_00,     2.170f),
        tireSize_26x1m1d8 (R.string.tireSize_26x1m1d8,    1.970f),
        tireSize_26x1m3d8 (R.string.tireSize_26x1m3d8,    2.068f),
        tireSize_26x1m1d2 (R.string.tireSize_26x1m1d2,    2.100f),
        tireSize_26x7d8   (R.string.tireSize_26x7d8,      1.920f),
        tireSize_650x20C  (R.string.tireSize_650x20C,     1.938f),
        tireSize_650x23C  (R.string.tireSize_650x23C,     1.944f),
        tireSize_650x25C  (R.string.tireSize_650x25C,     1.952f),
        tireSize_650x38A  (R.string.tireSize_650x38A,     2.125f),
        tireSize_650x38B  (R.string.tireSize_650x38B,     2.105f),
        tireSize_27x1     (R.string.tireSize_27x1,        2.145f),
        tireSize_27x1m1d8 (R.string.tireSize_27x1m1d8,    2.155f),
        tireSize_27x1m1d4 (R.string.tireSize_27x1m1d4,    2.161f),
        tireSize_27x1m3d8 (R.string.tireSize_27x1m3d8,    2.169f),
        tireSize_27_5x2_35(R.string.tireSize_27_5x2_35,   2.170f),
        tireSize_700x18C  (R.string.tireSize_700x18C,     2.070f),
        tireSize_700x19C  (R.string.tireSize_700x19C,     2.080f),
        tireSize_700x20C  (R.string.tireSize_700x20C,     2.086f),
        tireSize_700x23C  (R.string.tireSize_700x23C,     2.096f),
        tireSize_700x25C  (R.string.tireSize_700x25C,     2.105f),
        tireSize_700x28C  (R.string.tireSize_700x28C,     2.136f),
        tireSize_700x30C  (R.string.tireSize_700x30C,     2.146f),
        tireSize_700x32C  (R.string.tireSize_700x32C,     2.155f),
        tireSize_700      (R.string.tireSize_700,         2.130f),
        tireSize_700x35C  (R.string.tireSize_700x35C,     2.168f),
        tireSize_700x38C  (R.string.tireSize_700x38C,     2.180f),
        tireSize_700x40C  (R.string.tireSize_700x40C,     2.200f),
        tireSize_700x42C  (R.string.tireSize_700x42C,     2.224f),
        tireSize_700x44C  (R.string.tireSize_700x44C,     2.235f),
        tireSize_700x45C  (R.string.tireSize_700x45C,     2.242f),
        tireSize_700x47C  (R.string.tireSize_700x47C,     2.268f),
        tireSize_29x2_1   (R.string.tireSize_29x2_1,      2.288f),
        tireSize_29x2_3   (R.string.tireSize_29x2_3,      2.326f),
        tireSize_29x2_2   (R.string.tireSize_29x2_2,	  2.307f),
    	;
    	// @formatter:on
        
        private int    nameId;
        /**
         * Loaded from resources on first use and cached per constant, so later calls keep
         * returning the first string resolved.
         */
        private String displayName = null;
        private float  circumference;

        private TireSizeEnum(int nameId, float circumference)
        {
            this.nameId = nameId;
            this.circumference = circumference;
        }
        
        public String getName()
        {
            // The enum does not override toString, so this is the constant name, the same string
            // saveTireSize stores.
            return this.toString();
        }

        public String getDisplayName()
        {
        	if (displayName == null)
        	{
        		// BaseApplication.res must already be set the first time each constant's name is
        		// requested.
        		displayName = BaseApplication.res.getString(nameId);
        	}
        	
        	return displayName;
        }

		public float getTireCurcumference() {
			return circumference;
		}
    }
    
    public static String[] getTireSizes() {

    	// The outer test skips locking once the array exists. The inner test stops a thread that
    	// was waiting on the lock from rebuilding it.
    	if (sizes == null) {
    		synchronized(TireSize.class) {
    			if (sizes == null) {
			        sizes = new String[TireSizeEnum.values().length];
			        int i = 0;
			        for (TireSizeEnum tire : TireSizeEnum.values()) {
			           // Position i receives the name of the constant with ordinal i, which keeps
			           // array indices and ordinals aligned.
			           sizes[i++] = tire.getDisplayName();
			        }
    			}
    		}
    	}
        return sizes;
    }
    

    /**
     * query userinfo for selected tire
     * @return
     * 			current selected tire
     */
    public static int getSelectedTire()
    {
    	// getSavedTireSize never returns null, so this is always a valid index into getTireSizes.
    	// With nothing saved it is the default's ordinal.
    	return getSavedTireSize().ordinal();
    }
    
    /**
     * query userinfo for selected tire size
     * @return
     * 			current selected tire size
     */
    public static float getSelectedTireSize()
    {
    	return getSavedTireSize().getTireCurcumference();
    }
    
    /**
     * query userinfo for selected tire name
     * @return
     * 			current selected tire name
     */
    public static String getSelectedTireDisplayName()
    {
    	return getSavedTireSize().getDisplayName();
    }
    
    /**
     * save the selected tire
     * @param selectedItem
     * 			index of selected tire
     */
    public static void saveTireSize(int selectedItem) {
    	// Out-of-range indices such as -1 or values().length are dropped without an error, leaving
    	// the previous choice stored. Example: 0 stores tireSize_12x1_75, after which
    	// getSelectedTire returns 0 and getSelectedTireSize returns 0.935f.
    	if (selectedItem >= 0 && selectedItem < TireSizeEnum.values().length) {
    		String selectedTireSizeStr = TireSizeEnum.values()[selectedItem].toString();
    		UserInfo.setUserInfoDataString(TIRE_SIZE_KEY, selectedTireSizeStr);
    	}
    }
    
    /**
     * convert to tire enum to get tire size
     * @return
     * 			current selected tire
     */
    private static TireSizeEnum getSavedTireSize()
    {
    	TireSizeEnum ret = null;
    	
    	String selected = UserInfo.getUserInfoDataString(TIRE_SIZE_KEY);
    	if (!Utils.isEmpty(selected))
    	{
    		try
    		{
    			// A stored name that matches no constant makes valueOf throw
    			// IllegalArgumentException. It is caught so the default applies instead of the
    			// exception reaching callers.
    			ret = TireSizeEnum.valueOf(selected);
    		}
    		catch (IllegalArgumentException e)
    		{
    			ret = null;
    		}
    	}
    	
    	if (ret == null)
		{
    		// the tire was not set or is unknown, go with the default
    		ret = defaultSize;
		}
    	
    	return ret;
    }


}
