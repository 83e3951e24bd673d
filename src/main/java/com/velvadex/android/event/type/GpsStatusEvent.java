/*
 * Holds a snapshot of GPS status: enabled and fix flags, accuracy, an accuracy grade, and the
 * total and used satellite counts. It is built empty and filled through setters. equals and
 * hashCode cover all six fields, so two snapshots with the same values compare equal. Because the
 * fields are mutable, an instance stored in a hash-based collection must not be changed
 * afterwards, or it will no longer be found there.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.sensor.gps.LocationAccuracyGrade;

public class GpsStatusEvent extends AbstractEvent 
{
	private float accuracy;
	private boolean gpsEnabled;
	private boolean gpsFix;
	private LocationAccuracyGrade grade;
	private int satellitesTotal;
	private int satellitesUsed;
	
	/**
	 * Fields start at 0, false and null until the setters fill them.
	 */
	public GpsStatusEvent() 
	{
	}

	@Override
    public String getEventName()
    {
		return "GpsStatusEvent";
    }
	
	public boolean isGpsEnabled() 
	{
		return gpsEnabled;
	}
	
	public void setGpsEnabled(boolean gpsEnabled) 
	{
		this.gpsEnabled = gpsEnabled;
	}
	
	public boolean isGpsFix() 
	{
		return gpsFix;
	}
	
	public void setGpsFix(boolean gpsFix) 
	{
		this.gpsFix = gpsFix;
	}
	
	public int getSatellitesTotal() 
	{
		return satellitesTotal;
	}
	
	public void setSatellitesTotal(int satellitesTotal) 
	{
		this.satellitesTotal = satellitesTotal;
	}
	
	public int getSatellitesUsed() 
	{
		return satellitesUsed;
	}
	
	public void setSatellitesUsed(int satellitesUsed) 
	{
		this.satellitesUsed = satellitesUsed;
	}

	/**
	 * @return the accuracy
	 */
	public float getAccuracy() 
	{
		return accuracy;
	}

	/**
	 * @param accuracy the accuracy to set
	 */
	public void setAccuracy(float accuracy) 
	{
		this.accuracy = accuracy;
	}

	/**
	 * @return the grade
	 */
	public LocationAccuracyGrade getGrade() 
	{
		return grade;
	}

	/**
	 * @param level the grade to set
	 */
	public void setGrade(LocationAccuracyGrade level) 
	{
		this.grade = level;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
    @Override
    public int hashCode()
    {
	    // This folds each field into result as result*31+fieldHash, with booleans mapped to 1231
	    // or 1237. For a fresh event, result goes from 1 to 31 (accuracy 0.0), then 2198 and 69375
	    // (false, false), then 2150625 for the null grade, then 66669375 and 2066750625 for the
	    // two zero counts.
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + Float.floatToIntBits(accuracy);
	    result = prime * result + (gpsEnabled ? 1231 : 1237);
	    result = prime * result + (gpsFix ? 1231 : 1237);
	    result = prime * result + ((grade == null) ? 0 : grade.hashCode());
	    result = prime * result + satellitesTotal;
	    result = prime * result + satellitesUsed;
	    return result;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
    @Override
    public boolean equals(Object obj)
    {
	    if (this == obj)
		    return true;
	    if (obj == null)
		    return false;
	    // Comparing with getClass rather than instanceof means an instance of a subclass never
	    // equals a GpsStatusEvent.
	    if (getClass() != obj.getClass())
		    return false;
	    GpsStatusEvent other = (GpsStatusEvent) obj;
	    // Comparing the bit patterns makes NaN equal NaN and keeps 0.0 distinct from -0.0, which
	    // matches floatToIntBits in hashCode.
	    if (Float.floatToIntBits(accuracy) != Float.floatToIntBits(other.accuracy))
		    return false;
	    if (gpsEnabled != other.gpsEnabled)
		    return false;
	    if (gpsFix != other.gpsFix)
		    return false;
	    // grade is compared by identity, so equal grades must be the same instance. Identical
	    // instances give the same hashCode, which keeps this consistent with hashCode.
	    if (grade != other.grade)
		    return false;
	    if (satellitesTotal != other.satellitesTotal)
		    return false;
	    if (satellitesUsed != other.satellitesUsed)
		    return false;
	    return true;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
    @Override
    public String toString()
    {
	    return "GpsStatusEvent [gpsEnabled=" + gpsEnabled + ", gpsFix=" + gpsFix + ", satellitesTotal=" + satellitesTotal + ", satellitesUsed=" + satellitesUsed + ", accuracy=" + accuracy + ", grade=" + grade + "]";
    }
}
