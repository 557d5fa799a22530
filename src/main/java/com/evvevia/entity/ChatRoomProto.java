/*
 * Defines three protobuf message types with builders: a request holding one int32, a response
 * holding a bool and three int32 values, and a list holding an int32 plus a map from int32 keys to
 * int32 values. The static block of the outer class builds the file descriptor from a serialized
 * form. It then derives a descriptor and a reflection accessor table for each type, and every
 * message and builder reads these later. Messages have no setters: either the parser fills them
 * while reading wire tags in a loop, or a builder's buildPartial copies its fields in.
 * Serialization writes only values that differ from zero or false, and each message caches its
 * size and hash code after the first computation.
 */
package com.evvevia.entity;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Holds the file descriptor and the per-type descriptors and accessor tables that the nested
 * message classes read. The private constructor prevents instances.
 */
public final class ChatRoomProto {
    /**
     * Each is assigned exactly once in the static block below. Every message and builder returns
     * these from getDescriptor and internalGetFieldAccessorTable, so they must be set before any
     * of those types is used.
     */
    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_ChatRoomList_OptEntry_descriptor;
    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_ChatRoomList_descriptor;
    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_ChatRoomRsp_descriptor;
    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_ChatSwitchRoomReq_descriptor;
    /**
     * Each table receives camel-case field names. ensureFieldAccessorsInitialized later uses them
     * to find getter and setter methods by reflection on the message and builder classes, so a
     * name with no matching method breaks reflective access to that field.
     */
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_evvevia_entity_ChatRoomList_OptEntry_fieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_evvevia_entity_ChatRoomList_fieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_evvevia_entity_ChatRoomRsp_fieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_evvevia_entity_ChatSwitchRoomReq_fieldAccessorTable;
    /**
     * Not final because it is assigned from inside the assigner callback rather than directly in
     * the static block.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // The whole file descriptor is held as one serialized string. The protobuf runtime parses
        // it, not this class.
        String[] descriptorData = new String[1];
        descriptorData[0] = "\n\017chat_room.proto\022\026com.chatlibrary.entity\"#\n\021ChatSwitchRoomReq\022\016\n\006roomId\030\001 \001(\005\"Q\n\013ChatRoomRsp\022\017\n\007cooling\030\001 \001(\b\022\016\n\006remain\030\002 \001(\005\022\016\n\006roomId\030\003 \001(\005\022\021\n\troom_nums\030\004 \001(\005\"\210\001\n\fChatRoomList\022\020\n\bmax_nums\030\001 \001(\005\022:\n\003opt\030\002 \003(\0132-.com.chatlibrary.entity.ChatRoomList.OptEntry\032*\n\bOptEntry\022\013\n\003key\030\001 \001(\005\022\r\n\005value\030\002 \001(\005:\0028\001B\017B\rChatRoomProtob\006proto3";
        // The runtime calls this once with the built descriptor. Storing it here is what makes
        // getDescriptor return a value in the lines that follow. Returning null supplies no
        // extension registry.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
        {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ChatRoomProto.descriptor = root;
                return null;
            }
        };
        // Empty because the descriptor depends on no other descriptor files.
        Descriptors.FileDescriptor[] dependencies = new Descriptors.FileDescriptor[0];
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, dependencies, assigner);
        // The indices 0, 1 and 2 passed to getMessageTypes must follow the order of message types
        // inside descriptorData. If that order changes while these indices stay the same, each
        // class is bound to the wrong descriptor.
        internal_static_com_evvevia_entity_ChatSwitchRoomReq_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_com_evvevia_entity_ChatSwitchRoomReq_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_evvevia_entity_ChatSwitchRoomReq_descriptor, new String[]{"RoomId"});
        internal_static_com_evvevia_entity_ChatRoomRsp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
        internal_static_com_evvevia_entity_ChatRoomRsp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_evvevia_entity_ChatRoomRsp_descriptor, new String[]{"Cooling", "Remain", "RoomId", "RoomNums"});
        internal_static_com_evvevia_entity_ChatRoomList_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
        internal_static_com_evvevia_entity_ChatRoomList_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_evvevia_entity_ChatRoomList_descriptor, new String[]{"MaxNums", "Opt"});
        // The map entry type is nested inside the list type, so it comes from that descriptor's
        // nested types rather than from the file's top-level types.
        internal_static_com_evvevia_entity_ChatRoomList_OptEntry_descriptor = (Descriptors.Descriptor)internal_static_com_evvevia_entity_ChatRoomList_descriptor.getNestedTypes().get(0);
        internal_static_com_evvevia_entity_ChatRoomList_OptEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_evvevia_entity_ChatRoomList_OptEntry_descriptor, new String[]{"Key", "Value"});
    }

    private ChatRoomProto() {
    }

    /**
     * Casts to reach the lite overload, which registers nothing, so both overloads leave the
     * registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    /**
     * After class loading this is the descriptor stored by the assigner above. The static block
     * itself calls this only after internalBuildGeneratedFileFrom has run.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Message with an int32 at field number 1 and a map at field number 2 from int32 keys to int32
     * values. The map is kept in a MapField that may stay null, and every read goes through
     * internalGetOpt so that a null field reads as an empty map.
     */
    public static final class ChatRoomList extends GeneratedMessageV3
            implements ChatRoomProto.ChatRoomListOrBuilder {
        public static final int MAX_NUMS_FIELD_NUMBER = 1;
        public static final int OPT_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Zero-valued instance with no map. It is returned by getDefaultInstance, and toBuilder
         * and mergeFrom use it in identity checks.
         */
        private static final ChatRoomList DEFAULT_INSTANCE = new ChatRoomList();
        /**
         * Every parseFrom overload ends here. The parser delegates to the stream constructor, and
         * the AbstractParser base adds the byte-array, ByteString and stream front ends.
         */
        private static final Parser<ChatRoomList> PARSER = new AbstractParser<ChatRoomList>() {
            public ChatRoomProto.ChatRoomList parsePartialFrom(CodedInputStream input,
                                                               ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ChatRoomProto.ChatRoomList(input, extensionRegistry);
            }
        };
        private int bitField0_;
        /**
         * -1 means not yet checked and 1 means checked. No code in this class stores 0.
         */
        private byte memoizedIsInitialized = -1;
        private int maxNums_;
        /**
         * Null until the parser meets the first map entry or a builder hands its map over in
         * buildPartial.
         */
        private MapField<Integer, Integer> opt_;

        /**
         * Called only from Builder.buildPartial, which assigns the fields after this returns.
         */
        private ChatRoomList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Builds the default value. opt_ stays null, which internalGetOpt treats as an empty map.
         */
        private ChatRoomList() {
            this.maxNums_ = 0;
        }

        /**
         * Always returns the empty set, because the parse loop skips unrecognized fields instead
         * of recording them.
         */
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads tags until tag 0, which marks the end of input, or until skipField returns false
         * on an end-group tag. Each tag equals field number × 8 + wire type: 8 is field 1 as a
         * varint, and 18 is field 2 as length-delimited (2 × 8 + 2). When a scalar tag appears
         * again, the later value overwrites the earlier one.
         */
        private ChatRoomList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // Bit 0x2 records that opt_ was created during this parse. This allocates the map
            // once, and later entries are added to the same map.
            int mutableBitField = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.maxNums_ = input.readInt32();
                            break;
                        case 18:
                            if ((mutableBitField & 0x2) != 0x2) {
                                this.opt_ = MapField.newMapField(OptDefaultEntryHolder.defaultEntry);
                                mutableBitField |= 0x2;
                            }
                            // Each map entry arrives as its own embedded message carrying a key
                            // and a value. A missing key or value takes the entry default of 0.
                            MapEntry<Integer, Integer> entry = input.readMessage(OptDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                            // put overwrites, so when a key repeats the later value wins: entries
                            // {1:5} and then {1:9} leave key 1 mapped to 9.
                            this.opt_.getMutableMap().put(entry.getKey(), entry.getValue());
                            break;
                        default:
                            // Unknown fields are consumed and discarded so that parsing continues
                            // past them.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets a caller such as Builder.mergeFrom keep
                // the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O errors are wrapped so that every failure leaves as
                // InvalidProtocolBufferException with the partial message attached.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure.
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomList_descriptor;
        }

        /**
         * Case 2 has no body, so field number 2 falls out of the switch and reaches the return.
         * Any other number hits default and throws. Reflection calls this for map fields, and 2 is
         * this type's only map field.
         */
        protected MapField internalGetMapField(int number) {
            switch (number) {
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
                case 2:
            }
            return internalGetOpt();
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // The first call resolves the accessor methods by reflection, and later calls reuse
            // them.
            return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomList_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatRoomList.class, Builder.class);
        }

        public int getMaxNums() {
            return this.maxNums_;
        }

        private MapField<Integer, Integer> internalGetOpt() {
            // Returns an empty map field when opt_ is null, so readers never see null. That empty
            // field is not stored back into opt_.
            return this.opt_ == null ? MapField.emptyMapField(OptDefaultEntryHolder.defaultEntry) : this.opt_;
        }

        public int getOptCount() {
            return internalGetOpt().getMap().size();
        }

        public boolean containsOpt(int key) {
            // The key is boxed and compared by value, so any int, including a negative one, can be
            // looked up.
            return internalGetOpt().getMap().containsKey(Integer.valueOf(key));
        }

        /**
         * Returns the same map as getOptMap.
         */
        @Deprecated
        public Map<Integer, Integer> getOpt() {
            return getOptMap();
        }

        /**
         * Read-only view of the entries. Writes go through the builder's putOpt, removeOpt and
         * clearOpt.
         */
        public Map<Integer, Integer> getOptMap() {
            return internalGetOpt().getMap();
        }

        /**
         * Looks the key up once to test for presence and again to fetch the value. With map {3:7},
         * key 3 returns 7, and key 4 with default -1 returns -1.
         */
        public int getOptOrDefault(int key, int defaultValue) {
            Map<Integer, Integer> map = internalGetOpt().getMap();
            if (map.containsKey(Integer.valueOf(key))) defaultValue = map.get(Integer.valueOf(key)).intValue();
            return defaultValue;
        }

        /**
         * Throws IllegalArgumentException with no message when the key is absent. With map {3:7},
         * key 3 returns 7 and key 4 throws.
         */
        public int getOptOrThrow(int key) {
            Map<Integer, Integer> map = internalGetOpt().getMap();
            if (!map.containsKey(Integer.valueOf(key))) throw new IllegalArgumentException();
            return map.get(Integer.valueOf(key)).intValue();
        }

        /**
         * No field of this type is required, so the check always ends up true. The byte only
         * avoids repeating it.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Field 1 is written only when it is nonzero, so a zero maxNums produces no bytes. The map
         * entries follow, each as a field-2 embedded message. The bytes written here must match
         * what getSerializedSize counts.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.maxNums_ != 0) output.writeInt32(1, this.maxNums_);
            GeneratedMessageV3.serializeIntegerMapTo(output, internalGetOpt(), OptDefaultEntryHolder.defaultEntry, 2);
        }

        /**
         * memoizedSize starts at -1, meaning not yet computed, and the result is cached because
         * the message cannot change. Example: maxNums 10 with one entry {1:3} gives 2 bytes for
         * field 1 (tag plus a one-byte varint) and 6 for the entry (tag, length byte, and 4 bytes
         * for key and value), 8 in total.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;
            size = 0;
            // Negative int32 values are encoded as 10-byte varints, so maxNums -1 costs 11 bytes
            // including the tag.
            if (this.maxNums_ != 0) size = 0 + CodedOutputStream.computeInt32Size(1, this.maxNums_);
            for (Map.Entry<Integer, Integer> entry : internalGetOpt().getMap().entrySet()) {
                // Each entry is rebuilt as a MapEntry only to measure it: tag, length prefix and
                // body.
                size += CodedOutputStream.computeMessageSize(2, OptDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            this.memoizedSize = size;
            return size;
        }

        /**
         * Compares only maxNums and the map contents.
         */
        public boolean equals(final Object obj) {
            if (obj == this) return true;
            // Objects of other types are left to the superclass comparison.
            if (!(obj instanceof ChatRoomList)) return super.equals(obj);
            final ChatRoomList other = (ChatRoomList) obj;
            boolean result = getMaxNums() == other.getMaxNums();
            result = result && internalGetOpt().equals(other.internalGetOpt());
            return result;
        }

        /**
         * A cached 0 means not yet computed, so a message whose hash works out to 0 is recomputed
         * on every call.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptorForType().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + getMaxNums();
            // maxNums always feeds the hash, but the map contributes only when it is non-empty, so
            // an empty map and a null one hash the same.
            if (!internalGetOpt().getMap().isEmpty()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + internalGetOpt().hashCode();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        /**
         * The byte-array and ByteString overloads throw InvalidProtocolBufferException for
         * malformed data.
         */
        public static ChatRoomList parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatRoomList parseFrom(ByteString data,
                                             ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatRoomList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatRoomList parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The stream overloads rethrow the underlying IOException when the failure came from I/O
         * rather than from the data.
         */
        public static ChatRoomList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatRoomList parseFrom(InputStream input,
                                             ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another in one stream. Returns null when the stream is already at its end.
         */
        public static ChatRoomList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChatRoomList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads the rest of the coded stream as a single message.
         */
        public static ChatRoomList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatRoomList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * toBuilder on DEFAULT_INSTANCE takes its first branch, so this returns a fresh empty
         * builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts empty and copies in the prototype's nonzero field and its map entries.
         */
        public static Builder newBuilder(ChatRoomList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Copying is skipped for the default instance, since an empty builder already matches it.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used when this message sits inside a parent builder, which the new builder reports its
         * changes to.
         */
        protected ChatRoomList.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ChatRoomList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatRoomList> parser() {
            return PARSER;
        }

        public Parser<ChatRoomList> getParserForType() {
            return PARSER;
        }

        public ChatRoomList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable counterpart of ChatRoomList. Its opt_ can be shared with a message it built, and
         * internalGetMutableOpt copies it before any write, so a built message never changes
         * afterwards.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ChatRoomProto.ChatRoomList.Builder>
                implements ChatRoomProto.ChatRoomListOrBuilder {
            private int bitField0_;
            private int maxNums_;
            private MapField<Integer, Integer> opt_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomList_descriptor;
            }

            /**
             * Same dispatch as the message's method: number 2 falls through to return the map, and
             * any other number throws.
             */
            protected MapField internalGetMapField(int number) {
                switch (number) {
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                    case 2:
                }
                return internalGetOpt();
            }

            /**
             * Like internalGetMapField, but returns the writable map field, copying it first when
             * a built message still shares it.
             */
            protected MapField internalGetMutableMapField(int number) {
                switch (number) {
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                    case 2:
                }
                return internalGetMutableOpt();
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomList_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatRoomProto.ChatRoomList.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean forceFieldBuilders = ChatRoomProto.ChatRoomList.alwaysUseFieldBuilders;
            }

            /**
             * Clearing goes through internalGetMutableOpt, so a map shared with a built message is
             * replaced by a cleared copy instead of being emptied in place.
             */
            public Builder clear() {
                super.clear();
                this.maxNums_ = 0;
                internalGetMutableOpt().clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomList_descriptor;
            }

            public ChatRoomProto.ChatRoomList getDefaultInstanceForType() {
                return ChatRoomProto.ChatRoomList.getDefaultInstance();
            }

            /**
             * isInitialized always returns true for this type, so build never throws here and
             * returns the same result as buildPartial.
             */
            public ChatRoomProto.ChatRoomList build() {
                ChatRoomProto.ChatRoomList result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            /**
             * Hands the builder's map object to the result and marks it immutable. The builder
             * keeps the same reference, so its next map write goes through a copy. When opt_ is
             * null, the result receives the empty map field from internalGetOpt.
             */
            public ChatRoomProto.ChatRoomList buildPartial() {
                ChatRoomProto.ChatRoomList result = new ChatRoomProto.ChatRoomList(this);
                int fromBitField = this.bitField0_;
                result.maxNums_ = this.maxNums_;
                result.opt_ = internalGetOpt();
                result.opt_.makeImmutable();
                result.bitField0_ = 0;
                // Lets the base class record that the current state has been built before any
                // further change.
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A message of the same type takes the typed merge. Any other message falls back to
             * the reflective merge in the superclass.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ChatRoomProto.ChatRoomList)
                    return mergeFrom((ChatRoomProto.ChatRoomList) other);
                super.mergeFrom(other);
                return this;
            }

            /**
             * The default instance is skipped outright. maxNums is copied only when nonzero, so
             * merging never resets it: a builder holding 10 stays at 10 when merged with 0 and
             * becomes 4 when merged with 4.
             */
            public Builder mergeFrom(ChatRoomProto.ChatRoomList other) {
                if (other == ChatRoomProto.ChatRoomList.getDefaultInstance())
                    return this;

                if (other.getMaxNums() != 0) setMaxNums(other.getMaxNums());
                // Incoming entries are added, and an incoming key replaces the value this builder
                // already holds for it.
                internalGetMutableOpt().mergeFrom(other.internalGetOpt());
                onChanged();
                return this;
            }

            /**
             * If parsing fails partway, the finally block still merges the fields read before the
             * error, and then the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ChatRoomProto.ChatRoomList parsedMessage = null;
                try {
                    parsedMessage = ChatRoomProto.ChatRoomList.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChatRoomProto.ChatRoomList) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the failure came from I/O rather
                    // than from malformed bytes.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) mergeFrom(parsedMessage);
                }
                return this;
            }

            public int getMaxNums() {
                return this.maxNums_;
            }

            public Builder setMaxNums(int value) {
                // Any int is accepted. Setting 0 has the same effect as clearMaxNums, because
                // writeTo omits zero.
                this.maxNums_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaxNums() {
                this.maxNums_ = 0;
                onChanged();
                return this;
            }

            private MapField<Integer, Integer> internalGetOpt() {
                return this.opt_ == null ? MapField.emptyMapField(ChatRoomProto.ChatRoomList.OptDefaultEntryHolder.defaultEntry) : this.opt_;
            }

            /**
             * Reports a change on every call, even when the caller only reads the result. The map
             * is created on first use and copied when it is immutable, which is its state right
             * after buildPartial handed it to a message.
             */
            private MapField<Integer, Integer> internalGetMutableOpt() {
                onChanged();
                if (this.opt_ == null)
                    this.opt_ = MapField.newMapField(ChatRoomProto.ChatRoomList.OptDefaultEntryHolder.defaultEntry);
                // Without this copy, a later put would alter a message that was already built and
                // might already have cached its size and hash.
                if (!this.opt_.isMutable())
                    this.opt_ = this.opt_.copy();
                return this.opt_;
            }

            public int getOptCount() {
                return internalGetOpt().getMap().size();
            }

            public boolean containsOpt(int key) {
                return internalGetOpt().getMap().containsKey(Integer.valueOf(key));
            }

            @Deprecated
            public Map<Integer, Integer> getOpt() {
                return getOptMap();
            }

            public Map<Integer, Integer> getOptMap() {
                return internalGetOpt().getMap();
            }

            /**
             * Same lookup as on the message, but it reads the builder's current map, which may
             * hold unbuilt changes.
             */
            public int getOptOrDefault(int key, int defaultValue) {
                Map<Integer, Integer> map = internalGetOpt().getMap();
                if (map.containsKey(Integer.valueOf(key))) defaultValue = map.get(Integer.valueOf(key)).intValue();
                return defaultValue;
            }

            /**
             * Throws IllegalArgumentException when the key is absent from the builder's current
             * map.
             */
            public int getOptOrThrow(int key) {
                Map<Integer, Integer> map = internalGetOpt().getMap();
                if (!map.containsKey(Integer.valueOf(key))) throw new IllegalArgumentException();
                return map.get(Integer.valueOf(key)).intValue();
            }

            public Builder clearOpt() {
                // Goes through getMutableOpt, so the builder is marked changed and a map shared
                // with a built message is copied before it is cleared.
                getMutableOpt().clear();
                return this;
            }

            public Builder removeOpt(int key) {
                // Removing an absent key leaves the map as it was, but the builder is still
                // reported as changed.
                getMutableOpt().remove(Integer.valueOf(key));
                return this;
            }

            @Deprecated
            public Map<Integer, Integer> getMutableOpt() {
                return internalGetMutableOpt().getMutableMap();
            }

            public Builder putOpt(int key, int value) {
                // Overwrites any value already held for the key: putOpt(2, 5) and then putOpt(2,
                // 8) leaves key 2 mapped to 8.
                getMutableOpt().put(Integer.valueOf(key), Integer.valueOf(value));
                return this;
            }

            public Builder putAllOpt(Map<Integer, Integer> values) {
                // Each incoming entry replaces an existing one with an equal key, and other keys
                // are kept.
                getMutableOpt().putAll(values);
                return this;
            }

            /**
             * No field of this type is required, so the builder always reports itself complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * The argument is ignored. The builder keeps no unknown fields, in line with the
             * message, which always reports an empty set.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        /**
         * The entry prototype is created when this holder is first used, by which point the outer
         * static block has set the entry descriptor. Key and value are both int32 with default 0.
         * The parser, the size computation and serialization all build entries from this one
         * prototype.
         */
        private static final class OptDefaultEntryHolder {
            static final MapEntry<Integer, Integer> defaultEntry = MapEntry.newDefaultInstance(ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomList_OptEntry_descriptor, WireFormat.FieldType.INT32, Integer.valueOf(0), WireFormat.FieldType.INT32, Integer.valueOf(0));
        }
    }

    /**
     * Read-only view shared by ChatRoomList and its builder, so code can read either one without
     * knowing which it holds.
     */
    public static abstract interface ChatRoomListOrBuilder extends MessageOrBuilder {
        public abstract int getMaxNums();

        public abstract int getOptCount();

        public abstract boolean containsOpt(int key);

        @Deprecated
        public abstract Map<Integer, Integer> getOpt();

        public abstract Map<Integer, Integer> getOptMap();

        public abstract int getOptOrDefault(int key, int defaultValue);

        public abstract int getOptOrThrow(int key);
    }

    /**
     * Message with a bool at field number 1 and int32 values at field numbers 2, 3 and 4. It has
     * no maps or nested messages.
     */
    public static final class ChatRoomRsp extends GeneratedMessageV3
            implements ChatRoomProto.ChatRoomRspOrBuilder {
        public static final int COOLING_FIELD_NUMBER = 1;
        public static final int REMAIN_FIELD_NUMBER = 2;
        public static final int ROOMID_FIELD_NUMBER = 3;
        public static final int ROOM_NUMS_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0L;
        private static final ChatRoomRsp DEFAULT_INSTANCE = new ChatRoomRsp();
        /**
         * Every parseFrom overload ends in the stream constructor below.
         */
        private static final Parser<ChatRoomRsp> PARSER = new AbstractParser<ChatRoomRsp>() {
            public ChatRoomProto.ChatRoomRsp parsePartialFrom(CodedInputStream input,
                                                              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ChatRoomProto.ChatRoomRsp(input, extensionRegistry);
            }
        };
        /**
         * -1 means not yet checked and 1 means checked. No code here stores 0.
         */
        private byte memoizedIsInitialized = -1;
        private boolean cooling_;
        private int remain_;
        private int roomId_;
        private int roomNums_;

        private ChatRoomRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * All four fields start at false or 0, which is also the value that writeTo omits.
         */
        private ChatRoomRsp() {
            this.cooling_ = false;
            this.remain_ = 0;
            this.roomId_ = 0;
            this.roomNums_ = 0;
        }

        /**
         * Always empty, because the parse loop skips unrecognized fields without keeping them.
         */
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4, each as a varint (number × 8 + 0). The bool is
         * read as a varint, and any nonzero value reads as true. When a tag repeats, the later
         * value wins.
         */
        private ChatRoomRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.cooling_ = input.readBool();
                            break;
                        case 16:
                            this.remain_ = input.readInt32();
                            break;
                        case 24:
                            this.roomId_ = input.readInt32();
                            break;
                        case 32:
                            this.roomNums_ = input.readInt32();
                            break;
                        default:
                            // An unrecognized tag is skipped. An end-group tag makes skipField
                            // return false, which ends the loop.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly read message lets a merging builder keep what was read
                // before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomRsp_descriptor;
        }

        /**
         * Reflection on the first call resolves getCooling, setRemain and the others from the
         * names given in the static block.
         */
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatRoomRsp.class, Builder.class);
        }

        public boolean getCooling() {
            return this.cooling_;
        }

        public int getRemain() {
            return this.remain_;
        }

        public int getRoomId() {
            return this.roomId_;
        }

        public int getRoomNums() {
            return this.roomNums_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Fields are written in number order, and only when they differ from false or 0.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.cooling_) output.writeBool(1, this.cooling_);
            if (this.remain_ != 0) output.writeInt32(2, this.remain_);
            if (this.roomId_ != 0) output.writeInt32(3, this.roomId_);
            if (this.roomNums_ != 0) output.writeInt32(4, this.roomNums_);
        }

        /**
         * Cached after the first call. Example: cooling true, remain 3, roomId 0 and roomNums 12
         * give 2 + 2 + 0 + 2 = 6 bytes. A negative remain alone takes 11 bytes, because negative
         * int32 values use 10-byte varints.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;
            size = 0;
            if (this.cooling_) size = 0 + CodedOutputStream.computeBoolSize(1, this.cooling_);
            if (this.remain_ != 0) size += CodedOutputStream.computeInt32Size(2, this.remain_);
            if (this.roomId_ != 0) size += CodedOutputStream.computeInt32Size(3, this.roomId_);
            if (this.roomNums_ != 0) size += CodedOutputStream.computeInt32Size(4, this.roomNums_);
            this.memoizedSize = size;
            return size;
        }

        /**
         * Compares all four fields by value. Objects of other types go to the superclass
         * comparison.
         */
        public boolean equals(final Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof ChatRoomRsp)) return super.equals(obj);
            final ChatRoomRsp other = (ChatRoomRsp) obj;
            boolean result = getCooling() == other.getCooling();
            result = result && getRemain() == other.getRemain();
            result = result && getRoomId() == other.getRoomId();
            result = result && getRoomNums() == other.getRoomNums();
            return result;
        }

        /**
         * Every field number and value goes into the hash even when the value is zero. The bool is
         * mixed in through Internal.hashBoolean. A hash that works out to 0 is recomputed on each
         * call.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptorForType().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashBoolean(getCooling());
            hash = 37 * hash + 2;
            hash = 53 * hash + getRemain();
            hash = 37 * hash + 3;
            hash = 53 * hash + getRoomId();
            hash = 37 * hash + 4;
            hash = 53 * hash + getRoomNums();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ChatRoomRsp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatRoomRsp parseFrom(ByteString data,
                                            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatRoomRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatRoomRsp parseFrom(byte[] data,
                                            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The stream overloads rethrow the underlying IOException when reading fails for I/O
         * reasons.
         */
        public static ChatRoomRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatRoomRsp parseFrom(InputStream input,
                                            ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, and returns null if the stream is
         * already at its end.
         */
        public static ChatRoomRsp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChatRoomRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatRoomRsp parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatRoomRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts empty and copies in the prototype's nonzero values.
         */
        public static Builder newBuilder(ChatRoomRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance yields a fresh builder without a merge, because there is nothing to
         * copy.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected ChatRoomRsp.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ChatRoomRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatRoomRsp> parser() {
            return PARSER;
        }

        public Parser<ChatRoomRsp> getParserForType() {
            return PARSER;
        }

        public ChatRoomRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable counterpart of ChatRoomRsp. All four of its fields are scalars copied by value,
         * so built messages share nothing with it.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ChatRoomProto.ChatRoomRsp.Builder>
                implements ChatRoomProto.ChatRoomRspOrBuilder {
            private boolean cooling_;
            private int remain_;
            private int roomId_;
            private int roomNums_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomRsp_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatRoomProto.ChatRoomRsp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean forceFieldBuilders = ChatRoomProto.ChatRoomRsp.alwaysUseFieldBuilders;
            }

            /**
             * Resets the base state and then all four fields to their defaults.
             */
            public Builder clear() {
                super.clear();
                this.cooling_ = false;
                this.remain_ = 0;
                this.roomId_ = 0;
                this.roomNums_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatRoomRsp_descriptor;
            }

            public ChatRoomProto.ChatRoomRsp getDefaultInstanceForType() {
                return ChatRoomProto.ChatRoomRsp.getDefaultInstance();
            }

            /**
             * isInitialized always returns true for this type, so build never throws here.
             */
            public ChatRoomProto.ChatRoomRsp build() {
                ChatRoomProto.ChatRoomRsp result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);

                return result;
            }

            /**
             * Copies the four scalars into a new message. The builder stays usable, and later
             * setters do not affect the result.
             */
            public ChatRoomProto.ChatRoomRsp buildPartial() {
                ChatRoomProto.ChatRoomRsp result = new ChatRoomProto.ChatRoomRsp(this);
                result.cooling_ = this.cooling_;
                result.remain_ = this.remain_;
                result.roomId_ = this.roomId_;
                result.roomNums_ = this.roomNums_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A message of the same type takes the typed merge. Any other message falls back to
             * the reflective merge in the superclass.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ChatRoomProto.ChatRoomRsp)
                    return mergeFrom((ChatRoomProto.ChatRoomRsp) other);
                super.mergeFrom(other);
                return this;
            }

            /**
             * Only true or nonzero values are copied, so merging never resets a field. A builder
             * with cooling true merged with a message whose cooling is false stays true, and
             * remain 5 merged with remain 0 stays 5.
             */
            public Builder mergeFrom(ChatRoomProto.ChatRoomRsp other) {
                if (other == ChatRoomProto.ChatRoomRsp.getDefaultInstance())
                    return this;

                if (other.getCooling()) setCooling(other.getCooling());
                if (other.getRemain() != 0) setRemain(other.getRemain());
                if (other.getRoomId() != 0) setRoomId(other.getRoomId());

                if (other.getRoomNums() != 0) setRoomNums(other.getRoomNums());
                onChanged();
                return this;
            }

            /**
             * On a parse error, the finally block merges the fields read so far before the
             * exception leaves.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ChatRoomProto.ChatRoomRsp parsedMessage = null;
                try {
                    parsedMessage = ChatRoomProto.ChatRoomRsp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChatRoomProto.ChatRoomRsp) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) mergeFrom(parsedMessage);
                }
                return this;
            }

            public boolean getCooling() {
                return this.cooling_;
            }

            /**
             * Setting false has the same effect as clearCooling, because writeTo omits false.
             */
            public Builder setCooling(boolean value) {
                this.cooling_ = value;
                onChanged();
                return this;
            }

            public Builder clearCooling() {
                this.cooling_ = false;
                onChanged();
                return this;
            }

            public int getRemain() {
                return this.remain_;
            }

            /**
             * Any int is accepted. A negative value is legal but costs 10 varint bytes on the
             * wire.
             */
            public Builder setRemain(int value) {
                this.remain_ = value;
                onChanged();
                return this;
            }

            public Builder clearRemain() {
                this.remain_ = 0;
                onChanged();
                return this;
            }

            public int getRoomId() {
                return this.roomId_;
            }

            /**
             * Setting 0 has the same effect as clearRoomId, because writeTo omits zero.
             */
            public Builder setRoomId(int value) {
                this.roomId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRoomId() {
                this.roomId_ = 0;
                onChanged();
                return this;
            }

            public int getRoomNums() {
                return this.roomNums_;
            }

            /**
             * Setting 0 has the same effect as clearRoomNums, because writeTo omits zero.
             */
            public Builder setRoomNums(int value) {
                this.roomNums_ = value;
                onChanged();
                return this;
            }

            public Builder clearRoomNums() {
                this.roomNums_ = 0;
                onChanged();
                return this;
            }

            /**
             * No required fields, so the builder is always complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * The argument is ignored, and no unknown fields are kept.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Read-only view shared by ChatRoomRsp and its builder.
     */
    public static abstract interface ChatRoomRspOrBuilder extends MessageOrBuilder {
        public abstract boolean getCooling();

        public abstract int getRemain();

        public abstract int getRoomId();

        public abstract int getRoomNums();
    }

    /**
     * Message with a single int32 at field number 1.
     */
    public static final class ChatSwitchRoomReq extends GeneratedMessageV3
            implements ChatRoomProto.ChatSwitchRoomReqOrBuilder {
        public static final int ROOMID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ChatSwitchRoomReq DEFAULT_INSTANCE = new ChatSwitchRoomReq();
        /**
         * Every parseFrom overload ends in the stream constructor below.
         */
        private static final Parser<ChatSwitchRoomReq> PARSER = new AbstractParser<ChatSwitchRoomReq>() {
            public ChatRoomProto.ChatSwitchRoomReq parsePartialFrom(CodedInputStream input,
                                                                    ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ChatRoomProto.ChatSwitchRoomReq(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int roomId_;

        private ChatSwitchRoomReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * roomId starts at 0, which writeTo treats as absent.
         */
        private ChatSwitchRoomReq() {
            this.roomId_ = 0;
        }

        /**
         * Always empty, because unrecognized fields are skipped during parsing.
         */
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Tag 8 is field 1 as a varint, and every other tag is skipped. If tag 8 repeats, the last
         * value read is kept.
         */
        private ChatSwitchRoomReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.roomId_ = input.readInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partial message lets a merging builder keep a roomId read before
                // the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ChatRoomProto.internal_static_com_evvevia_entity_ChatSwitchRoomReq_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatRoomProto.internal_static_com_evvevia_entity_ChatSwitchRoomReq_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatSwitchRoomReq.class, Builder.class);
        }

        public int getRoomId() {
            return this.roomId_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * A zero roomId writes nothing, so the default message serializes to zero bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.roomId_ != 0) output.writeInt32(1, this.roomId_);
        }

        /**
         * Cached after the first call. Example: roomId 5 takes a 1-byte tag plus a 1-byte varint,
         * 2 bytes in all. roomId 300 needs a 2-byte varint, 3 bytes in all.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;
            size = 0;
            if (this.roomId_ != 0) size = 0 + CodedOutputStream.computeInt32Size(1, this.roomId_);
            this.memoizedSize = size;
            return size;
        }

        /**
         * Objects of the same type are equal exactly when their roomId values match. Other types
         * go to the superclass.
         */
        public boolean equals(final Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof ChatSwitchRoomReq)) return super.equals(obj);
            ChatSwitchRoomReq other = (ChatSwitchRoomReq) obj;
            return getRoomId() == other.getRoomId();
        }

        /**
         * A cached 0 means not computed, so a hash of 0 is recomputed on each call.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptorForType().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + getRoomId();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ChatSwitchRoomReq parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatSwitchRoomReq parseFrom(ByteString data,
                                                  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatSwitchRoomReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChatSwitchRoomReq parseFrom(byte[] data,
                                                  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatSwitchRoomReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatSwitchRoomReq parseFrom(InputStream input,
                                                  ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, and returns null at end of
         * stream.
         */
        public static ChatSwitchRoomReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChatSwitchRoomReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChatSwitchRoomReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChatSwitchRoomReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts empty and copies the prototype's roomId if it is nonzero.
         */
        public static Builder newBuilder(ChatSwitchRoomReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected ChatRoomProto.ChatSwitchRoomReq.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ChatSwitchRoomReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChatSwitchRoomReq> parser() {
            return PARSER;
        }

        public Parser<ChatSwitchRoomReq> getParserForType() {
            return PARSER;
        }

        public ChatSwitchRoomReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable counterpart of ChatSwitchRoomReq, holding only the room id.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements ChatRoomProto.ChatSwitchRoomReqOrBuilder {
            private int roomId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatSwitchRoomReq_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatSwitchRoomReq_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatRoomProto.ChatSwitchRoomReq.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean forceFieldBuilders = ChatRoomProto.ChatSwitchRoomReq.alwaysUseFieldBuilders;
            }

            /**
             * Resets the base state and sets roomId back to 0.
             */
            public Builder clear() {
                super.clear();
                this.roomId_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ChatRoomProto.internal_static_com_evvevia_entity_ChatSwitchRoomReq_descriptor;
            }

            public ChatRoomProto.ChatSwitchRoomReq getDefaultInstanceForType() {
                return ChatRoomProto.ChatSwitchRoomReq.getDefaultInstance();
            }

            /**
             * isInitialized always returns true for this type, so build never throws here.
             */
            public ChatRoomProto.ChatSwitchRoomReq build() {
                ChatRoomProto.ChatSwitchRoomReq result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);

                return result;
            }

            /**
             * Copies roomId into a new message. Later setters on the builder do not affect it.
             */
            public ChatRoomProto.ChatSwitchRoomReq buildPartial() {
                ChatRoomProto.ChatSwitchRoomReq result = new ChatRoomProto.ChatSwitchRoomReq(this);
                result.roomId_ = this.roomId_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A message of the same type takes the typed merge. Any other message falls back to
             * the reflective merge in the superclass.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ChatRoomProto.ChatSwitchRoomReq)
                    return mergeFrom((ChatRoomProto.ChatSwitchRoomReq) other);
                super.mergeFrom(other);
                return this;
            }

            /**
             * A zero roomId in other leaves this builder's value in place: a builder holding 7
             * stays at 7.
             */
            public Builder mergeFrom(ChatRoomProto.ChatSwitchRoomReq other) {
                if (other == ChatRoomProto.ChatSwitchRoomReq.getDefaultInstance())
                    return this;

                if (other.getRoomId() != 0) setRoomId(other.getRoomId());
                onChanged();
                return this;
            }

            /**
             * On a parse error, a roomId read before the failure is merged in before the exception
             * propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ChatRoomProto.ChatSwitchRoomReq parsedMessage = null;
                try {
                    parsedMessage = ChatRoomProto.ChatSwitchRoomReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChatRoomProto.ChatSwitchRoomReq) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) mergeFrom(parsedMessage);
                }
                return this;
            }

            public int getRoomId() {
                return this.roomId_;
            }

            /**
             * Any int is accepted. Setting 0 has the same effect as clearRoomId.
             */
            public Builder setRoomId(int value) {
                this.roomId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRoomId() {
                this.roomId_ = 0;
                onChanged();
                return this;
            }

            /**
             * No required fields, so the builder is always complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * The argument is ignored, and no unknown fields are kept.
             */
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Read-only view shared by ChatSwitchRoomReq and its builder.
     */
    public static abstract interface ChatSwitchRoomReqOrBuilder extends MessageOrBuilder {
        public abstract int getRoomId();
    }
}
