/*
 * Maps nine split lengths to a stored integer code and a distance in whole display units. parse
 * turns a code back into a constant, and getName builds a label by position. The codes equal the
 * declaration order 0 to 8, so an index into values() and a code pick the same constant.
 */
package com.velvadex.android.graphs.splits;

import android.content.Context;

import com.velvadex.android.R;
import com.ua.zenvenix.MeasurementSystem;

/**
 * SplitInterval enum maps integers to string names, and back.
 */
public enum SplitInterval {

	AUTOMATIC(0),
	TENTH(1),
	QUARTER(2),
	HALF(3),
	ONE(4),
	TWO(5),
	FIVE(6),
	TEN(7),
	TWENTY(8);

    private int value;
	private float distance;

    private SplitInterval(int value) {
        this.value = value;
        
		// Code 0 (AUTOMATIC) matches no assignment, so its distance keeps the default 0.0f.
		switch (value) {
			case 0:
				break;
			case 1:
				distance = 0.1f;
				break;
			case 2:
				distance = 0.25f;
				break;
			case 3:
				distance = 0.5f;
				break;
			case 4:
				distance = 1.0f;
				break;
			case 5:
				distance = 2.0f;
				break;
			case 6:
				distance = 5.0f;
				break;
			case 7:
				distance = 10.0f;
				break;
			case 8:
				distance = 20.0f;
				break;
		}
    }

	public float getDistance() {
		// AUTOMATIC's own distance is 0, so the first threshold always matches and it resolves to
		// ONE's 1.0; every other constant returns its own distance.
		switch (this) {
			case AUTOMATIC:
				// pick a fixed interval by threshold on this entry's own distance
				if (distance <= 20f) {
					return ONE.getDistance();
				}
				else if (distance <= 100f) {
					return FIVE.getDistance();
				}
				else if (distance <= 200f) {
					return TEN.getDistance();
				}
				else {
					return TWENTY.getDistance();
				}
		}
		return distance;
	}

	public String getDisplayString(Context context, MeasurementSystem system) {
		boolean isImperial = (system == MeasurementSystem.IMPERIAL);
		int measurement = isImperial? R.string.mile : R.string.km;
		String distanceType = context.getString(measurement);
		switch (this) {
			case AUTOMATIC:
				return context.getString(R.string.automatic);
			case TENTH:
			case HALF:
				// TENTH prints "0.1" and QUARTER prints "0.25" before the unit string; the default
				// branch truncates to an int, so TWENTY prints "20".
				return String.format("%1.1f %s", distance, distanceType);
			case QUARTER:
				return String.format("%1.2f %s", distance, distanceType);
			default:
				return String.format("%d %s", (int)distance, distanceType);
		}
	}

	public int toInt() {
		return this.value;
	}

    /**
     * An unknown code falls back to AUTOMATIC rather than failing.
     */
    protected static SplitInterval parse(int param) {
        for (SplitInterval mVal : SplitInterval.values()) {
            if (mVal.toInt() == param) {
                return mVal;
            }
        }
        return SplitInterval.AUTOMATIC;
    }

    public static int size() {
        return SplitInterval.values().length;
    }

	/**
	 * index is a position in values(), so anything outside 0 to size()-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getName(Context context, int index, MeasurementSystem system) {
		return SplitInterval.values()[index].getDisplayString(context, system);
	}

}
