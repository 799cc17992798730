/*
 * Static helpers build the command frames sent to a device and classify the hex-encoded replies
 * that come back. Every frame built here starts with 0x0D and ends with the XOR of all bytes after
 * that first one. Multi-byte ints inside frames are laid out big-endian by intToBytes, and
 * single-byte fields are narrowed by intToByte. Hex conversions move data between strings and byte
 * arrays, buildChunkedPackets cuts a long frame into pieces of at most 20 bytes, and
 * resolvePositionType turns a reply string into a result code. The class keeps no mutable state;
 * only buildUserCommand changes an object it is given.
 */
package com.fenvatia.blesdk.bluetooh;

import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.blesdk.common.EnumBleUserOpt;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import timber.log.Timber;

public class BleCommandUtils {

	private static final String TAG = "ByteUtils";
	
	/**
	 * Each byte becomes two uppercase hex digits with no separator, and negative bytes are shown
	 * unsigned, so {0x0D, (byte)0xC9} gives "0DC9"; null and empty arrays both give an empty
	 * string.
	 */
	public static String toHexString(byte[] data){
		if(data != null && data.length>0){
			StringBuilder sb=new StringBuilder(data.length);
			for(byte b: data) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * ByteBuffer defaults to big-endian, so the most significant byte comes first: 0x12345678
	 * gives 12 34 56 78. Every caller here passes len 4, matching the four bytes an int fills.
	 */
	public static byte[] intToBytes(int value,int len) { 
        byte[] b = new byte[len];
        ByteBuffer.wrap(b).asIntBuffer().put(value);
        return b;
    } 
	
	/**
	 * Builds an 18-byte frame whose byte 1 holds the frame length and byte 3 the operation code
	 * passed in as action; byte 0 is left out of the checksum.
	 */
	public static byte[] buildUserInfoPacket(byte action,BleUserSettings userSettings){
		
		Timber.d(" bluetooh user ID = " + userSettings.getDeviceId()+ " BleUserBase = " + userSettings.toString());
		
		final int len = 18;
		// The threshold is scaled by 100 and truncated, and only its low two bytes are sent: 65.5
		// gives 6550, which is 0x1996, so bytes 13 and 14 are 0x19 and 0x96.
		byte[] data100 = intToBytes((int) (userSettings.getThreshold()*100),4);
		byte[] data = intToBytes(userSettings.getDeviceId(),4);
		
		// Layout: start byte, length, 0x10, action, device ID big-endian, mode, min value,
		// timeout, limit, max value, scaled threshold, two codes from mapToCode, then a
		// placeholder the checksum overwrites. A timeout below 18 is sent as 0.
		final byte[] tmp = {
				(byte) 0x0D,len, 
				(byte)0x10,action,data[0],data[1],data[2],data[3],
				intToByte(userSettings.getMode()),
				intToByte(userSettings.getMinValue()),
				(userSettings.getTimeout() < 18 ? intToByte(0) : intToByte(userSettings.getTimeout())),
				intToByte(userSettings.getLimit()),
				intToByte(userSettings.getMaxValue()),
				data100[2],data100[3],
				mapToCode(userSettings.getStepValue()),
				mapToCode(userSettings.getLastState()),
				0
		};
		// 校验码：第1到第16字节异或
		tmp[17] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3] ^ tmp[4] ^ tmp[5] ^ tmp[6] ^ tmp[7] ^ tmp[8]
				^ tmp[9] ^ tmp[10] ^ tmp[11] ^ tmp[12] ^ tmp[13] ^ tmp[14] ^ tmp[15] ^ tmp[16]);
		
		Timber.d("setuserunit userid:" + userSettings.getDeviceId() + " unit:" + (int) userSettings.getStepValue());
		
		return tmp;
		
	}
	
	/**
	 * int 转 byte，大于256时返回0
	 */
	public static byte intToByte(int state){
		// For any state up to 256 the result equals a plain byte cast: 200 becomes -56, -200
		// becomes 56, and 256 gives 0. Any value above 256 also gives 0 instead of wrapping.
		byte tmp0 = 0;
		if(state <= 256){
			int tmp = state % 256;
			if(state < 0){
				 tmp0 = (byte) (tmp < -128 ? tmp+256 : tmp) ; 
			
			}else {
				 tmp0 = (byte) (tmp > 127 ? tmp-256 : tmp);
			}
		}
	return tmp0;
		
	}
	
	/**
	 * 同步运动模式
	 * @param type 模式 
	 * @param countorTime 次数或目标时间
	 * @return
	 */
	public static byte[] buildSyncSportModelCommand(int type, int countorTime){
		
		// Frame of 10 bytes: start byte, 0xC9, the frame length 0x0A, command 0x84, the mode byte,
		// then the count or target time as four big-endian bytes; byte 9 is the XOR of bytes 1 to
		// 8.
		final byte[] data = new byte[10];
		
		data[0]	= 0x0D;
		data[1] = (byte)0xC9;
		data[2] = (byte)0x0A;
		data[3] = (byte)0x84;
		data[4] = intToByte(type);
		byte[] time = intToBytes(countorTime,4);
		data[5] = time[0];
		data[6] = time[1];
		data[7] = time[2];
		data[8] = time[3];
		data[9] = (byte) (			
					data[1]	^ data[2]
					^ data[3]
					^ data[4]
					^ data[5]
					^ data[6]
					^ data[7]
					^ data[8]
		);
		
		Timber.d(" syncSportModelData  type= "+type+" countorTime:"+countorTime+toHexString(data));
		
		return data;
	}
	
	
	/**
	 * 无目标运动模式启动
	 * @param type 模式 
	 * @return
	 */
	public static byte[] buildSportNoTargetCommand(byte type){
		
		// Same header as the sync-mode frame but with length 6 and only the mode byte as payload,
		// so the checksum covers bytes 1 to 4.
		final byte[] data = new byte[6];
		
		data[0]	= 0x0D;
		data[1] = (byte)0xC9;
		data[2] = (byte)0x06;
		data[3] = (byte)0x84;
		data[4] = type;
		data[5] = (byte) (			
					data[1]	^ data[2]
					^ data[3]
					^ data[4]			
		);
		
		Timber.d(" sportNoTargetData type= "+type +" :"+toHexString(data));
		
		return data;
	}
	/**
	 * 运动状态信息
	 * @param type 模式 
	 * @param second 时间
	 * @param times 次数
	 * @return
	 */
	public static byte[] buildSportStatusCommand(int type, long second, int times){
		
		// 17-byte frame with command 0x85 carrying mode, elapsed seconds and count as three
		// big-endian ints; second is narrowed to int first, so only its low 32 bits are sent.
		// Unlike the other builders this one logs nothing.
		final byte[] data = new byte[17];
		
		data[0]	= 0x0D;
		data[1] = (byte)0xC9;
		data[2] = (byte)0x11;
		data[3] = (byte)0x85;
		byte[] type0 = intToBytes(type,4);
		data[4] = type0[0];
		data[5] = type0[1];
		data[6] = type0[2];
		data[7] = type0[3];
		
		byte[] time = intToBytes((int) second,4);
		data[8] = time[0];
		data[9] = time[1];
		data[10] = time[2];
		data[11] = time[3];
		
		byte[] count = intToBytes(times,4);
		data[12] = count[0];
		data[13] = count[1];
		data[14] = count[2];
		data[15] = count[3];
		
		
		data[16] = (byte) (			
					data[1]	^ data[2]
					^ data[3]
					^ data[4]			
					^ data[5]			
					^ data[6]			
					^ data[7]			
					^ data[8]			
					^ data[9]			
					^ data[10]			
					^ data[11]			
					^ data[12]			
					^ data[13]			
					^ data[14]	
					^ data[15]	
		);
		
		return data;
	}
	
	
	
	
	/**
	 * 查询历史数据
	 * @return
	 */
	public static byte[] buildHistoryDataCommand(byte type){
		
		// 7-byte frame with command 0x86, a fixed 0x01 and the requested type byte.
		final byte[] data = new byte[7];
		
		data[0]	= 0x0D;
		data[1] = (byte)0xC9;
		data[2] = (byte)0x07;
		data[3] = (byte)0x86;
		data[4] = (byte)0x01;
		data[5] = type;
		data[6] = (byte) (			
					data[1]	^ data[2]
					^ data[3]
					^ data[4]
					^ data[5]
		);
		
		Timber.d(" getHistoryData type= "+type +" :"+toHexString(data));
		
		return data;
	}
	
	
	
	/**
	 * 同步当前时间戳
	 * @return
	 */
	public static byte[] buildTimeSyncCommand(){
		// Current Unix time in whole seconds, narrowed to int and then written big-endian into
		// bytes 4 to 7.
		final int data = (int) (System.currentTimeMillis() / 1000) ;
		
		final byte[] tmp = new byte[9];
		tmp[0] = 0x0D;
		tmp[1] = (byte)0xC9;
		tmp[2] = (byte)0x09;
		tmp[3] = (byte)0x81;
		byte[] byteTmp = intToBytes(data,4);
		tmp[4] = byteTmp[0];
		tmp[5] = byteTmp[1];
		tmp[6] = byteTmp[2];
		tmp[7] = byteTmp[3];
		tmp[8] = (byte) (tmp[1]^tmp[2]^tmp[3]^tmp[4]^tmp[5]^tmp[6]^tmp[7]);
		
		Timber.d(" tmp = " + toHexString(tmp));
		
		return tmp;
	}
	
	
	
	public static byte[] buildStatusQueryCommand(){
		
		// Smallest frame of the 0xC9 family: header, length 5 and command 0x8A, with the checksum
		// covering just those three bytes.
		final byte[] tmp = new byte[5];
		tmp[0] = 0x0D;
		tmp[1] = (byte)0xC9;
		tmp[2] = (byte)0x05;
		tmp[3] = (byte)0x8A;
		tmp[4] = (byte) (tmp[1]^tmp[2]^tmp[3]);
		
		Timber.d(" tmp = " + toHexString(tmp));
		
		return tmp;
	}
	
	/**
	 * 同步时间戳与时区
	 * @return
	 */
	public static byte[] buildTimeZoneCommand(int zoneType, float threshold){
		
		//时区Byte
		Calendar cal = Calendar.getInstance(TimeZone.getDefault()); 
		 
		// Calendar offsets are in milliseconds; dividing by 1000 gives seconds, and adding the
		// daylight-saving offset yields the offset now in effect, e.g. 3600 plus 3600 for a zone
		// one hour ahead that is on summer time.
		int zoneoffset = cal.get(Calendar.ZONE_OFFSET)/1000; 
		int dstOffset = cal.get(Calendar.DST_OFFSET)/1000; 
		int total = zoneoffset + dstOffset;
		int secTime = (int) (new Date().getTime()/1000);
		Timber.d("zoneoffset = "+zoneoffset + " dstOffset = "+dstOffset +" zones at = "+total/3600);
		
		byte[] tmp = new byte[13];
		byte[] byteTime = intToBytes(secTime,4);
		// Only the lowest byte of the truncated threshold is used, at byte 7, so 65.7 becomes 65
		// and is sent as 0x41.
		byte[] threshold1 = intToBytes((int)threshold,4);
		// The offset is sent as a sign flag in byte 8 (0x80 when negative) plus its magnitude in
		// the low three bytes: five hours behind gives -18000, whose absolute value 18000 is
		// 0x004650, so bytes 9 to 11 are 00 46 50.
		byte[] zone = intToBytes(Math.abs(total),4);
		Timber.d("zone Byte2 = "+toHexString(zone));

		tmp[0] = 0x0D;
		tmp[1] = (byte)0x0D;
		tmp[2] = (byte)0x11;
		tmp[3] = byteTime[0];
		tmp[4] = byteTime[1];
		tmp[5] = byteTime[2];
		tmp[6] = byteTime[3];
		tmp[7] = threshold1[3];
		if(total < 0){
			tmp[8] = (byte)0x80;
		}else{
			tmp[8] = 0x00;
		}

		tmp[9] = zone[1];
		tmp[10] = zone[2];
		tmp[11] = zone[3];
		tmp[12] = (byte) (	tmp[1]^tmp[2]^tmp[3]
											^tmp[4]^tmp[5]^tmp[6]
											^tmp[7]^tmp[8]^tmp[9]
											^tmp[10]^tmp[11]);
		
		Timber.d(" tmp = " + toHexString(tmp));
		
		
		return tmp;
		
	}	
	
	/**
	 * Parses with health sync off, so a reply of six characters or fewer always yields 999 here.
	 */
	public static int getPositionType(String resultIn){
		return resolvePositionType(resultIn, false);
	}
	
	/**
	 * 将接收的位置数据转化为位置码
	 * 
	 * @return
	 */
	public static int resolvePositionType(String resultIn,boolean isSynHealthy){
		// Takes a reply as an uppercase hex string and returns one of a fixed set of result codes,
		// with 999 for anything not recognised. Characters 0 to 1 hold the frame ID, 4 to 5 the
		// declared frame length in bytes, and 6 to 7 the code that selects the result.
		if (resultIn == null) {
			return 999;
		}
		// A reply this short cannot hold the code at characters 6 to 7, so only the ID prefix is
		// checked, and only when isSynHealthy is set.
		if(resultIn.length() <= 6){
			if(isSynHealthy){
				if(resultIn.startsWith("0E")){
					return 1031;
				}else if(resultIn.startsWith("0F")){
					return 1031;
				}
			}
			return 999;
		}
		
		// A length field that is not hex makes the parse throw NumberFormatException.
		int dataLen = Integer.valueOf(new String(resultIn.substring(4, 6)), 16);
		
		String resultId = new String(resultIn.substring(0, 2));
		String resultPosition = new String(resultIn.substring(6, 8));
		
		//长度与帧长不符时按其他指令处理
		if(resultIn.length() != dataLen * 2 || resultIn.length() <= 8){	

			// Because && binds tighter than ||, any 0E or 0F ID matches here, while a 0D ID
			// matches only together with code 31.
			if("0E".equals(resultId) 
					|| "0F".equals(resultId) 
					|| resultIn.startsWith("0D") && "31".equals(resultPosition)){
				Timber.d("tttt:positionToInt:data wifiresultwifiresult123123123123:"+resultId + " str:"+resultIn);
				return 1031;
			}else {
				if(resultIn.startsWith("0D") && "30".equals(resultPosition)){
					Timber.d("tttt:positionToInt:data 303030303003030 :"+resultId + " str:"+resultIn);
					return 1030;
				}
			}
			
			return 999;
		}

		// Codes 30 to 37 give 1000 plus the code read as decimal, except 34, which shares 1033
		// with 33.
		if("01".equals(resultPosition)){
			return 1013;
		} else if("02".equals(resultPosition)){
			return 1014;
		} else if("03".equals(resultPosition)){
			return 1005;
		} else if("04".equals(resultPosition)){
			return 1015;
		} else if("05".equals(resultPosition)){
			return 1019;
		} else if("06".equals(resultPosition)){
			// Characters 2 to 3 are read as a hex number and compared in decimal, so "15" (21) or
			// higher yields 1017 and "14" (20) yields 999.
			int v = Integer.parseInt(new String(resultIn.substring(2, 4)), 16);
			//根据版本号判断
			int type = 999;
			if(v >= 21){
				type = 1017;
			}else {
				type = 999;
			}
			Timber.d("positionToInt:data version:"+v);				
			return type;
		} else if("17".equals(resultPosition)){
			return 1016;
		}  else if("30".equals(resultPosition)){
			return 1030;
		}  else if("31".equals(resultPosition)){
			return 1031;
		} else if("32".equals(resultPosition)){
			return 1032;
		} else if("33".equals(resultPosition) || "34".equals(resultPosition)){
			return 1033;
		}  else if("35".equals(resultPosition)){
			return 1035;
		} else if("36".equals(resultPosition)){
			return 1036;
		}  else if("37".equals(resultPosition)){
			return 1037;
		}
		
		return 999;
	}
	
	/**
	 * 根据用户状态生成新增/更新或查询用户指令
	 * @return
	 */
	public static byte[] buildUserCommand(BleUserSettings userSettings, float bmiWeight) {
		
		// Branches on whether the threshold is exactly zero or positive and on the debug flag; a
		// null settings object or a negative threshold matches no branch and returns null.
		byte[] userInfo = null;
		
		// When the threshold is zero and the flag is clear, bmiWeight becomes the threshold before
		// the add-or-update frame is built. Every branch sets the flag, so a later call takes an
		// add-or-query path: the second branch if the threshold is now positive, the last one if
		// bmiWeight was 0.
		if(userSettings != null  && userSettings.getThreshold()==0.00 && !userSettings.isDebug()){
			
			userSettings.setThreshold(bmiWeight);
			userSettings.setDebug(true);
			userInfo = BleCommandUtils.buildUserInfoPacket(EnumBleUserOpt.USER_ADD_OR_UPDATE.getVal(),userSettings);
			
		}else if(userSettings != null && userSettings.getThreshold()>0.00 && userSettings.isDebug()){
			
			userSettings.setDebug(true);
			userInfo = BleCommandUtils.buildUserInfoPacket(EnumBleUserOpt.USER_ADD_OR_QUERY.getVal(),userSettings);
			
		}else if(userSettings != null && userSettings.getThreshold()>0.00 && !userSettings.isDebug()){
			
			userSettings.setDebug(true);
			userInfo = BleCommandUtils.buildUserInfoPacket(EnumBleUserOpt.USER_ADD_OR_UPDATE.getVal(),userSettings);

			
		}else if(userSettings != null && userSettings.getThreshold()==0.00 && userSettings.isDebug()){
			
			userSettings.setDebug(true);
			userInfo = BleCommandUtils.buildUserInfoPacket(EnumBleUserOpt.USER_ADD_OR_QUERY.getVal(),userSettings);

			
		}
        
        return userInfo;
    }
	
	/**
	 * 14-byte frame with command 0x82 carrying device ID, min value, timeout, scaled threshold and
	 * mode; here the timeout is sent as given, without the below-18 rule of buildUserInfoPacket.
	 */
	public static byte[] buildUserUnitCommand(BleUserSettings mUserBase) {
		final byte[] tmp = new byte[14];
		byte[] byteThreshold = intToBytes((int) (mUserBase.getThreshold() * 100),4);
		byte[] byteUserId = intToBytes(mUserBase.getDeviceId(),4);
		tmp[0] = 0x0D;
		tmp[1] = (byte)0xC9;
		tmp[2] = (byte)0x0E;
		tmp[3] = (byte)0x82;
		tmp[4] = byteUserId[0];
		tmp[5] = byteUserId[1];
		tmp[6] = byteUserId[2];
		tmp[7] = byteUserId[3];
		tmp[8] = intToByte(mUserBase.getMinValue());
		tmp[9] = intToByte(mUserBase.getTimeout());
		tmp[10] = byteThreshold[2];
		tmp[11] = byteThreshold[3];
		tmp[12] = intToByte(mUserBase.getMode());
		tmp[13] = (byte) (tmp[1]^tmp[2]^tmp[3]^tmp[4]
				^tmp[5]^tmp[6]
				^tmp[7]^tmp[8]
				^tmp[9]^tmp[10]
				^tmp[11]^tmp[12]); 
		Timber.d("setuserunit userid:" + mUserBase.getDeviceId() + " unit:" + mUserBase.getMode());
		return tmp;
	}

	/**
	 * Any value other than 1 or 2, including 0 and negatives, becomes 0x03.
	 */
	public static byte mapToCode(int unit) {
		byte tmp = 0x03;
		switch (unit) {
		case 1:
			tmp = 0x01;
			break;
		case 2:
			tmp = 0x02;
			break;
		default:
			tmp = 0x03;
			break;
		}
		return tmp;
	}
	
	
    /**
     * The short frames put the frame length at byte 1 and the command at byte 2, and the checksum
     * is the XOR of everything after the start byte, here 0x04 ^ 0x12 = 0x16.
     */
    public static byte[] buildCommand18() {
        final byte[] tmp = new byte[4];
        tmp[0] = 0x0d;
        tmp[1] = 0x04;
        tmp[2] = 0x12;
        tmp[3] = (byte) (tmp[1] ^ tmp[2]);
        
        return tmp;
    }
    
    /**
     * The single payload byte is 0x00, so the checksum equals 0x05 ^ 0x13 = 0x16.
     */
    public static byte[] buildCommand19() {
        final byte[] tmp = new byte[5];
        tmp[0] = 0x0d;
        tmp[1] = 0x05;
        tmp[2] = 0x13;
        tmp[3] = 0x00;
        tmp[4] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3] );
 
        return tmp;
    }
    
    public static byte[] buildCommand20() {
        final byte[] tmp = new byte[4];

        tmp[0] = 0x0d;
        tmp[1] = 0x04;
        tmp[2] = 0x14;
        tmp[3] = (byte) (tmp[1] ^ tmp[2] );

        return tmp;
    }


    public static byte[] buildCommand21() {
        final byte[] tmp = new byte[4];

        tmp[0] = 0x0d;
        tmp[1] = 0x04;
        tmp[2] = 0x15;
        tmp[3] = (byte) (tmp[1] ^ tmp[2] );

        return tmp;
    }

    public static byte[] buildCommand22() {
        final byte[] tmp = new byte[5];

        tmp[0] = 0x0d;
        tmp[1] = 0x05;
        tmp[2] = 0x16;
        tmp[3] = 0x03;
        tmp[4] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3] );

        return tmp;
    }
    
    /**
     * writeIndex passes through intToByte, so any value above 256 is sent as 0; the
     * single-argument builders below handle their argument the same way.
     */
    public static byte[] buildCommand36(int writeIndex) {
        final byte[] tmp = new byte[5];

        tmp[0] = 0x0d;
        tmp[1] = 0x05;
        tmp[2] = 0x24;
        tmp[3] = intToByte(writeIndex);
        tmp[4] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3] );

        return tmp;
    }
    
    public static byte[] buildCommand23() {
		final byte[] tmp = new byte[4];
		tmp[0] = 0x0d;
		tmp[1] = 0x04;
		tmp[2] = 0x17;
		tmp[3] = (byte) (tmp[1] ^ tmp[2]);

		return tmp;
	}

    
    public static byte[] buildCommand32() {
		final byte[] tmp = new byte[4];
		tmp[0] = 0x0d;
		tmp[1] = 0x04;
		tmp[2] = 0x20;
		tmp[3] = (byte) (tmp[1] ^ tmp[2]);

		return tmp;
	}
	
	/**
	 * Bytes 4 and 5 both start as brightness when it is zero or more, and a positive screenNumber
	 * then replaces byte 4. Screen 2 with brightness 80 gives 02 50, screen 0 with brightness 80
	 * gives 50 50, and a negative brightness leaves both at 0.
	 */
	public static byte[] buildCommand33(int screenNumber,int brightness) {
		final byte[] tmp = new byte[7];
		tmp[0] = 0x0d;
		tmp[1] = 0x07;
		tmp[2] = 0x21;
		tmp[3] = 0x01;
		if(brightness>0|| brightness==0){
			tmp[4] = intToByte(brightness);
			tmp[5] = intToByte(brightness);
		}
		
		if(screenNumber>0 && brightness>=0){
			tmp[4] = intToByte(screenNumber);
			tmp[5] = intToByte(brightness);
		}

		tmp[6] = (byte) (tmp[1] ^ tmp[2] ^tmp[3] ^tmp[4] ^ tmp[5]);

		return tmp;
	}
	
	
	public static byte[] emptyBytes() {
		return new byte[0];
	}
	
	/**
	 * Reads pairs of hex digits; an odd final character is dropped because the length is halved,
	 * so "0D1" yields the single byte 0x0D.
	 */
	public static byte[] hexStringToBytes(String paramString) {
	    int i = paramString.length() / 2;
	    byte[] arrayOfByte = new byte[i];
	    char[] arrayOfChar = paramString.toCharArray();
	    for (int index = 0; index < i ; index ++)
	      arrayOfByte[index] = (byte)(0xFF & (hexCharToValue(arrayOfChar[(index * 2)]) << 4 | 
	        hexCharToValue(arrayOfChar[(1 + index * 2)])));
	    return arrayOfByte;
	  }
	
	  /**
	   * Looks the character up in an uppercase digit table, so 'A' gives 10, while lowercase
	   * letters and any other character give the -1 that indexOf returns.
	   */
	  private static int hexCharToValue(char paramChar)
	  {
	    String str = "0123456789ABCDEF";
	    return (byte)str.indexOf(paramChar);
	  }
	  
	  
	  /**
	   * Encodes with the platform default charset and writes each byte as two uppercase hex
	   * digits; masking with 0xf0 before the shift keeps sign extension out, so byte 0xC3 gives
	   * "C3".
	   */
	  public static String stringToHexString(String strPart) {  
		  String hexString = "0123456789ABCDEF";
		  StringBuilder sb = new StringBuilder("");
		    byte[] bytes = strPart.getBytes();  
		    for (int i = 0; i < bytes.length; i++) {  
		        sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));  
		        sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));  
		    }  
		    return sb.toString().trim();  
		} 

		/**
		 * Expects an even-length hex string; Integer.parseInt accepts either case, and values 0x80
		 * to 0xFF wrap to negative bytes through the cast.
		 */
		public static byte[] parseHexBytes(String hex)
	    {
	        byte[] bytes = new byte[hex.length() / 2];
	        char[] chars = hex.toCharArray();

	        for (int srcOffset = 0, dstOffset = 0, count = chars.length; srcOffset < count; srcOffset += 2, dstOffset++)
	        {
	            String sub = new String(chars, srcOffset, 2);
	            bytes[dstOffset] = (byte) Integer.parseInt(sub, 16);
	        }

	        return bytes;
	    }
		
		/**
		 * Gives the same output as toHexString for a non-empty array; the & 0xFF turns a negative
		 * byte into 0 to 255 so both table lookups stay in range.
		 */
		public static String bytesToHexString(byte[] bytes) {
		    char[] hexChars = new char[bytes.length * 2];
		    char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		    for ( int j = 0, sp = 0; j < bytes.length; j++ ) {
		        int v = bytes[j] & 0xFF;
		        hexChars[sp++] = hexArray[v >>> 4];
		        hexChars[sp++] = hexArray[v & 0x0F];
		    }
		    return new String(hexChars);
		}
	  
	/**
	 * Frame: start byte, total length, 0x22, type, the string's bytes, then an XOR of every byte
	 * except the first and last. A null or empty string returns null, not an empty list.
	 */
	public static ArrayList<byte[]> buildChunkedPackets(int type, String str) {

		ArrayList<byte[]> chunkedPackets = null;
		if (str != null && !str.equals("")) {
			byte[] data = encodeStringToBytes(str);
			// Five bytes of framing surround the payload, so the 17-character ASCII string
			// "windowskiro123456" gives a 22-byte frame.
			byte[] sendData = new byte[5 + data.length];
			Timber.d("tttt:length:" + sendData.length);
			sendData[0] = 0x0D;
			sendData[1] = intToByte(sendData.length);
			sendData[2] = (byte) 0x22;
			sendData[3] = intToByte(type);

			for (int i = 0; i < data.length; i++) {
				sendData[i + 4] = data[i];
				Timber.d("tttt:length i:"  + (i + 4) +  " data:" + data[i] );
			}
			
			final int len = sendData.length;
			byte res = 0;

			for (int i = 0; i < len; i++) {
				if (i != 0 && i != len - 1)
					res ^= sendData[i];
			}

			sendData[len - 1] = res;
			byte[] sendBuffer;
			if (len >= 20) {
				sendBuffer = new byte[20];
			} else if (len < 20) {
				sendBuffer = new byte[len];
			} else {
				sendBuffer = null;
			}

			// 按每包20字节拆分
			int index = 0;
			chunkedPackets = new ArrayList<byte[]>();
			for (int j = 0; j < len; j++) {

				sendBuffer[index] = sendData[j];

				index++;

				// A full buffer is stored and the next one is sized to what is left: for a 22-byte
				// frame, at j = 19 two bytes remain, so a 2-byte buffer follows, giving pieces of
				// 20 and 2. A frame that is an exact multiple of 20 ends with a zero-length buffer
				// that is never added.
				if (index == 20) {
					chunkedPackets.add(sendBuffer);
					if (len - j > 20) {
						sendBuffer = new byte[20];

					} else {
						sendBuffer = new byte[len - j - 1];
					}
					index = 0;
				}

				// A partly filled last buffer is added once the final byte is copied; a full one
				// was already added above.
				if (j + 1 == len && index > 0) {
					chunkedPackets.add(sendBuffer);
				}
			}
		}

		return chunkedPackets;
	}

	/**
	 * 字符串转化为byte
	 */
	public static byte[] encodeStringToBytes(String str) {
		// A round trip through a hex string, so the result matches the string's bytes in the
		// platform default charset.
		String string = stringToHexString(str);
		return parseHexBytes(string);
	}
	
    public static byte[] buildCommand35(int length) {
        final byte[] tmp = new byte[5];

        tmp[0] = 0x0d;
        tmp[1] = 0x05;
        tmp[2] = 0x23;
        tmp[3] = intToByte(length);
        tmp[4] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3] );

        return tmp;
    }
	
    
    /**
     * 9-byte frame: length 0x09, command 0x25, index, first-networking flag, network mode, sport,
     * seconds, and a checksum over bytes 1 to 7.
     */
    public static byte[] buildWifiClockCommand(boolean isFirstNetworking, int index, int syncSPort, int currentSecond, int netMode) {
        final byte[] tmp = new byte[9];
        tmp[0] = 0x0d;
        tmp[1] = 0x09;
        tmp[2] = 0x25;
        //首次组网时在index前拼接8
        if(isFirstNetworking){
        	// On first networking the digit 8 is written in front of index in decimal and the text
        	// is parsed back, so index 3 becomes 83, sent as 0x53.
        	int secondKey = 8;
    		String secondKeyStr = "";
    		secondKeyStr = secondKey + String.valueOf(index);
            tmp[3] = intToByte(Integer.valueOf(secondKeyStr));
        }else{
        	tmp[3] = intToByte(index);
        }
        
        //是否首次组网
        if(isFirstNetworking){
            tmp[4] = intToByte(1);//首次组网
        }else{
            tmp[4] = intToByte(0);
        }

        tmp[5] = intToByte(netMode);//组网方式
        tmp[6] = intToByte(syncSPort);//同步的运动项目
        tmp[7] = intToByte(currentSecond);//计时时间
        
        tmp[8] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3] ^ tmp[4] ^ tmp[5] ^ tmp[6] ^ tmp[7]);
      
        return tmp;
    }
    
    /**
     * Same layout as buildWifiClockCommand, but index is always sent as given, with no 8 in front,
     * and the call is logged at error level.
     */
    public static byte[] buildWifiClockDebugCommand(boolean isFirstNetworking, int index, int syncSPort, int currentSecond, int netMode) {

    	Timber.e("setWifiClockToDevices1 " + isFirstNetworking +" "+ index + " " +syncSPort );
    	
        final byte[] tmp = new byte[9];
        tmp[0] = 0x0d;
        tmp[1] = 0x09;
        tmp[2] = 0x25;
        tmp[3] = intToByte(index);
        
        //是否首次组网
        if(isFirstNetworking){
            tmp[4] = intToByte(1);//首次组网
        }else{
            tmp[4] = intToByte(0);
        }
        
        tmp[5] = intToByte(netMode);//组网方式
        tmp[6] = intToByte(syncSPort);//同步的运动项目
        tmp[7] = intToByte(currentSecond);//计时时间
        
        tmp[8] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3] ^ tmp[4] ^ tmp[5] ^ tmp[6] ^ tmp[7]);

        Timber.e("setWifiClockToDevices1 " + tmp.toString());
      
        return tmp;
    }
    
    public static byte[] buildCommand38() {
		final byte[] tmp = new byte[4];
		tmp[0] = 0x0d;
		tmp[1] = 0x04;
		tmp[2] = 0x26;
		tmp[3] = (byte) (tmp[1] ^ tmp[2]);

		return tmp;
	}
    
    public static byte[] buildCommand39(int status) {
		final byte[] tmp = new byte[5];
		tmp[0] = 0x0d;
		tmp[1] = 0x05;
		tmp[2] = 0x27;
		tmp[3] = intToByte(status);
		tmp[4] = (byte) (tmp[1] ^ tmp[2] ^ tmp[3]);
		
		return tmp;
	}
    
    /**
     * Lower-cases first so Character.digit reads either case; index advances two characters per
     * output byte and the loop returns once it passes the end, so "0A1B" gives 0x0A, 0x1B and
     * returns when index reaches 4. Expects an even length.
     */
    public static byte[] hexStringToBytesLower(String hexString) {
    	  //hexString的长度对2取整，作为bytes的长度  
        hexString = hexString.toLowerCase();
        byte[] bytes = new byte[hexString.length() >> 1];  
        byte h;  
        byte l;
        int index = 0;
        for (int i = 0; i < hexString.length(); i++) {  
        	if(index > hexString.length() -1){
        		return bytes;
        	}
        	h = (byte) ( 0xFF & Character.digit(hexString.charAt(index),16));
        	l = (byte)( 0xFF & Character.digit(hexString.charAt(index+1),16));
        	bytes[i]=(byte) (h<<4|l);        	
            //hexString的高低位转换成bytes的高低位运算，经过移位后，已经放入到了bytes里面去了。  
            index +=2;
        }  
        return bytes;
	}
    
    
    
    /**
     * Least significant byte first, at most four bytes: 0x1234 with len 2 gives 34 12, and any len
     * above 4 leaves the extra bytes zero.
     */
    public static byte[] intToBytesLittleEndian(int value,int len) {  
        byte[] src = new byte[len]; 
        for (int i = 0; i < 4; i++) {  
        	if(i < len){
    	        src[i] = (byte) ((value >> 8*i) & 0xFF); 
        	}
            
        }  
        return src;  
    } 
    
    public static byte[] intToBytesShifted(int value,int len) {  
        byte[] src = new byte[len]; 
        for (int i = 0; i < 4; i++) {  
        	if(i < len){
    	        src[i] = (byte) ((value << 8*i) & 0xFF); 
        	}
            
        }  
        return src;  
    } 
    
    /**
     * Console run that prints the output of the hex helpers and a chunking loop for a sample
     * string, followed by unrelated parsing and arithmetic samples; it builds no frame for a
     * device.
     */
    public static void main(String[] args) {  
    	
    	try {
			byte[] aaa = "windowskiro123456".getBytes("UTF-8");
			
			byte[] bbbb = stringToHexString("windowskiro123456").getBytes();
			String ccccc = stringToHexString("windowskiro123456");
			
		    byte[] sendBuffer = new byte[5];
		    ArrayList<byte[]> chunkedPackets = new ArrayList<byte[]>();
		    int index = 0;
			for (int j = 0; j < bbbb.length; j++) {

				sendBuffer[index] = bbbb[j];

				index++;

				if (j % 5 == 0) {
					chunkedPackets.add(sendBuffer);
					sendBuffer = new byte[5];
					index = 0;
				}

				
				System.out.println("llll 333333 :" +chunkedPackets.size());
			}
			
			 for (byte[] strings : chunkedPackets) {
				 if(strings.length > 0){
					 for (int i =0;i<strings.length;i++) {
						 System.out.println("llll  444444 :" +i+" :"+strings[i]);
					}
				 }
				
			 }
			 
			 byte[] dddd = stringToHexString("windowskiro123456").getBytes();
				for (byte b1 : dddd) {
					System.out.println("llll  bbbbbb7777777 :" +b1);
				}
				
				byte[] dddd1 = parseHexBytes(stringToHexString("windowskiro123456"));
				for (byte b1 : dddd1) {
					System.out.println("llll  bbbbbb666666 :" +b1+"intToByte:"+intToByte(b1));
				}
				
				byte[] byteTmp =  parseHexBytes(Integer.toHexString(64));
				for (byte b1 : byteTmp) {
					System.out.println("llll intToByte:" +b1);
				}
				
				System.out.print("zzzzzzzt: 64 byte:"+intToByte(64) + " hex2Bytes:" + parseHexBytes(String.valueOf(64)));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			
		// Splits "07:30" into hour 7 and minute 30.
		String dddd0 = "07:30";
		String[] bbb = dddd0.split(":");
		int cccc = Integer.valueOf(bbb[0]);
		int zzz = Integer.valueOf(bbb[1]);
		
		System.out.println("llll intToByte11010011010tttt:" +cccc + " minute:"+zzz);
		
		
		String sleepTime = "11111111" ;
		// Radix-2 parse, so "11111111" prints 255.
		System.out.println(Integer.valueOf(sleepTime, 2).toString());
		String time= "00010101" ;
		System.out.println(new StringBuffer(time).reverse().toString());
		
		
		String value = "0432";
		System.out.println(value.replace(String.valueOf(3), "")+ " : "+Integer.parseInt(String.valueOf(value.charAt(3))));
		
		
		int[] value1 = new int[]{6,3,4,7};
		Arrays.sort(value1);
		StringBuilder box = new StringBuilder();
		for (int i =0; i<value1.length; i++) {
			box.append(value1[i]);
		}
		System.out.println(box.toString() + " templist:"+value1.toString() );
		
		byte value2 = (byte) 0x8C;
		System.out.println("ddddd:"+value2);
		
		byte[] tmps2 = parseHexBytes("dddd");
		byte[] data100 = hexStringToBytes("dddd1");
		String dataTmp = toHexString(tmps2);
		System.out.println("ddddd:"+ tmps2 +" "+ data100 +" byteToStr(data100);:"+toHexString(tmps2) +" "+toHexString(data100) );
		
		System.out.println("kiro:0 : 0 : 1");
		String.valueOf("");
		
		int userResistance = -134;
		// Cube root of |-134| / 50 = 2.68, roughly 1.389, which is negated below.
		float resistenSe = (float) Math.pow(Math.abs(userResistance) / (float) 50, 1f / 3);
		System.out.println("kiro  userResistance:"+ resistenSe);
		Math.sqrt(Math.abs(resistenSe));
		float resistenSe0 = -resistenSe;
		System.out.println("kiro  resistenSe:"+ resistenSe0);
		
		// 41.3851 + 1.84 - 7.4 - 1.389 is about 34.436; multiplied by 10 and truncated this is
		// 344, printed as 34.4.
		float fatBaseNum = 41.3851f + 0.08f * 23 - 0.0f - 7.4f + resistenSe0;
		System.out.println("kiro11:"+ fatBaseNum);
		int subfatBase = (int) (fatBaseNum*10);
		System.out.println("kiro:"+ subfatBase/10f );
    }  

	/**
	 * Inner class, not static, so creating one needs an instance of BleCommandUtils; it only wraps
	 * one int behind a getter and setter.
	 */
	class IntHolder {
		int value;

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

}
