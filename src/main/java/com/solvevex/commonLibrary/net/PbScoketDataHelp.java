/*
 * Static helpers for framed socket packets laid out as one marker-length byte n, n marker bytes
 * that must spell "mjg", four length bytes, and a body of that length. Received chunks are
 * concatenated with mergePkgData. splitUnderPkgId drops leading bytes before the first marker, and
 * splitUnderPkgLength cuts the buffer down to a single packet. Every header reader goes through
 * isCompletePkgID, so input that is null, shorter than 8 bytes or carries another marker yields
 * -1, false or null.
 */
package com.solvevex.commonLibrary.net;

import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.ByteUtil;

import java.util.Arrays;

public class PbScoketDataHelp {

    private static final String TAG="ScoketDataHelp";
    /**
     * 切割头部不完整包
     */
    public static byte[] splitUnderPkgId(byte[] data){
        // A buffer that already starts with a valid marker is returned unchanged.
        if(isCompletePkgID(data))return data;
        // The search pattern is the length byte built from 3 followed by the three marker bytes, 4
        // bytes in all.
        byte[] head="mjg".getBytes();
        //前缀
        byte[] myChatTag=new byte[head.length+1];
        byte[] tagLength= {ByteUtil.intToByte(head.length)};

        System.arraycopy(tagLength,0,myChatTag,0,tagLength.length);
        System.arraycopy(head,0,myChatTag,1,head.length);

        int   matchIndex=0;
        boolean isMath=false;
        // Every start position where the whole pattern fits is tried, and the first full match
        // wins.
        for (int i = 0; i <= data.length - myChatTag.length; i++) {
            if(data[i]==myChatTag[0]){
                isMath = true;
                for (int i1 = 0; i1 < myChatTag.length; i1++) {
                    if(data[i+i1]!=myChatTag[i1]){
                        isMath = false;
                        break;
                    }
                }
                if(isMath){
                    matchIndex=i;
                    break;
                }
            }
        }
        // Example: 5 stray bytes followed by the pattern returns data from index 5 onward. No
        // match and a match at index 0 both yield null.
        if(matchIndex>0){
            byte[] newData = new byte[data.length-matchIndex];
            System.arraycopy(data,matchIndex,newData,0,newData.length);
            return  newData;
        }
        return null;
    }

    /**
     * 切割长度不完整包
     */
    public static byte[] splitUnderPkgLength(byte[] data){
        // A buffer holding exactly one packet is returned unchanged.
        if(isCompletePkgLength(data))return data;
        int headLength=getPKGHeadLength(data);
        int pkgLength=getPkgLength(data);
        // Rejects an unreadable header, and a declared body longer than the bytes after the 1+n+4
        // header, since that packet is not fully received yet.
        if(headLength<0||pkgLength<0||pkgLength>data.length-(headLength+1+4)){
            AppLog.e(TAG,"包长度错误");
            return null;
        }
        //包头
        byte[] ogHead=Arrays.copyOfRange(data,0,headLength+1+4);
        //包内容
        byte[] pkdData=Arrays.copyOfRange(data,0,ogHead.length+pkgLength);
        return pkdData;
    }



    /**
     * 返回消息包头标识长度
     *
     * @param data 原始数据包
     * @return 头部标识长度
     */
    public static int getPKGHeadLength(byte[] data) {
        if (data == null) {
            return -1;
        }
        // 8 is the smallest header possible with the 3-byte marker: 1 + 3 + 4.
        if (data.length < 8) {
            AppLog.e(TAG,"  包解析错误，包长度过短");
            return -1;
        }
        byte[] markObjArr = Arrays.copyOfRange(data, 0, 1);
        // Returns only the marker length from the first byte, not the whole header size; callers
        // add 1 and 4 themselves.
        return ByteUtil.byteToInt(markObjArr[0]);
    }

    /**
     * 合并分包
     */
    public static byte[] mergePkgData(byte[] pastData,byte[] currentData){
        // Returns null if either side is null; otherwise the bytes of pastData come first,
        // followed by currentData.
        if(pastData==null||currentData==null)return null;
        //计算总包长度
        byte[] pkgIndo=new byte[pastData.length+currentData.length];
        System.arraycopy(pastData,0,pkgIndo,0,pastData.length);
        System.arraycopy(currentData,0,pkgIndo,pastData.length,currentData.length);
        return pkgIndo;
    }






    /**
     * 判断包标识是否完整
     */
    public static boolean isCompletePkgID(byte[] data) {

        if (data == null) {
            return false;
        }
        if (data.length < 8) {
            AppLog.e(TAG,"  包解析错误，包长度过短");
            return false;
        }
        // If the length byte points past the end, copyOfRange pads with zero bytes instead of
        // throwing, and the comparison below then fails.
        byte[] markObjArr = Arrays.copyOfRange(data, 1, ByteUtil.byteToInt(Arrays.copyOfRange(data, 0, 1)[0]) + 1);
        String markStr = new String(markObjArr);
        if (!"mjg".equals(markStr)) {
            AppLog.e(TAG,"包标示错误");
            return false;
        }
        return true;
    }


    /**
     * 获取包长度
     */
    public static int getPkgLength(byte[] data) {
         if (isCompletePkgID(data)) {//获取成功
             byte[] markObjArr = Arrays.copyOfRange(data, 0, 1);
             int pkgMarkLength = ByteUtil.byteToInt(markObjArr[0]);
             // The four bytes right after the marker hold the body length, decoded by
             // ByteUtil.toInt.
             byte[] pakLengthArr = Arrays.copyOfRange(data, 1 + pkgMarkLength, 1 + pkgMarkLength + 4);
             return ByteUtil.toInt(pakLengthArr);
         }
         return -1;
     }

    /**
     * 获取包总长度
     */
    public static int getPkgAllLength(byte[] data) {
         if (isCompletePkgID(data)) {//获取成功
             byte[] markObjArr = Arrays.copyOfRange(data, 0, 1);
             int pkgMarkLength = ByteUtil.byteToInt(markObjArr[0]);
             byte[] pakLengthArr = Arrays.copyOfRange(data, 1 + pkgMarkLength, 1 + pkgMarkLength + 4);
             // Example: marker length 3 and body length 10 give 1 + 3 + 4 + 10 = 18.
             return 1 + pkgMarkLength + 4 + ByteUtil.toInt(pakLengthArr);
         }
         return -1;
     }



    /**
     * 获取包长度是否完整
     */
    public static boolean isCompletePkgLength(byte[] data) {
         if (isCompletePkgID(data)) {//获取成功
             byte[] markObjArr = Arrays.copyOfRange(data, 0, 1);
             int pkgMarkLength = ByteUtil.byteToInt(markObjArr[0]);
             byte[] pakLengthArr = Arrays.copyOfRange(data, 1 + pkgMarkLength, 1 + pkgMarkLength + 4);
             int pkgAllMarkLength = 1 + pkgMarkLength + 4;
             // Requires exact equality, so a buffer holding extra bytes of a following packet also
             // counts as incomplete.
             return data.length==(pkgAllMarkLength+ByteUtil.toInt(pakLengthArr));
         }
         return false;
     }



}
