/*
 * Splits a workout into fixed-distance segments for a speed or pace graph and finds the extremes
 * across them. Callers add one SplitItem per segment with addNewItem, feed each returned item its
 * distance samples through addTimeSeriesEntry, then call compile. Only after compile do the
 * extremes and the filtered split list hold results. Each item turns its samples into a speed and
 * pace in the chosen unit system, and compile discards items that cannot produce both.
 */
package com.velvadex.android.graphs.splits;

import com.velvadex.android.common.Utils;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.workout.WorkoutDistanceEntry;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class SplitsGraphData {

	@Inject protected Provider<SplitItem> splitItemProvider;

	private static final double MILE_TO_KILOMETER = 1.60934;
	private MeasurementSystem measurementSystem;
	private List<SplitItem> splits;
	/**
	 * minPace holds the largest minutes-per-unit value (the slowest split), and maxPace holds the
	 * smallest.
	 */
	private double minPace;
	private double maxPace;
	private double maxSpeed;
	private double minSpeed;

	@Inject
	public SplitsGraphData() {
		// These start at a high sentinel so the first real value compared replaces them; maxSpeed
		// and minPace start at 0 for the opposite reason.
		minSpeed = 9999.0;
		maxPace = 9999.0;
		splits = new ArrayList<>();
	}

	public MeasurementSystem getMeasurementSystem() {
		return measurementSystem;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public double getMinSpeed() {
		return minSpeed;
	}

	public double getMaxPace() {
		/* yes its weird that max is small and min is big -
		 the pace one is so weird that i'm pretty sure i'd like this naming convention best*/
		return maxPace;
	}

	public double getMinPace() {
		return minPace;
	}

	public boolean hasData(){
		return splits.size()>0;
	}

	public List<SplitItem> getSplits(){
		return splits;
	}

	public SplitItem addNewItem(SplitInterval interval, WorkoutDetailFragment.GraphType type, MeasurementSystem system) {
		// This is overwritten on every call, so the last system passed wins.
		measurementSystem = system;
		int index = splits.size();
		boolean first = (index == 0);
		// This is the cumulative distance at the end of this split: the third QUARTER split (index
		// 2) gets 0.25 * 3 = 0.75.
		float totalDistance = interval.getDistance() * (index + 1);

		SplitItem item = splitItemProvider.get();
		item.setData(system, first, interval, totalDistance, type);
		splits.add(item);
		return item;
	}

	public void compile() {
		// scan through splits looking for max and min pace
		List<SplitItem> validSplits = new ArrayList<>(splits.size());
		for (SplitItem item : splits) {
			item.compile();
			if (item.isValid()) {
				double speed = item.getSpeed();
				double pace = item.getPace();
				// An item that never got samples keeps isValid true but has speed 0, so it is
				// dropped here too.
				if ((speed != 0) && (pace != 0)) {
					if (speed > maxSpeed) {
						maxSpeed = speed;
					}
					if (speed < minSpeed) {
						minSpeed = speed;
					}

					if (pace > minPace) {
						minPace = pace;
					}
					if (pace < maxPace) {
						maxPace = pace;
					}

					validSplits.add(item);
				}
			}
		}
		// After this, getSplits and hasData see only splits that yielded a nonzero speed and pace.
		splits = validSplits;
	}

	public static class SplitItem {

		private MeasurementSystem measurementSystem;
		private float expectedInterval;
		private boolean isFirst;
		private boolean isComplete;
		/**
		 * This starts true and only compile clears it, when too little distance or time is found.
		 */
		private boolean isValid = true;
		private SplitInterval splitInterval;
		private WorkoutDetailFragment.GraphType graphType;

		private List<WorkoutDistanceEntry> timeSeriesList;
		private double speed;
		private double pace;

		@Inject
		public SplitItem() {
			timeSeriesList = new ArrayList<WorkoutDistanceEntry>();
		}

		public void setData(MeasurementSystem system, boolean first, SplitInterval interval, float distance, WorkoutDetailFragment.GraphType type) {
			expectedInterval = distance;
			measurementSystem = system;
			isFirst = first;
			splitInterval = interval;
			graphType = type;
		}

		protected List<WorkoutDistanceEntry> getTimeSeries() {
			return timeSeriesList;
		}

		public MeasurementSystem getMeasurementSystem() {
			return measurementSystem;
		}

		protected float getExpectedInterval() {
			return expectedInterval;
		}

		protected void setExpectedInterval(float distance) {
			expectedInterval = distance;
		}

		protected void setIsFirst(boolean isFirst) {
			this.isFirst = isFirst;
		}

		public boolean isFirst() {
			return isFirst;
		}

		public boolean getIsComplete() {
			return isComplete;
		}

		public void setIsComplete(boolean isComplete) {
			this.isComplete = isComplete;
		}

		public double getTimeOffset() {
			WorkoutDistanceEntry timeEntry = getLastTimeSeries();
			return (timeEntry != null)? timeEntry.getOffset() : 0;
		}

		public SplitInterval getSplitInterval() {
			return splitInterval;
		}

		/**
		 * A finished or empty split reports its cumulative expected distance; an unfinished one
		 * reports its last sample's distance converted from meters.
		 */
		public float getInterval() {
			int tsSize = timeSeriesList.size();
			if (isComplete || tsSize < 1) {
				return expectedInterval;
			}
			else {
				WorkoutDistanceEntry tse = getLastTimeSeries();
				float distance = (float)tse.getDistance();
				if (measurementSystem == MeasurementSystem.IMPERIAL) {
					return Utils.metersToMiles(distance);
				}
				else {
					return Utils.metersToKilometers(distance);
				}
			}
		}

		public boolean isValid() {
			return isValid;
		}

		public double getSpeed() {
			return speed;
		}

		public double getPace() {
			return pace;
		}

		public String getSpeedString() {
			return String.format("%1.1f",speed);
		}

		public String getPaceString() {
			return ((timeSeriesList.size() == 0)? "00:00" : convertTime(pace));
		}

		/**
		 * firstOffset is subtracted only for the speed graph, whose value convertTime then reads
		 * as seconds.
		 */
		public String getDuration(long firstOffset) {
			if (timeSeriesList.size() == 0) {
				return "00:00";
			}
			else {
				WorkoutDistanceEntry tse = getLastTimeSeries();
				double timeOffset = tse.getOffset();
				if (graphType == WorkoutDetailFragment.GraphType.SPEED) {
					timeOffset -= firstOffset;
				}
				return convertTime(timeOffset);
			}
		}

		public void addTimeSeriesEntry(WorkoutDistanceEntry entry) {
			if (entry != null) {
				timeSeriesList.add(entry);
			}
		}

		public void compile() {
			double distance = 0;
			double timeOffset = 0;
			int size = timeSeriesList.size();
			if (size != 0) {
				if (size == 1) {
					WorkoutDistanceEntry entry = timeSeriesList.get(0);
					distance = entry.getDistance();
					timeOffset = entry.getOffset();
				}
				else {
					// get first and last entries
					WorkoutDistanceEntry tsFirst = timeSeriesList.get(0);
					WorkoutDistanceEntry tsLast = getLastTimeSeries();
					// The first split is measured from the workout start, so only its last sample
					// counts; later splits take the difference between their own first and last
					// samples.
					if (isFirst) {
						distance = tsLast.getDistance();
						timeOffset = tsLast.getOffset();
					}
					else {
						distance = tsLast.getDistance() - tsFirst.getDistance();
						timeOffset = tsLast.getOffset() - tsFirst.getOffset();
					}
				}

				// Distance is still in raw sample units here; below 0.02, or with no elapsed time,
				// the split is marked invalid, which also avoids dividing by zero below.
				if ((distance < 0.02) || (timeOffset == 0)) {
					isValid = false;
				}
				else {
					// calculate speed and pace
					double minutes = timeOffset / 60; //total time in minutes  
					double hours = minutes / 60;  //total time in hours
					if (measurementSystem == MeasurementSystem.IMPERIAL) {
						distance = Utils.metersToMiles(distance);
					}
					else {
						distance = Utils.metersToKilometers((float)distance);
					}
					// For example, 480 seconds over a converted distance of 1 gives 8 minutes, so
					// pace is 8 and speed is 1 / (8 / 60) = 7.5.
					pace = minutes / distance;  // minutes per mile/km
					speed = distance / hours; // miles/km per hour
				}
			}
		}

		private WorkoutDistanceEntry getLastTimeSeries() {
			int size = timeSeriesList.size();
			WorkoutDistanceEntry tse =  (size > 0)? timeSeriesList.get(size-1) : null;
			return tse;
		}

		// formats seconds (speed graph) or decimal minutes (pace graph) as m:ss
		private String convertTime(double decimalTime) {
			int min = 0;
			int sec = 0;
			if (graphType == WorkoutDetailFragment.GraphType.SPEED) {
				// This rounds to the nearest second: 125.6 becomes 126, which is 2 minutes and 6
				// seconds.
				sec = (int)(decimalTime + 0.5);
				min = sec / 60;
				sec = sec - (min * 60);
			}
			else {  // PACE
				min = (int)decimalTime;
				// For example, 7.5 gives 7 minutes and 0.5 * 60 = 30 seconds; the cast truncates,
				// and a result of exactly 60 carries into the next minute.
				float fractionalMinutes = (((float)decimalTime) - min);
				float floatSec = fractionalMinutes * 60;
				sec = (int)floatSec;
				if (sec == 60) {
					sec = 0;
					min++;
				}
			}

			String retString;
			// Minutes below 10 are padded to two characters with a space, so 7:30 prints as "
			// 7:30".
			if (min < 10) {
				retString = String.format("%2d:%02d",min,sec);
			}
			else {
				retString = String.format("%d:%02d",min,sec);
			}
			return retString;
		}
	}

}
