package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ua.dalnelia.ble.spec.CharacteristicSpec;

import java.util.UUID;

@TargetApi(18)
public class BleUtil {
	
	/**
	 * Masks for reading bytes, shorts and ints as unsigned values, e.g. (b & BYTE_MASK) turns byte
	 * -1 into 255.
	 */
	public final static int ERROR_FLAG = -1;
	public final static int BASE_MASK = 0x01;
	public final static int BYTE_MASK = 0xff;
	public final static int SHORT_MASK = 0xffff;
	public final static long INT_MASK = 0xffffffffL;


    /**
     * Takes an integer and tells you if bit x in the integer is set or not.
     *
     * @param intToCompare Integer to check.
     * @param bitsToShiftLeft The bit number to check.
     * @return True if the bit is set, false if not.
     */
    public static boolean checkThatFlagIsSet( int intToCompare, int bitsToShiftLeft) {
        boolean isFlagSet = false;
        if(bitsToShiftLeft >= 0) {
            // This will be 0 if not set.
            int shiftedValue = BASE_MASK << bitsToShiftLeft;
            int mValue = intToCompare &shiftedValue;
            isFlagSet = (mValue != 0x00);
        }
        return isFlagSet;
    }
    
    /**
     * Compares two characteristic Uuid's to tell you if the one you created is equal to the 
     * one from a BLE Gatt service.
     * 
     * @param currentSpec The Uuid of your created Spec
     * @param targetUuid The target Uuid
     * @return true if there is a match, false if not.
     */
    public static boolean isMatchingCharSpec(CharacteristicSpec currentSpec, UUID targetUuid) {
    	// An unknown target UUID maps to null and never matches; currentSpec itself must be
    	// non-null.
    	CharacteristicSpec charSpecFromUuid = CharacteristicSpec.fromUuid(targetUuid);
        return charSpecFromUuid != null && currentSpec.compareTo(charSpecFromUuid) == 0;
    }

    /**
     * Argument order differs from getIntValue: offset and type are swapped in the call.
     * getIntValue returns null when offset runs past the value, and unboxing that null throws
     * NullPointerException.
     */
    public static int getCharacteristicsFlags(BluetoothGattCharacteristic characteristic,int offset, int type) {
        return characteristic.getIntValue(type, offset);
    }


    public static int getUnsignedInt(byte val) {
        // Masking removes sign extension, so byte -1 (0xFF) gives 255, not -1.
        return (int) val & 0xff;
    }


    public static int getUnsignedInt(byte lowByte, byte highByte) {
        // Little-endian: low 0x34 and high 0x12 give 0x1234 = 4660. The result always lies between
        // 0 and 65535.
        return BleUtil.getUnsignedInt(lowByte) + (BleUtil.getUnsignedInt(highByte) << 8);
    }

    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothAdapter getBluetoothAdapter( Context context ) {
        BluetoothAdapter btAdapter;
        //BluetoothManager is only available from Jelly Bean MR2 on.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            btAdapter = BluetoothAdapter.getDefaultAdapter();
        }else {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // Null when the Bluetooth service is unavailable, so callers must handle a null
            // adapter.
            btAdapter = bluetoothManager!=null ? bluetoothManager.getAdapter() : null;
        }
        return btAdapter;
    }

    // Device states share the numeric values of the BluetoothProfile states; anything else is -1.
    public static int getDeviceStatusFromBluetoothProfileStatus( int profileStatus ) {
        int returnStatus;
        switch( profileStatus ) {
            case BluetoothProfile.STATE_CONNECTING:
                returnStatus = 1;
                break;
            case BluetoothProfile.STATE_CONNECTED:
                returnStatus = 2;
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                returnStatus = 3;
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                returnStatus = 0;
                break;
            default:
                returnStatus = -1;
        }
        return returnStatus;
    }
}
