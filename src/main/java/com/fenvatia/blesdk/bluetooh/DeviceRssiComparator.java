/*
 * Orders BleScanResult objects by signal strength, strongest first. Any other element type throws
 * ClassCastException.
 */
package com.fenvatia.blesdk.bluetooh;

import com.fenvatia.blesdk.core.BleScanResult;

import java.util.Comparator;

/**
 * 按信号强度从高到低排序
 */
public class DeviceRssiComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        BleScanResult b1=(BleScanResult)o1;
        BleScanResult b2=(BleScanResult)o2;
        return compareRssi(b1,b2);
    }

    public int compareRssi(BleScanResult b1, BleScanResult b2) {

        // Example: -40 against -70 gives 30, so -40 sorts first.
        int flag=b1.getRssi()-b2.getRssi();
        if(flag>0){
            return -1;
        }else if(flag==0){
            return 0;
        }else{
            return 1;
        }

    }
}
