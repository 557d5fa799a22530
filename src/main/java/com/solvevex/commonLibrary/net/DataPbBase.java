/*
 * Frames a body for the socket: a one-byte length of the package ID, the ID bytes, a four-byte
 * length, the body, then a four-byte verification value, as the class comment lists. toByteData
 * builds that frame from a Builder-made instance. toData splits received bytes back into a new
 * instance, so a blank one can act as the parser. The length field counts the body plus the
 * trailing verification value, and the constructor derives it from the body instead of taking it
 * from callers.
 */
package com.solvevex.commonLibrary.net;

import com.solvevex.baseLibrary.utils.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 *  socket 数据格式
 *  1 字节 头部协议名字占用的长度
 *  N 字节 头部协议名
 *  4 字节 包长度 sword型
 *  N 字节 body
 *  4 字节 包验证消息 sword型
 */
public class DataPbBase implements PbBaseScoketData<DataPbBase> {
    private static final String TAG = "DataPbBase";
    public static final String PKG_ID_CODE = "mjg";
    private static final int DEF_CODE = -1;

    private String pkgId = PKG_ID_CODE;
    private int pkgLegth = DEF_CODE;
    private byte[] bodyData;
    private int pkgHashCode = DEF_CODE;
    private boolean isPKG = true;

    public boolean isPKG() {
        return isPKG;
    }

    private DataPbBase(Builder builder) {
        this.pkgId = builder.pkgId;
        this.bodyData = builder.bodyData;
        if( this.bodyData == null){
            this.pkgLegth = DEF_CODE;
        }else{
            // The four extra bytes are the verification value, so a 24-byte body gives a pkgLegth
            // of 28.
            this.pkgLegth = this.bodyData.length + 4;
        }
        this.pkgHashCode = builder.pkgHashCode;
        this.isPKG = builder.isPKG;
    }

    public String getPkgId() {
        return pkgId;
    }

    public int getPkgLegth() {
        return pkgLegth;
    }

    public byte[] getBodyData() {
        return bodyData;
    }

    public int getPkgHashCode() {
        return pkgHashCode;
    }

    @Override
    public byte[] toByteData(){
        // 包头
        byte[] b_pkgId = new byte[]{};
        try {
            b_pkgId = this.pkgId.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The hash is written as given, including the -1 default when the builder never set one.
        byte[] b_pkgVerify = ByteUtil.intToByteArray(pkgHashCode);     // 4
        int bodyLen = this.pkgLegth;
        if(bodyLen == DEF_CODE){
            return null;
        }
        byte[] b_bodyLen = ByteUtil.intToByteArray(this.pkgLegth);


        // With pkgId "mjg" (three UTF-8 bytes) and a 24-byte body, len = 1 + 3 + 4 + 28 = 36.
        // pkgLegth covers both the body and the verification value copied last.
        int len = 1 + b_pkgId.length + b_bodyLen.length + this.pkgLegth;
        byte[] data = new byte[len];

        int index = 0;
        // The first byte records how many ID bytes follow; toData reads it back as keyLen.
        System.arraycopy(new byte[]{ByteUtil.intToByte(b_pkgId.length)}, 0, data, 0, 1);

        index += 1;
        System.arraycopy(b_pkgId, 0, data, index, b_pkgId.length);
        index +=  b_pkgId.length;

        System.arraycopy(b_bodyLen, 0, data, index, b_bodyLen.length);
        index +=  b_bodyLen.length;

        System.arraycopy(bodyData, 0, data, index, bodyData.length);
        index +=  bodyData.length;
        System.arraycopy(b_pkgVerify, 0, data, index, b_pkgVerify.length);

        return data;
    }

    @Override
    public DataPbBase toData(byte[] bytes) {
        if(bytes == null || bytes.length < 1 || !PbScoketDataHelp.isCompletePkgID(bytes)){
            return null;
        }
        int keyLen = ByteUtil.byteToInt(bytes[0]);
        // The frame must hold the ID plus the length and verification fields, which take eight
        // bytes beyond it.
        if(keyLen < 0 || bytes.length < 1 + keyLen + 4 + 4){
            return null;
        }
        byte[] b_key = Arrays.copyOfRange(bytes,1,1+keyLen);
        int start = 1 + b_key.length;
        byte[] b_body_len = Arrays.copyOfRange(bytes,start,start+4);
        start += b_body_len.length;
        int body_len = ByteUtil.toInt(b_body_len);
        // The body is taken by position: everything between the length field and the final four
        // bytes. For a 36-byte frame with a three-byte ID, that is bytes 8 to 31, and the
        // verification value is bytes 32 to 35.
        byte[] b_body_data = Arrays.copyOfRange(bytes,start,bytes.length-4);
        start += bytes.length - start - 4;
        byte[] b_verify = Arrays.copyOfRange(bytes,start,start+4);

        // pkgId is rebuilt with ByteUtil.byteArrToHexString, not decoded as UTF-8 the way
        // toByteData encoded it.
        String pkgId =  ByteUtil.byteArrToHexString(b_key);
        int pkgHashCode = ByteUtil.toInt(b_verify);


        DataPbBase data = new Builder().pkgId(pkgId).pkgHashCode(pkgHashCode).bodyData(b_body_data).build();
        return data;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "pkgId=" + pkgId +
                ", pkgLegth=" + pkgLegth +
                ", bodyData=" + Arrays.toString(bodyData) +
                ", pkgHashCode=" + pkgHashCode +
                '}';
    }

    public static final class Builder {
        private String pkgId = PKG_ID_CODE;
        private byte[] bodyData;
        private int pkgHashCode = DEF_CODE;
        private boolean isPKG = true;

        public Builder isPKG(boolean isPKG) {
            this.isPKG = isPKG;
            return this;
        }

        public Builder pkgId(String pkgId) {
            this.pkgId = pkgId;
            return this;
        }

        public Builder bodyData(byte[] bodyData) {
            this.bodyData = bodyData;
            return this;
        }

        public Builder pkgHashCode(int pkgHashCode) {
            this.pkgHashCode = pkgHashCode;
            return this;
        }

        public DataPbBase build() {
            return new DataPbBase(this);
        }
    }

}
