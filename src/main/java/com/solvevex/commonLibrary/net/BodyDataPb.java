/*
 * Encodes and decodes the body of a socket message: a header of format, status, number,
 * instruction and module, followed by protobuf bytes, in the order the class comment lists.
 * Instances are fixed once built through Builder. toByteData writes the fields in that order, and
 * toData reads them back into a new instance, leaving the one it is called on untouched, so a
 * blank instance can serve as the decoder. The DEF_CODE value marks a field that toByteData
 * refuses to encode.
 */
package com.solvevex.commonLibrary.net;

import com.solvevex.baseLibrary.utils.ByteUtil;

import java.util.Arrays;

/****************
 *
 * 发送pb消息体
 *  1 字节（1） format
 *   4 字节（4） status
 *   4 字节（4） number
 *   4 字节（4） instruction
 *   1 字节（1） module
 *   N 字节       pbData
 */

public class BodyDataPb implements PbBaseScoketData<BodyDataPb> {
    /**
     * Any header field equal to this value makes toByteData return null. Builder fields start at
     * 0, not -1, so a field left unset on the builder is encoded as 0.
     */
    private static final int DEF_CODE = -1;
    private int format = DEF_CODE;
    private int status = DEF_CODE;
    private int number = DEF_CODE;
    private int instruction = DEF_CODE;
    private int module = DEF_CODE;
    private byte[] pbData;

    private BodyDataPb(Builder builder){
        this.format = builder.format;
        this.status = builder.status;
        this.number = builder.number;
        this.instruction = builder.instruction;
        this.module = builder.module;
        this.pbData = builder.pbData;
    }

    public int getFormat() {
        return format;
    }

    public int getStatus() {
        return status;
    }

    public int getNumber() {
        return number;
    }

    public int getInstruction() {
        return instruction;
    }

    public int getModule() {
        return module;
    }

    public byte[] getPbData() {
        return pbData;
    }

    @Override
    public byte[] toByteData() {
        // Each field is checked before it is converted, so a single -1 anywhere yields null rather
        // than a short array.
        if(this.format == DEF_CODE){
            return null;
        }
        byte b_format = ByteUtil.intToByte(this.format);
        if(this.status == DEF_CODE){
            return null;
        }
        byte[] b_status = ByteUtil.intToByteArray(this.status);

        if(this.number == DEF_CODE){
            return null;
        }
        byte[] b_number = ByteUtil.intToByteArray(this.number);

        if(this.instruction == DEF_CODE){
            return null;
        }
        byte[] b_instruction = ByteUtil.intToByteArray(this.instruction);

       if(this.module == DEF_CODE){
            return null;
        }
        byte b_module = ByteUtil.intToByte(this.module);

       if(this.pbData == null){
            return null;
        }
        byte[] b_pbData = this.pbData;

        // format 与 module 各占 1 字节
        int len = 2 + b_status.length +  b_number.length +  b_instruction.length + b_pbData.length;
        // Sizes come from the arrays ByteUtil returns, so len always matches what is copied. With
        // four-byte ints and a 10-byte payload, len = 2 + 4 + 4 + 4 + 10 = 24.
        byte[] data = new byte[len];
        int index = 0;
        data[index] = b_format;
        index += 1;
        System.arraycopy(b_status, 0, data, index, b_status.length);
        index +=  b_status.length;
        System.arraycopy(b_number, 0, data, index, b_number.length);
        index +=  b_number.length;
        System.arraycopy(b_instruction, 0, data, index, b_instruction.length);
        index += b_instruction.length;
        // The module byte comes after the instruction, so the payload starts at offset 14 when
        // each int takes four bytes.
        data[index] = b_module;
        index += 1;
        System.arraycopy(b_pbData, 0, data, index, b_pbData.length);
        return data;

    }

    @Override
    public BodyDataPb toData(byte[] bytesData) {
        // 1 + 4 + 4 + 4 + 1 = 14 bytes is the fixed header; a null array or anything shorter
        // decodes to null.
        if(bytesData == null || bytesData.length < 1 + 4 + 4 + 4 + 1){
            return null;
        }
        int start=0;
        // Copying a one-byte range and taking element 0 reads the same byte as bytesData[start].
        byte bformat = Arrays.copyOfRange(bytesData,start,start+1)[0];
        int format = ByteUtil.byteToInt(bformat);
        start += 1;

        byte[] bstatus = Arrays.copyOfRange(bytesData,start,start+4);
        int status = ByteUtil.byteArrayToInt(bstatus);
        start += bstatus.length;

        byte[] bnumber = Arrays.copyOfRange(bytesData,start,start+4);
        int number = ByteUtil.byteArrayToInt(bnumber);
        start += bnumber.length;


        byte[] binstruction = Arrays.copyOfRange(bytesData,start,start+4);
        int instruction = ByteUtil.byteArrayToInt(binstruction);
        start += binstruction.length;

        byte bmodule = Arrays.copyOfRange(bytesData,start,start+1)[0];
        int module = ByteUtil.byteToInt(bmodule);
        start += 1;
        // A message of exactly 14 bytes gets an empty payload rather than null, so toByteData will
        // not reject the result for its payload. A 20-byte message gets bytes 14 to 19.
        byte[] bpbData = new byte[]{};
        if(start != bytesData.length){
            bpbData = Arrays.copyOfRange(bytesData,start,bytesData.length) ;
        }

        BodyDataPb bodyDataPb = new Builder().pbData(bpbData).module(module).instruction(instruction).status(status).number(number).format(format).build();
        return bodyDataPb;
    }

    @Override
    public String toString() {
        return "BodyData{" +
                "format=" + format +
                ", status=" + status +
                ", number=" + number +
                ", instruction=" + instruction +
                ", module=" + module +
                ", pbData=" + Arrays.toString(pbData) +
                '}';
    }

    /**
     * Mutable holder for the header values. build copies them into a new BodyDataPb, and the
     * payload array is shared with it, not copied.
     */
    public static final class Builder {
        private int format;
        private int status;
        private int number;
        private int instruction;
        private int module;
        private byte[] pbData;

        public Builder format(int format) {
            this.format = format;
            return this;
        }
        public Builder status(int status) {
            this.status = status;
            return this;
        }
        public Builder number(int number) {
            this.number = number;
            return this;
        }
        public Builder instruction(int instruction) {
            this.instruction = instruction;
            return this;
        }
        public Builder module(int module) {
            this.module = module;
            return this;
        }
        public Builder pbData(byte[] pbData) {
            this.pbData = pbData;
            return this;
        }

        public BodyDataPb build() {
            return new BodyDataPb(this);
        }
    }
}
