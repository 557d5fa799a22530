/*
 * Immutable after build: every field is copied from the builder and is only read afterwards. The
 * pb byte array is stored and returned by reference, so a change to the array given to the
 * builder, or to the one returned by getPbData or toByte, shows up in this event. toString prints
 * every byte through Arrays.toString.
 */
package com.solvevex.commonLibrary.event;

import com.solvevex.baseLibrary.event.EventData;

import java.util.Arrays;

/**
 * 一个 protobuf 包（发出或收到）：模块号、指令号、事件 type/tag、结果码和 pb 数据。
 * toData() 返回自身，toByte() 返回 pb 数据。
 */
public class PbEventData implements EventData {
    /**
     * eventType and eventTag have no getters and appear only in toString.
     */
    private String eventType;
    private String eventTag;
    private int instruction;
    private int module;
    private int resultCode;
    private byte[] pbData;

    private PbEventData(Builder builder) {
        this.eventType = builder.eventType;
        this.eventTag = builder.eventTag;
        this.instruction = builder.instruction;
        this.module = builder.module;
        this.resultCode = builder.resultCode;
        this.pbData = builder.pbData;
    }

    public int getInstruction() {
        return instruction;
    }

    public int getModule() {
        return module;
    }

    public int getResultCode() {
        return resultCode;
    }

    public byte[] getPbData() {
        return pbData;
    }

    @Override
    public <T> T toData() {
        // Returning this lets a subscriber get the whole packet from toData, with its module,
        // instruction and result code, not just the bytes.
        return (T) this;
    }

    @Override
    public byte[] toByte() {
        return pbData;
    }

    @Override
    public String toString() {
        return "PbEventData{" +
                "eventType='" + eventType + '\'' +
                ", eventTag='" + eventTag + '\'' +
                ", instruction=" + instruction +
                ", module=" + module +
                ", resultCode=" + resultCode +
                ", pbData=" + Arrays.toString(pbData) +
                '}';
    }

    /**
     * Fields left unset stay 0 or null, and build does no checks, so a packet with null pbData can
     * be built; toByte then returns null.
     */
    public static final class Builder {
        private String eventType;
        private String eventTag;
        private int instruction;
        private int module;
        private int resultCode;
        private byte[] pbData;

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder eventTag(String eventTag) {
            this.eventTag = eventTag;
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

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder pbData(byte[] pbData) {
            this.pbData = pbData;
            return this;
        }

        public PbEventData build() {
            return new PbEventData(this);
        }
    }
}
