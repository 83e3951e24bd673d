/*
 * Defines the workout activity groups, each paired with a lowercase string name, plus an ORMLite
 * data type that stores a group in a string column under that name. On write, javaToSqlArg turns
 * the enum into its name. On read, resultToJava fetches the column string and sqlArgToJava maps it
 * back through fromName. The persister is one shared instance, reached through getSingleton.
 */
package com.velvadex.android.storage.model;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

/**
 * The Workout Activity Type Grouping.
 */
public enum WorkoutActivityTypeGroup
{
    NONE("none"), WALK("walk"), RUN("run"), BIKE("bike"),
    SWIM("swim"), WEIGHT("weight"), INDOOR_RUN("indoor_run"), AEROBICS("aerobics");

	/**
	 * The stored database value. fromName compares against it, so changing a name makes rows
	 * already saved with the old text read back as null.
	 */
	private String name;

	private WorkoutActivityTypeGroup(String name)
	{
		this.name = name;
	}

	/**
	 * Fetch an enum value from its string based name
	 *
	 * @param name string based name of an enum
	 * @return Corresponding enum member based on the name.
	 */
	public static WorkoutActivityTypeGroup fromName(String name)
	{
		// Stays null for a null name or any text matching no group. For example, "Walk" gives null
		// because the comparison is case-sensitive.
		WorkoutActivityTypeGroup returnType = null;

        if (name != null) {

            if (name.equals(WALK.name)) {
                returnType = WALK;

            } else if (name.equals(RUN.name)) {
                returnType = RUN;

            } else if (name.equals(BIKE.name)) {
                returnType = BIKE;

            } else if (name.equals(SWIM.name)) {
                returnType = SWIM;

            } else if (name.equals(WEIGHT.name)) {
                returnType = WEIGHT;

            } else if (name.equals(INDOOR_RUN.name)) {
                returnType = INDOOR_RUN;

            } else if (name.equals(AEROBICS.name)) {
                returnType = AEROBICS;

            } else if (name.equals(NONE.name)) {
                returnType = NONE;
            }
        }
		return returnType;
	}

	/**
	 * Name as a string.
	 */
	public String getName()
	{
		return name;
	}

    /**
     * Persists the enum in a string column, from its name and back.
     */
    public static class DataType extends BaseDataType
    {
        /**
         * Default column width in characters that ORMLite uses for this type.
         */
        public static int DEFAULT_WIDTH = 100;

        private static final DataType singleTon = new DataType();

        public static DataType getSingleton() {
            return singleTon;
        }

        /**
         * Private, so the singleton is the only instance built here; the protected constructor
         * below lets subclasses pick another SQL type or class list.
         */
        private DataType() {
            super(SqlType.STRING, new Class<?>[] { WorkoutActivityTypeGroup.class });
        }

        protected DataType(SqlType sqlType, Class<?>[] classes) {
            super(sqlType, classes);
        }

        @Override
        public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int dbColumnPos) throws SQLException {
            return results.getString(dbColumnPos);
        }

        @Override
        public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
            String value = (String) sqlArg;
            // A null or unrecognised column value becomes a null field, not an error.
            return fromName(value);
        }

        @Override
        public Object parseDefaultString(FieldType fieldType, String defaultStr) {
            // The default string is handed back unconverted, as text rather than an enum.
            return defaultStr;
        }

        @Override
        public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
            WorkoutActivityTypeGroup enumVal = (WorkoutActivityTypeGroup) javaObject;
            return enumVal.getName();
        }

        @Override
        public int getDefaultWidth() {
            return DEFAULT_WIDTH;
        }

        @Override
        public Object resultStringToJava(FieldType fieldType, String stringValue, int columnPos) throws SQLException {
            // Rows read as strings take the same name lookup as database reads.
            return sqlArgToJava(fieldType, stringValue, columnPos);
        }

        @Override
        public Object resultToJava(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
            // Two steps: fetch the raw column string, then convert it to the enum.
            Object sqlArg = resultToSqlArg(fieldType, results, columnPos);
            Object javaObject = sqlArgToJava(fieldType, sqlArg, columnPos);

            return javaObject;
        }
    }
}
