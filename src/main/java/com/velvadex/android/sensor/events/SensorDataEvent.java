/*
 * Mutable holder of display strings for one sensor reading: signal strength, device identity,
 * connection type, three data cells, and units for the left and right cells. The constructor fills
 * seven strings, but sensorType and both unit strings are set only through setters. Until a caller
 * sets them they hold 0 and null. Every field has a setter, so a receiver that keeps this instance
 * sees any later change made to it.
 */
package com.velvadex.android.sensor.events;

public class SensorDataEvent {
    /**
     * Plain int with no validation; it stays 0 when setSensorType is never called.
     */
    private int sensorType;
    /**
     * All strings are stored as given, with no null or format checks. The field and its accessors
     * keep the spelling signalStrengh, which callers must match.
     */
    private String signalStrengh, deviceId, deviceManufacturer, connectionType, dataLeftCell, dataMiddleCell, dataRightCell, dataLeftCellUnits,
    dataRightCellUnits;

    /**
     * Takes seven strings in the order signal strength, device id, manufacturer, connection type,
     * then left, middle and right cell data. Swapping two of them still compiles because all share
     * one type, and the unit fields are left null.
     */
    public SensorDataEvent(String signalStrengh, String deviceId, String deviceManufacturer, String connectionType,
                           String dataLeftCell, String dataMiddleCell, String dataRightCell) {
        this.signalStrengh = signalStrengh;
        this.deviceId = deviceId;
        this.deviceManufacturer = deviceManufacturer;
        this.connectionType = connectionType;
        this.dataLeftCell = dataLeftCell;
        this.dataMiddleCell = dataMiddleCell;
        this.dataRightCell = dataRightCell;
    }

    public int getSensorType() {
        return sensorType;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }

    public String getSignalStrengh() {
        return signalStrengh;
    }

    public void setSignalStrengh(String signalStrengh) {
        this.signalStrengh = signalStrengh;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getDataLeftCell() {
        return dataLeftCell;
    }

    public void setDataLeftCell(String dataLeftCell) {
        this.dataLeftCell = dataLeftCell;
    }

    public String getDataMiddleCell() {
        return dataMiddleCell;
    }

    public void setDataMiddleCell(String dataMiddleCell) {
        this.dataMiddleCell = dataMiddleCell;
    }

    public String getDataRightCell() {
        return dataRightCell;
    }

    public void setDataRightCell(String dataRightCell) {
        this.dataRightCell = dataRightCell;
    }

    /**
     * There is no units field for the middle cell; only the left and right cells carry units.
     */
    public String getDataLeftCellUnits() {
        return dataLeftCellUnits;
    }

    public void setDataLeftCellUnits(String dataLeftCellUnits) {
        this.dataLeftCellUnits = dataLeftCellUnits;
    }

    public String getDataRightCellUnits() {
        return dataRightCellUnits;
    }

    public void setDataRightCellUnits(String dataRightCellUnits) {
        this.dataRightCellUnits = dataRightCellUnits;
    }
}
