/*
 * Holds one set of readings from a chest-strap style device and turns them into display strings
 * for three slots: current heart rate on the left, willpower in the middle and intensity on the
 * right. Fields have package access and no setters here. Each slot shows a dash when its source
 * value is zero. Intensity is computed on each call from currentHeartRate and maxHR.
 */
package com.velvadex.android.sensor.btle;

import com.velvadex.android.R;

public class Armour39Data{
	
	int currentHeartRate;
	long bpmAvg;
	int maxHR;
	int bpmMax;
	int bpmMin;
	int posture;
	int stride;
	int steps;
	int calories;
	int willpower;					
	
	public int getMaxHR(){
		return maxHR;
	}			
	
	public int getCurrentHeartRate(){
		return currentHeartRate;
	}
	
	public int getBpmMin(){
		return bpmMin;
	}
	
	public int getBpmMax(){
		return bpmMax;
	}
	
	public long getBpmAvg(){
		return bpmAvg;
	}
	
	public int getCalories(){
		return calories;
	}
	
	public int getPosture(){
		return posture;
	}
	
	public int getStride(){
		return stride;
	}
	
	public int getSteps(){
		return steps;
	}
	
	public int getIntensity(){
		return calculateIntensity();
	}
	
	public int getWillpower(){
		return willpower;
	}		
	
	public String getFormattedWillpower(){
		return String.format("%.02f", calculateWillpower());
	}		
	
	/**
	 * willpower is stored in thousandths, so 1234 gives 1.234, which getFormattedWillpower renders
	 * as "1.23".
	 */
	public double calculateWillpower(){
		double divisor = 1000;
		return willpower / divisor;
	}
	
	/**
	 * Maps heart rate linearly onto 0 to 100 between 50% and 90% of maxHR. With maxHR 200 the band
	 * is 100 to 180, so a heart rate of 140 gives (140 - 100) / 80 * 100 = 50. The result is
	 * truncated to int, and it is 0 when maxHR is 0.
	 */
	private int calculateIntensity(){			
		float intensity = 0;											
		
		//don't want to calculate intensity if there isn't a max hr defined
		if(maxHR != 0){
			float intensityMax = maxHR * (float) .90;
			float intensityMin = maxHR * (float) .50;
			
			//anything less than 50% of maxHR is 0%.
			if(currentHeartRate <= intensityMin){								
				intensity = 0;
			}
			
			//anything greater than 90% of maxHR is 100%
			else if(currentHeartRate >= intensityMax){							
				intensity = 100;
			}
			else{								
				intensity = (currentHeartRate - intensityMin) / (intensityMax - intensityMin) * 100;					
				
			}
		}
		
		
		return (int)intensity;
	}	
	
	public String getLeft(){
		if(currentHeartRate == 0){
			return "—";
		}
		else{
			return String.valueOf(currentHeartRate);
		}
	}
	
	public String getMiddle(){
		if(willpower == 0){
			return "—";
		}
		else{
			return this.getFormattedWillpower();
		}
	}
	
	public String getRight(){
		// Without both values intensity would read as 0, so a dash is shown instead of a
		// misleading number.
		if(maxHR == 0 || currentHeartRate == 0){
			return "—";
		}
		else{
			return String.valueOf(this.calculateIntensity());
		}
	}
	
	public int getLeftUnitsResId(){	
		return R.string.beatsPerMinute;				
	}
	
	public int getRightUnitsResId(){	
		return R.string.percentage;				
	}

}
