package com.evvevia.entity;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FriendFindProto {
    private FriendFindProto() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Protobuf type {@code com.evvevia.entity.FriendSearchReq}
     */
    public static final class FriendSearchReq extends
            GeneratedMessageV3 implements
            FriendSearchReqOrBuilder {
    private static final long serialVersionUID = 0L;
        // Use FriendSearchReq.newBuilder() to construct.
        private FriendSearchReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private FriendSearchReq() {
            searchType_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        private FriendSearchReq(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();

                            searchType_ = rawValue;
                            break;
                        }
                        case 16: {
                            contentCase_ = 2;
                            content_ = input.readInt64();
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();
                            contentCase_ = 3;
                            content_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchReq_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchReq_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FriendSearchReq.class, Builder.class);
        }

        /**
         * Protobuf enum {@code com.evvevia.entity.FriendSearchReq.SearchType}
         */
        public enum SearchType
                implements ProtocolMessageEnum {
            /**
             * <code>ID_TYPE = 0;</code>
             */
            ID_TYPE(0),
            /**
             * <code>NAME_TYPE = 1;</code>
             */
            NAME_TYPE(1),
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>ID_TYPE = 0;</code>
             */
            public static final int ID_TYPE_VALUE = 0;
            /**
             * <code>NAME_TYPE = 1;</code>
             */
            public static final int NAME_TYPE_VALUE = 1;


            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static SearchType valueOf(int value) {
                return forNumber(value);
            }

            public static SearchType forNumber(int value) {
                switch (value) {
                    case 0: return ID_TYPE;
                    case 1: return NAME_TYPE;
                    default: return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<SearchType>
            internalGetValueMap() {
                return internalValueMap;
            }
            private static final com.google.protobuf.Internal.EnumLiteMap<
                    SearchType> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<SearchType>() {
                        @Override
                        public SearchType findValueByNumber(int number) {
                            return SearchType.forNumber(number);
                        }
                    };

            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }
            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }
            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return FriendSearchReq.getDescriptor().getEnumTypes().get(0);
            }

            private static final SearchType[] VALUES = values();

            public static SearchType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }

            private final int value;

            private SearchType(int value) {
                this.value = value;
            }
        }

        private int contentCase_ = 0;
        private Object content_;
        public enum ContentCase
                implements com.google.protobuf.Internal.EnumLite {
            ID(2),
            NAME(3),
            CONTENT_NOT_SET(0);
            private final int value;
            private ContentCase(int value) {
                this.value = value;
            }
            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static ContentCase valueOf(int value) {
                return forNumber(value);
            }

            public static ContentCase forNumber(int value) {
                switch (value) {
                    case 2: return ID;
                    case 3: return NAME;
                    case 0: return CONTENT_NOT_SET;
                    default: return null;
                }
            }
            public int getNumber() {
                return this.value;
            }
        };

        public ContentCase
        getContentCase() {
            return ContentCase.forNumber(
                    contentCase_);
        }

        public static final int SEARCH_TYPE_FIELD_NUMBER = 1;
        private int searchType_;
        /**
         * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
         * @return The enum numeric value on the wire for searchType.
         */
        @Override
        public int getSearchTypeValue() {
            return searchType_;
        }
        /**
         * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
         * @return The searchType.
         */
        @Override
        public SearchType getSearchType() {
            @SuppressWarnings("deprecation")
            SearchType result = SearchType.valueOf(searchType_);
            return result == null ? SearchType.UNRECOGNIZED : result;
        }

        public static final int ID_FIELD_NUMBER = 2;
        /**
         * <pre>
         *ID_TYPE
         * </pre>
         *
         * <code>int64 id = 2;</code>
         * @return The id.
         */
        @Override
        public long getId() {
            if (contentCase_ == 2) {
                return (Long) content_;
            }
            return 0L;
        }

        public static final int NAME_FIELD_NUMBER = 3;
        /**
         * <pre>
         *NAME_TYPE
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The name.
         */
        @Override
        public String getName() {
            Object ref = "";
            if (contentCase_ == 3) {
                ref = content_;
            }
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (contentCase_ == 3) {
                    content_ = s;
                }
                return s;
            }
        }
        /**
         * <pre>
         *NAME_TYPE
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The bytes for name.
         */
        @Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            Object ref = "";
            if (contentCase_ == 3) {
                ref = content_;
            }
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                if (contentCase_ == 3) {
                    content_ = b;
                }
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (searchType_ != SearchType.ID_TYPE.getNumber()) {
                output.writeEnum(1, searchType_);
            }
            if (contentCase_ == 2) {
                output.writeInt64(
                        2, (Long) content_);
            }
            if (contentCase_ == 3) {
                GeneratedMessageV3.writeString(output, 3, content_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (searchType_ != SearchType.ID_TYPE.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, searchType_);
            }
            if (contentCase_ == 2) {
                size += CodedOutputStream
                        .computeInt64Size(
                                2, (Long) content_);
            }
            if (contentCase_ == 3) {
                size += GeneratedMessageV3.computeStringSize(3, content_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FriendSearchReq)) {
                return super.equals(obj);
            }
            FriendSearchReq other = (FriendSearchReq) obj;

            if (searchType_ != other.searchType_) return false;
            if (!getContentCase().equals(other.getContentCase())) return false;
            switch (contentCase_) {
                case 2:
                    if (getId()
                            != other.getId()) return false;
                    break;
                case 3:
                    if (!getName()
                            .equals(other.getName())) return false;
                    break;
                case 0:
                default:
            }
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + SEARCH_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + searchType_;
            switch (contentCase_) {
                case 2:
                    hash = (37 * hash) + ID_FIELD_NUMBER;
                    hash = (53 * hash) + Internal.hashLong(
                            getId());
                    break;
                case 3:
                    hash = (37 * hash) + NAME_FIELD_NUMBER;
                    hash = (53 * hash) + getName().hashCode();
                    break;
                case 0:
                default:
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static FriendSearchReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FriendSearchReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FriendSearchReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FriendSearchReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FriendSearchReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static FriendSearchReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static FriendSearchReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static FriendSearchReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static FriendSearchReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static FriendSearchReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FriendSearchReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.evvevia.entity.FriendSearchReq}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                FriendSearchReqOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchReq_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchReq_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FriendSearchReq.class, Builder.class);
            }

            // Construct using com.evvevia.entity.FriendFindProto.FriendSearchReq.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
            }
            @Override
            public Builder clear() {
                super.clear();
                searchType_ = 0;

                contentCase_ = 0;
                content_ = null;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchReq_descriptor;
            }

            @Override
            public FriendSearchReq getDefaultInstanceForType() {
                return FriendSearchReq.getDefaultInstance();
            }

            @Override
            public FriendSearchReq build() {
                FriendSearchReq result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FriendSearchReq buildPartial() {
                FriendSearchReq result = new FriendSearchReq(this);
                result.searchType_ = searchType_;
                if (contentCase_ == 2) {
                    result.content_ = content_;
                }
                if (contentCase_ == 3) {
                    result.content_ = content_;
                }
                result.contentCase_ = contentCase_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof FriendSearchReq) {
                    return mergeFrom((FriendSearchReq)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(FriendSearchReq other) {
                if (other == FriendSearchReq.getDefaultInstance()) return this;
                if (other.searchType_ != 0) {
                    setSearchTypeValue(other.getSearchTypeValue());
                }
                switch (other.getContentCase()) {
                    case ID: {
                        setId(other.getId());
                        break;
                    }
                    case NAME: {
                        contentCase_ = 3;
                        content_ = other.content_;
                        onChanged();
                        break;
                    }
                    case CONTENT_NOT_SET: {
                        break;
                    }
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FriendSearchReq parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FriendSearchReq) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int contentCase_ = 0;
            private Object content_;
            public ContentCase
            getContentCase() {
                return ContentCase.forNumber(
                        contentCase_);
            }

            public Builder clearContent() {
                contentCase_ = 0;
                content_ = null;
                onChanged();
                return this;
            }


            private int searchType_ = 0;
            /**
             * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
             * @return The enum numeric value on the wire for searchType.
             */
            @Override
            public int getSearchTypeValue() {
                return searchType_;
            }
            /**
             * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
             * @param value The enum numeric value on the wire for searchType to set.
             * @return This builder for chaining.
             */
            public Builder setSearchTypeValue(int value) {
                searchType_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
             * @return The searchType.
             */
            @Override
            public SearchType getSearchType() {
                @SuppressWarnings("deprecation")
                SearchType result = SearchType.valueOf(searchType_);
                return result == null ? SearchType.UNRECOGNIZED : result;
            }
            /**
             * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
             * @param value The searchType to set.
             * @return This builder for chaining.
             */
            public Builder setSearchType(SearchType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                searchType_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearSearchType() {

                searchType_ = 0;
                onChanged();
                return this;
            }

            /**
             * <pre>
             *ID_TYPE
             * </pre>
             *
             * <code>int64 id = 2;</code>
             * @return The id.
             */
            @Override
            public long getId() {
                if (contentCase_ == 2) {
                    return (Long) content_;
                }
                return 0L;
            }
            /**
             * <pre>
             *ID_TYPE
             * </pre>
             *
             * <code>int64 id = 2;</code>
             * @param value The id to set.
             * @return This builder for chaining.
             */
            public Builder setId(long value) {
                contentCase_ = 2;
                content_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *ID_TYPE
             * </pre>
             *
             * <code>int64 id = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearId() {
                if (contentCase_ == 2) {
                    contentCase_ = 0;
                    content_ = null;
                    onChanged();
                }
                return this;
            }

            /**
             * <pre>
             *NAME_TYPE
             * </pre>
             *
             * <code>string name = 3;</code>
             * @return The name.
             */
            @Override
            public String getName() {
                Object ref = "";
                if (contentCase_ == 3) {
                    ref = content_;
                }
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (contentCase_ == 3) {
                        content_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <pre>
             *NAME_TYPE
             * </pre>
             *
             * <code>string name = 3;</code>
             * @return The bytes for name.
             */
            @Override
            public com.google.protobuf.ByteString
            getNameBytes() {
                Object ref = "";
                if (contentCase_ == 3) {
                    ref = content_;
                }
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    if (contentCase_ == 3) {
                        content_ = b;
                    }
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <pre>
             *NAME_TYPE
             * </pre>
             *
             * <code>string name = 3;</code>
             * @param value The name to set.
             * @return This builder for chaining.
             */
            public Builder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                contentCase_ = 3;
                content_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             *NAME_TYPE
             * </pre>
             *
             * <code>string name = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearName() {
                if (contentCase_ == 3) {
                    contentCase_ = 0;
                    content_ = null;
                    onChanged();
                }
                return this;
            }
            /**
             * <pre>
             *NAME_TYPE
             * </pre>
             *
             * <code>string name = 3;</code>
             * @param value The bytes for name to set.
             * @return This builder for chaining.
             */
            public Builder setNameBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                contentCase_ = 3;
                content_ = value;
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        private static final FriendSearchReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new FriendSearchReq();
        }

        public static FriendSearchReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<FriendSearchReq>
                PARSER = new com.google.protobuf.AbstractParser<FriendSearchReq>() {
            @Override
            public FriendSearchReq parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FriendSearchReq(input, extensionRegistry);
            }
        };

        public static com.google.protobuf.Parser<FriendSearchReq> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<FriendSearchReq> getParserForType() {
            return PARSER;
        }

        @Override
        public FriendSearchReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Protobuf type {@code com.evvevia.entity.FriendSearchRsp}
     */
    public static final class FriendSearchRsp extends
            GeneratedMessageV3 implements
            FriendSearchRspOrBuilder {
    private static final long serialVersionUID = 0L;
        // Use FriendSearchRsp.newBuilder() to construct.
        private FriendSearchRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private FriendSearchRsp() {
            result_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        private FriendSearchRsp(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                result_ = new ArrayList<PlayerInfoProto.PlayerInfo>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            result_.add(
                                    input.readMessage(PlayerInfoProto.PlayerInfo.parser(), extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    result_ = Collections.unmodifiableList(result_);
                }
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchRsp_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchRsp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FriendSearchRsp.class, Builder.class);
        }

        public static final int RESULT_FIELD_NUMBER = 1;
        private List<PlayerInfoProto.PlayerInfo> result_;
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        @Override
        public List<PlayerInfoProto.PlayerInfo> getResultList() {
            return result_;
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        @Override
        public List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
        getResultOrBuilderList() {
            return result_;
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        @Override
        public int getResultCount() {
            return result_.size();
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        @Override
        public PlayerInfoProto.PlayerInfo getResult(int index) {
            return result_.get(index);
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        @Override
        public PlayerInfoProto.PlayerInfoOrBuilder getResultOrBuilder(
                int index) {
            return result_.get(index);
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < result_.size(); i++) {
                output.writeMessage(1, result_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < result_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, result_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FriendSearchRsp)) {
                return super.equals(obj);
            }
            FriendSearchRsp other = (FriendSearchRsp) obj;

            if (!getResultList()
                    .equals(other.getResultList())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (getResultCount() > 0) {
                hash = (37 * hash) + RESULT_FIELD_NUMBER;
                hash = (53 * hash) + getResultList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static FriendSearchRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FriendSearchRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FriendSearchRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FriendSearchRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FriendSearchRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static FriendSearchRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static FriendSearchRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static FriendSearchRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static FriendSearchRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static FriendSearchRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FriendSearchRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.evvevia.entity.FriendSearchRsp}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                FriendSearchRspOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchRsp_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchRsp_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FriendSearchRsp.class, Builder.class);
            }

            // Construct using com.evvevia.entity.FriendFindProto.FriendSearchRsp.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getResultFieldBuilder();
                }
            }
            @Override
            public Builder clear() {
                super.clear();
                if (resultBuilder_ == null) {
                    result_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    resultBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendSearchRsp_descriptor;
            }

            @Override
            public FriendSearchRsp getDefaultInstanceForType() {
                return FriendSearchRsp.getDefaultInstance();
            }

            @Override
            public FriendSearchRsp build() {
                FriendSearchRsp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FriendSearchRsp buildPartial() {
                FriendSearchRsp result = new FriendSearchRsp(this);
                if (resultBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        result_ = Collections.unmodifiableList(result_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.result_ = result_;
                } else {
                    result.result_ = resultBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof FriendSearchRsp) {
                    return mergeFrom((FriendSearchRsp)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(FriendSearchRsp other) {
                if (other == FriendSearchRsp.getDefaultInstance()) return this;
                if (resultBuilder_ == null) {
                    if (!other.result_.isEmpty()) {
                        if (result_.isEmpty()) {
                            result_ = other.result_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureResultIsMutable();
                            result_.addAll(other.result_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.result_.isEmpty()) {
                        if (resultBuilder_.isEmpty()) {
                            resultBuilder_.dispose();
                            resultBuilder_ = null;
                            result_ = other.result_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            resultBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getResultFieldBuilder() : null;
                        } else {
                            resultBuilder_.addAllMessages(other.result_);
                        }
                    }
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FriendSearchRsp parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FriendSearchRsp) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private List<PlayerInfoProto.PlayerInfo> result_ =
                    Collections.emptyList();
            private void ensureResultIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    result_ = new ArrayList<PlayerInfoProto.PlayerInfo>(result_);
                    bitField0_ |= 0x00000001;
                }
            }

            private RepeatedFieldBuilderV3<
                    PlayerInfoProto.PlayerInfo, PlayerInfoProto.PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder> resultBuilder_;

            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public List<PlayerInfoProto.PlayerInfo> getResultList() {
                if (resultBuilder_ == null) {
                    return Collections.unmodifiableList(result_);
                } else {
                    return resultBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public int getResultCount() {
                if (resultBuilder_ == null) {
                    return result_.size();
                } else {
                    return resultBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo getResult(int index) {
                if (resultBuilder_ == null) {
                    return result_.get(index);
                } else {
                    return resultBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder setResult(
                    int index, PlayerInfoProto.PlayerInfo value) {
                if (resultBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureResultIsMutable();
                    result_.set(index, value);
                    onChanged();
                } else {
                    resultBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder setResult(
                    int index, PlayerInfoProto.PlayerInfo.Builder builderForValue) {
                if (resultBuilder_ == null) {
                    ensureResultIsMutable();
                    result_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    resultBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder addResult(PlayerInfoProto.PlayerInfo value) {
                if (resultBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureResultIsMutable();
                    result_.add(value);
                    onChanged();
                } else {
                    resultBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder addResult(
                    int index, PlayerInfoProto.PlayerInfo value) {
                if (resultBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureResultIsMutable();
                    result_.add(index, value);
                    onChanged();
                } else {
                    resultBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder addResult(
                    PlayerInfoProto.PlayerInfo.Builder builderForValue) {
                if (resultBuilder_ == null) {
                    ensureResultIsMutable();
                    result_.add(builderForValue.build());
                    onChanged();
                } else {
                    resultBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder addResult(
                    int index, PlayerInfoProto.PlayerInfo.Builder builderForValue) {
                if (resultBuilder_ == null) {
                    ensureResultIsMutable();
                    result_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    resultBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder addAllResult(
                    Iterable<? extends PlayerInfoProto.PlayerInfo> values) {
                if (resultBuilder_ == null) {
                    ensureResultIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, result_);
                    onChanged();
                } else {
                    resultBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder clearResult() {
                if (resultBuilder_ == null) {
                    result_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    resultBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public Builder removeResult(int index) {
                if (resultBuilder_ == null) {
                    ensureResultIsMutable();
                    result_.remove(index);
                    onChanged();
                } else {
                    resultBuilder_.remove(index);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo.Builder getResultBuilder(
                    int index) {
                return getResultFieldBuilder().getBuilder(index);
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public PlayerInfoProto.PlayerInfoOrBuilder getResultOrBuilder(
                    int index) {
                if (resultBuilder_ == null) {
                    return result_.get(index);  } else {
                    return resultBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
            getResultOrBuilderList() {
                if (resultBuilder_ != null) {
                    return resultBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(result_);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo.Builder addResultBuilder() {
                return getResultFieldBuilder().addBuilder(
                        PlayerInfoProto.PlayerInfo.getDefaultInstance());
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo.Builder addResultBuilder(
                    int index) {
                return getResultFieldBuilder().addBuilder(
                        index, PlayerInfoProto.PlayerInfo.getDefaultInstance());
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
             */
            public List<PlayerInfoProto.PlayerInfo.Builder>
            getResultBuilderList() {
                return getResultFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilderV3<
                    PlayerInfoProto.PlayerInfo, PlayerInfoProto.PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder>
            getResultFieldBuilder() {
                if (resultBuilder_ == null) {
                    resultBuilder_ = new RepeatedFieldBuilderV3<
                            PlayerInfoProto.PlayerInfo, PlayerInfoProto.PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder>(
                            result_,
                            ((bitField0_ & 0x00000001) == 0x00000001),
                            getParentForChildren(),
                            isClean());
                    result_ = null;
                }
                return resultBuilder_;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        private static final FriendSearchRsp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new FriendSearchRsp();
        }

        public static FriendSearchRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<FriendSearchRsp>
                PARSER = new com.google.protobuf.AbstractParser<FriendSearchRsp>() {
            @Override
            public FriendSearchRsp parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FriendSearchRsp(input, extensionRegistry);
            }
        };

        public static com.google.protobuf.Parser<FriendSearchRsp> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<FriendSearchRsp> getParserForType() {
            return PARSER;
        }

        @Override
        public FriendSearchRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Protobuf type {@code com.evvevia.entity.FriendRecommendRsp}
     */
    public static final class FriendRecommendRsp extends
            GeneratedMessageV3 implements
            FriendRecommendRspOrBuilder {
    private static final long serialVersionUID = 0L;
        // Use FriendRecommendRsp.newBuilder() to construct.
        private FriendRecommendRsp(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private FriendRecommendRsp() {
            friendRecmdList_ = Collections.emptyList();
            teamRecmdList_ = Collections.emptyList();
            applyedIdList_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        private FriendRecommendRsp(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                friendRecmdList_ = new ArrayList<PlayerInfoProto.PlayerInfo>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            friendRecmdList_.add(
                                    input.readMessage(PlayerInfoProto.PlayerInfo.parser(), extensionRegistry));
                            break;
                        }
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                teamRecmdList_ = new ArrayList<PlayerInfoProto.PlayerInfo>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            teamRecmdList_.add(
                                    input.readMessage(PlayerInfoProto.PlayerInfo.parser(), extensionRegistry));
                            break;
                        }
                        case 24: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                applyedIdList_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            applyedIdList_.add(input.readInt64());
                            break;
                        }
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004) && input.getBytesUntilLimit() > 0) {
                                applyedIdList_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                applyedIdList_.add(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    friendRecmdList_ = Collections.unmodifiableList(friendRecmdList_);
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    teamRecmdList_ = Collections.unmodifiableList(teamRecmdList_);
                }
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    applyedIdList_ = Collections.unmodifiableList(applyedIdList_);
                }
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return FriendFindProto.internal_static_com_evvevia_entity_FriendRecommendRsp_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FriendFindProto.internal_static_com_evvevia_entity_FriendRecommendRsp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FriendRecommendRsp.class, Builder.class);
        }

        public static final int FRIEND_RECMD_LIST_FIELD_NUMBER = 1;
        private List<PlayerInfoProto.PlayerInfo> friendRecmdList_;
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        @Override
        public List<PlayerInfoProto.PlayerInfo> getFriendRecmdListList() {
            return friendRecmdList_;
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        @Override
        public List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
        getFriendRecmdListOrBuilderList() {
            return friendRecmdList_;
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        @Override
        public int getFriendRecmdListCount() {
            return friendRecmdList_.size();
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        @Override
        public PlayerInfoProto.PlayerInfo getFriendRecmdList(int index) {
            return friendRecmdList_.get(index);
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        @Override
        public PlayerInfoProto.PlayerInfoOrBuilder getFriendRecmdListOrBuilder(
                int index) {
            return friendRecmdList_.get(index);
        }

        public static final int TEAM_RECMD_LIST_FIELD_NUMBER = 2;
        private List<PlayerInfoProto. PlayerInfo> teamRecmdList_;
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        @Override
        public List<PlayerInfoProto. PlayerInfo> getTeamRecmdListList() {
            return teamRecmdList_;
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        @Override
        public List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
        getTeamRecmdListOrBuilderList() {
            return teamRecmdList_;
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        @Override
        public int getTeamRecmdListCount() {
            return teamRecmdList_.size();
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        @Override
        public PlayerInfoProto. PlayerInfo getTeamRecmdList(int index) {
            return teamRecmdList_.get(index);
        }
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        @Override
        public PlayerInfoProto.PlayerInfoOrBuilder getTeamRecmdListOrBuilder(
                int index) {
            return teamRecmdList_.get(index);
        }

        public static final int APPLYED_ID_LIST_FIELD_NUMBER = 3;
        private List<Long> applyedIdList_;
        /**
         * <code>repeated int64 applyed_id_list = 3;</code>
         * @return A list containing the applyedIdList.
         */
        @Override
        public List<Long>
        getApplyedIdListList() {
            return applyedIdList_;
        }
        /**
         * <code>repeated int64 applyed_id_list = 3;</code>
         * @return The count of applyedIdList.
         */
        public int getApplyedIdListCount() {
            return applyedIdList_.size();
        }
        /**
         * <code>repeated int64 applyed_id_list = 3;</code>
         * @param index The index of the element to return.
         * @return The applyedIdList at the given index.
         */
        public long getApplyedIdList(int index) {
            return applyedIdList_.get(index);
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            for (int i = 0; i < friendRecmdList_.size(); i++) {
                output.writeMessage(1, friendRecmdList_.get(i));
            }
            for (int i = 0; i < teamRecmdList_.size(); i++) {
                output.writeMessage(2, teamRecmdList_.get(i));
            }
            if (getApplyedIdListList().size() > 0) {
                output.writeUInt32NoTag(26);
                output.writeUInt32NoTag(applyedIdListMemoizedSerializedSize);
            }
            for (int i = 0; i < applyedIdList_.size(); i++) {
                output.writeInt64NoTag(applyedIdList_.get(i));
            }
        }

        private int applyedIdListMemoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < friendRecmdList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, friendRecmdList_.get(i));
            }
            for (int i = 0; i < teamRecmdList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, teamRecmdList_.get(i));
            }
            {
                int dataSize = 0;
                for (int i = 0; i < applyedIdList_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt64SizeNoTag(applyedIdList_.get(i));
                }
                size += dataSize;
                if (!getApplyedIdListList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                }
                applyedIdListMemoizedSerializedSize = dataSize;
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FriendRecommendRsp)) {
                return super.equals(obj);
            }
            FriendRecommendRsp other = (FriendRecommendRsp) obj;

            if (!getFriendRecmdListList()
                    .equals(other.getFriendRecmdListList())) return false;
            if (!getTeamRecmdListList()
                    .equals(other.getTeamRecmdListList())) return false;
            if (!getApplyedIdListList()
                    .equals(other.getApplyedIdListList())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (getFriendRecmdListCount() > 0) {
                hash = (37 * hash) + FRIEND_RECMD_LIST_FIELD_NUMBER;
                hash = (53 * hash) + getFriendRecmdListList().hashCode();
            }
            if (getTeamRecmdListCount() > 0) {
                hash = (37 * hash) + TEAM_RECMD_LIST_FIELD_NUMBER;
                hash = (53 * hash) + getTeamRecmdListList().hashCode();
            }
            if (getApplyedIdListCount() > 0) {
                hash = (37 * hash) + APPLYED_ID_LIST_FIELD_NUMBER;
                hash = (53 * hash) + getApplyedIdListList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static FriendRecommendRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FriendRecommendRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FriendRecommendRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FriendRecommendRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FriendRecommendRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static FriendRecommendRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static FriendRecommendRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static FriendRecommendRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static FriendRecommendRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static FriendRecommendRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FriendRecommendRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.evvevia.entity.FriendRecommendRsp}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                FriendRecommendRspOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendRecommendRsp_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendRecommendRsp_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FriendRecommendRsp.class, Builder.class);
            }

            // Construct using com.evvevia.entity.FriendFindProto.FriendRecommendRsp.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getFriendRecmdListFieldBuilder();
                    getTeamRecmdListFieldBuilder();
                }
            }
            @Override
            public Builder clear() {
                super.clear();
                if (friendRecmdListBuilder_ == null) {
                    friendRecmdList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    friendRecmdListBuilder_.clear();
                }
                if (teamRecmdListBuilder_ == null) {
                    teamRecmdList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    teamRecmdListBuilder_.clear();
                }
                applyedIdList_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return FriendFindProto.internal_static_com_evvevia_entity_FriendRecommendRsp_descriptor;
            }

            @Override
            public FriendRecommendRsp getDefaultInstanceForType() {
                return FriendRecommendRsp.getDefaultInstance();
            }

            @Override
            public FriendRecommendRsp build() {
                FriendRecommendRsp result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FriendRecommendRsp buildPartial() {
                FriendRecommendRsp result = new FriendRecommendRsp(this);
                if (friendRecmdListBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        friendRecmdList_ = Collections.unmodifiableList(friendRecmdList_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.friendRecmdList_ = friendRecmdList_;
                } else {
                    result.friendRecmdList_ = friendRecmdListBuilder_.build();
                }
                if (teamRecmdListBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        teamRecmdList_ = Collections.unmodifiableList(teamRecmdList_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.teamRecmdList_ = teamRecmdList_;
                } else {
                    result.teamRecmdList_ = teamRecmdListBuilder_.build();
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    applyedIdList_ = Collections.unmodifiableList(applyedIdList_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.applyedIdList_ = applyedIdList_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof FriendRecommendRsp) {
                    return mergeFrom((FriendRecommendRsp)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(FriendRecommendRsp other) {
                if (other == FriendRecommendRsp.getDefaultInstance()) return this;
                if (friendRecmdListBuilder_ == null) {
                    if (!other.friendRecmdList_.isEmpty()) {
                        if (friendRecmdList_.isEmpty()) {
                            friendRecmdList_ = other.friendRecmdList_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureFriendRecmdListIsMutable();
                            friendRecmdList_.addAll(other.friendRecmdList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.friendRecmdList_.isEmpty()) {
                        if (friendRecmdListBuilder_.isEmpty()) {
                            friendRecmdListBuilder_.dispose();
                            friendRecmdListBuilder_ = null;
                            friendRecmdList_ = other.friendRecmdList_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            friendRecmdListBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getFriendRecmdListFieldBuilder() : null;
                        } else {
                            friendRecmdListBuilder_.addAllMessages(other.friendRecmdList_);
                        }
                    }
                }
                if (teamRecmdListBuilder_ == null) {
                    if (!other.teamRecmdList_.isEmpty()) {
                        if (teamRecmdList_.isEmpty()) {
                            teamRecmdList_ = other.teamRecmdList_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureTeamRecmdListIsMutable();
                            teamRecmdList_.addAll(other.teamRecmdList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.teamRecmdList_.isEmpty()) {
                        if (teamRecmdListBuilder_.isEmpty()) {
                            teamRecmdListBuilder_.dispose();
                            teamRecmdListBuilder_ = null;
                            teamRecmdList_ = other.teamRecmdList_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            teamRecmdListBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getTeamRecmdListFieldBuilder() : null;
                        } else {
                            teamRecmdListBuilder_.addAllMessages(other.teamRecmdList_);
                        }
                    }
                }
                if (!other.applyedIdList_.isEmpty()) {
                    if (applyedIdList_.isEmpty()) {
                        applyedIdList_ = other.applyedIdList_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureApplyedIdListIsMutable();
                        applyedIdList_.addAll(other.applyedIdList_);
                    }
                    onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FriendRecommendRsp parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FriendRecommendRsp) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private List<PlayerInfoProto.PlayerInfo> friendRecmdList_ =
                    Collections.emptyList();
            private void ensureFriendRecmdListIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    friendRecmdList_ = new ArrayList<PlayerInfoProto.PlayerInfo>(friendRecmdList_);
                    bitField0_ |= 0x00000001;
                }
            }

            private RepeatedFieldBuilderV3<
                    PlayerInfoProto.PlayerInfo, PlayerInfoProto.PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder> friendRecmdListBuilder_;

            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public List<PlayerInfoProto.PlayerInfo> getFriendRecmdListList() {
                if (friendRecmdListBuilder_ == null) {
                    return Collections.unmodifiableList(friendRecmdList_);
                } else {
                    return friendRecmdListBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public int getFriendRecmdListCount() {
                if (friendRecmdListBuilder_ == null) {
                    return friendRecmdList_.size();
                } else {
                    return friendRecmdListBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo getFriendRecmdList(int index) {
                if (friendRecmdListBuilder_ == null) {
                    return friendRecmdList_.get(index);
                } else {
                    return friendRecmdListBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder setFriendRecmdList(
                    int index, PlayerInfoProto.PlayerInfo value) {
                if (friendRecmdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFriendRecmdListIsMutable();
                    friendRecmdList_.set(index, value);
                    onChanged();
                } else {
                    friendRecmdListBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder setFriendRecmdList(
                    int index, PlayerInfoProto.PlayerInfo.Builder builderForValue) {
                if (friendRecmdListBuilder_ == null) {
                    ensureFriendRecmdListIsMutable();
                    friendRecmdList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    friendRecmdListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder addFriendRecmdList(PlayerInfoProto.PlayerInfo value) {
                if (friendRecmdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFriendRecmdListIsMutable();
                    friendRecmdList_.add(value);
                    onChanged();
                } else {
                    friendRecmdListBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder addFriendRecmdList(
                    int index, PlayerInfoProto.PlayerInfo value) {
                if (friendRecmdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFriendRecmdListIsMutable();
                    friendRecmdList_.add(index, value);
                    onChanged();
                } else {
                    friendRecmdListBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder addFriendRecmdList(
                    PlayerInfoProto.PlayerInfo.Builder builderForValue) {
                if (friendRecmdListBuilder_ == null) {
                    ensureFriendRecmdListIsMutable();
                    friendRecmdList_.add(builderForValue.build());
                    onChanged();
                } else {
                    friendRecmdListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder addFriendRecmdList(
                    int index, PlayerInfoProto.PlayerInfo.Builder builderForValue) {
                if (friendRecmdListBuilder_ == null) {
                    ensureFriendRecmdListIsMutable();
                    friendRecmdList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    friendRecmdListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder addAllFriendRecmdList(
                    Iterable<? extends PlayerInfoProto.PlayerInfo> values) {
                if (friendRecmdListBuilder_ == null) {
                    ensureFriendRecmdListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, friendRecmdList_);
                    onChanged();
                } else {
                    friendRecmdListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder clearFriendRecmdList() {
                if (friendRecmdListBuilder_ == null) {
                    friendRecmdList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    friendRecmdListBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public Builder removeFriendRecmdList(int index) {
                if (friendRecmdListBuilder_ == null) {
                    ensureFriendRecmdListIsMutable();
                    friendRecmdList_.remove(index);
                    onChanged();
                } else {
                    friendRecmdListBuilder_.remove(index);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo.Builder getFriendRecmdListBuilder(
                    int index) {
                return getFriendRecmdListFieldBuilder().getBuilder(index);
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public PlayerInfoProto.PlayerInfoOrBuilder getFriendRecmdListOrBuilder(
                    int index) {
                if (friendRecmdListBuilder_ == null) {
                    return friendRecmdList_.get(index);  } else {
                    return friendRecmdListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
            getFriendRecmdListOrBuilderList() {
                if (friendRecmdListBuilder_ != null) {
                    return friendRecmdListBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(friendRecmdList_);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo.Builder addFriendRecmdListBuilder() {
                return getFriendRecmdListFieldBuilder().addBuilder(
                        PlayerInfoProto.PlayerInfo.getDefaultInstance());
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public PlayerInfoProto.PlayerInfo.Builder addFriendRecmdListBuilder(
                    int index) {
                return getFriendRecmdListFieldBuilder().addBuilder(
                        index, PlayerInfoProto.PlayerInfo.getDefaultInstance());
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
             */
            public List<PlayerInfoProto.PlayerInfo.Builder>
            getFriendRecmdListBuilderList() {
                return getFriendRecmdListFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilderV3<
                    PlayerInfoProto.PlayerInfo, PlayerInfoProto.PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder>
            getFriendRecmdListFieldBuilder() {
                if (friendRecmdListBuilder_ == null) {
                    friendRecmdListBuilder_ = new RepeatedFieldBuilderV3<
                            PlayerInfoProto.PlayerInfo, PlayerInfoProto.PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder>(
                            friendRecmdList_,
                            ((bitField0_ & 0x00000001) == 0x00000001),
                            getParentForChildren(),
                            isClean());
                    friendRecmdList_ = null;
                }
                return friendRecmdListBuilder_;
            }

            private List<PlayerInfoProto.PlayerInfo> teamRecmdList_ =
                    Collections.emptyList();
            private void ensureTeamRecmdListIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    teamRecmdList_ = new ArrayList<PlayerInfoProto.PlayerInfo>(teamRecmdList_);
                    bitField0_ |= 0x00000002;
                }
            }

            private RepeatedFieldBuilderV3<
                    PlayerInfoProto.PlayerInfo, PlayerInfoProto.PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder> teamRecmdListBuilder_;

            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public List<PlayerInfoProto. PlayerInfo> getTeamRecmdListList() {
                if (teamRecmdListBuilder_ == null) {
                    return Collections.unmodifiableList(teamRecmdList_);
                } else {
                    return teamRecmdListBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public int getTeamRecmdListCount() {
                if (teamRecmdListBuilder_ == null) {
                    return teamRecmdList_.size();
                } else {
                    return teamRecmdListBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public PlayerInfoProto. PlayerInfo getTeamRecmdList(int index) {
                if (teamRecmdListBuilder_ == null) {
                    return teamRecmdList_.get(index);
                } else {
                    return teamRecmdListBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder setTeamRecmdList(
                    int index, PlayerInfoProto. PlayerInfo value) {
                if (teamRecmdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTeamRecmdListIsMutable();
                    teamRecmdList_.set(index, value);
                    onChanged();
                } else {
                    teamRecmdListBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder setTeamRecmdList(
                    int index, PlayerInfoProto. PlayerInfo.Builder builderForValue) {
                if (teamRecmdListBuilder_ == null) {
                    ensureTeamRecmdListIsMutable();
                    teamRecmdList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    teamRecmdListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder addTeamRecmdList(PlayerInfoProto. PlayerInfo value) {
                if (teamRecmdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTeamRecmdListIsMutable();
                    teamRecmdList_.add(value);
                    onChanged();
                } else {
                    teamRecmdListBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder addTeamRecmdList(
                    int index, PlayerInfoProto. PlayerInfo value) {
                if (teamRecmdListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTeamRecmdListIsMutable();
                    teamRecmdList_.add(index, value);
                    onChanged();
                } else {
                    teamRecmdListBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder addTeamRecmdList(
                    PlayerInfoProto. PlayerInfo.Builder builderForValue) {
                if (teamRecmdListBuilder_ == null) {
                    ensureTeamRecmdListIsMutable();
                    teamRecmdList_.add(builderForValue.build());
                    onChanged();
                } else {
                    teamRecmdListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder addTeamRecmdList(
                    int index, PlayerInfoProto. PlayerInfo.Builder builderForValue) {
                if (teamRecmdListBuilder_ == null) {
                    ensureTeamRecmdListIsMutable();
                    teamRecmdList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    teamRecmdListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder addAllTeamRecmdList(
                    Iterable<? extends PlayerInfoProto. PlayerInfo> values) {
                if (teamRecmdListBuilder_ == null) {
                    ensureTeamRecmdListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, teamRecmdList_);
                    onChanged();
                } else {
                    teamRecmdListBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder clearTeamRecmdList() {
                if (teamRecmdListBuilder_ == null) {
                    teamRecmdList_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    teamRecmdListBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public Builder removeTeamRecmdList(int index) {
                if (teamRecmdListBuilder_ == null) {
                    ensureTeamRecmdListIsMutable();
                    teamRecmdList_.remove(index);
                    onChanged();
                } else {
                    teamRecmdListBuilder_.remove(index);
                }
                return this;
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public PlayerInfoProto. PlayerInfo.Builder getTeamRecmdListBuilder(
                    int index) {
                return getTeamRecmdListFieldBuilder().getBuilder(index);
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public PlayerInfoProto.PlayerInfoOrBuilder getTeamRecmdListOrBuilder(
                    int index) {
                if (teamRecmdListBuilder_ == null) {
                    return teamRecmdList_.get(index);  } else {
                    return teamRecmdListBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
            getTeamRecmdListOrBuilderList() {
                if (teamRecmdListBuilder_ != null) {
                    return teamRecmdListBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(teamRecmdList_);
                }
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public PlayerInfoProto. PlayerInfo.Builder addTeamRecmdListBuilder() {
                return getTeamRecmdListFieldBuilder().addBuilder(
                        PlayerInfoProto. PlayerInfo.getDefaultInstance());
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public PlayerInfoProto. PlayerInfo.Builder addTeamRecmdListBuilder(
                    int index) {
                return getTeamRecmdListFieldBuilder().addBuilder(
                        index, PlayerInfoProto. PlayerInfo.getDefaultInstance());
            }
            /**
             * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
             */
            public List<PlayerInfoProto. PlayerInfo.Builder>
            getTeamRecmdListBuilderList() {
                return getTeamRecmdListFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilderV3<
                    PlayerInfoProto. PlayerInfo, PlayerInfoProto. PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder>
            getTeamRecmdListFieldBuilder() {
                if (teamRecmdListBuilder_ == null) {
                    teamRecmdListBuilder_ = new RepeatedFieldBuilderV3<
                            PlayerInfoProto. PlayerInfo, PlayerInfoProto. PlayerInfo.Builder, PlayerInfoProto.PlayerInfoOrBuilder>(
                            teamRecmdList_,
                            ((bitField0_ & 0x00000002) == 0x00000002),
                            getParentForChildren(),
                            isClean());
                    teamRecmdList_ = null;
                }
                return teamRecmdListBuilder_;
            }

            private List<Long> applyedIdList_ = Collections.emptyList();
            private void ensureApplyedIdListIsMutable() {
                if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                    applyedIdList_ = new ArrayList<Long>(applyedIdList_);
                    bitField0_ |= 0x00000004;
                }
            }
            /**
             * <code>repeated int64 applyed_id_list = 3;</code>
             * @return A list containing the applyedIdList.
             */
            public List<Long>
            getApplyedIdListList() {
                return Collections.unmodifiableList(applyedIdList_);
            }
            /**
             * <code>repeated int64 applyed_id_list = 3;</code>
             * @return The count of applyedIdList.
             */
            public int getApplyedIdListCount() {
                return applyedIdList_.size();
            }
            /**
             * <code>repeated int64 applyed_id_list = 3;</code>
             * @param index The index of the element to return.
             * @return The applyedIdList at the given index.
             */
            public long getApplyedIdList(int index) {
                return applyedIdList_.get(index);
            }
            /**
             * <code>repeated int64 applyed_id_list = 3;</code>
             * @param index The index to set the value at.
             * @param value The applyedIdList to set.
             * @return This builder for chaining.
             */
            public Builder setApplyedIdList(
                    int index, long value) {
                ensureApplyedIdListIsMutable();
                applyedIdList_.set(index, value);
                onChanged();
                return this;
            }
            /**
             * <code>repeated int64 applyed_id_list = 3;</code>
             * @param value The applyedIdList to add.
             * @return This builder for chaining.
             */
            public Builder addApplyedIdList(long value) {
                ensureApplyedIdListIsMutable();
                applyedIdList_.add(value);
                onChanged();
                return this;
            }
            /**
             * <code>repeated int64 applyed_id_list = 3;</code>
             * @param values The applyedIdList to add.
             * @return This builder for chaining.
             */
            public Builder addAllApplyedIdList(
                    Iterable<? extends Long> values) {
                ensureApplyedIdListIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, applyedIdList_);
                onChanged();
                return this;
            }
            /**
             * <code>repeated int64 applyed_id_list = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearApplyedIdList() {
                applyedIdList_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        private static final FriendRecommendRsp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new FriendRecommendRsp();
        }

        public static FriendRecommendRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<FriendRecommendRsp>
                PARSER = new com.google.protobuf.AbstractParser<FriendRecommendRsp>() {
            @Override
            public FriendRecommendRsp parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FriendRecommendRsp(input, extensionRegistry);
            }
        };

        public static com.google.protobuf.Parser<FriendRecommendRsp> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<FriendRecommendRsp> getParserForType() {
            return PARSER;
        }

        @Override
        public FriendRecommendRsp getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Protobuf type {@code com.evvevia.entity.TeamOverReq}
     */
    public static final class TeamOverReq extends
            GeneratedMessageV3 implements
            TeamOverReqOrBuilder {
    private static final long serialVersionUID = 0L;
        // Use TeamOverReq.newBuilder() to construct.
        private TeamOverReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private TeamOverReq() {
            members_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        private TeamOverReq(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                members_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            members_.add(input.readInt64());
                            break;
                        }
                        case 10: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.getBytesUntilLimit() > 0) {
                                members_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                members_.add(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    members_ = Collections.unmodifiableList(members_);
                }
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return FriendFindProto.internal_static_com_evvevia_entity_TeamOverReq_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return FriendFindProto.internal_static_com_evvevia_entity_TeamOverReq_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            TeamOverReq.class, Builder.class);
        }

        public static final int MEMBERS_FIELD_NUMBER = 1;
        private List<Long> members_;
        /**
         * <code>repeated int64 members = 1;</code>
         * @return A list containing the members.
         */
        @Override
        public List<Long>
        getMembersList() {
            return members_;
        }
        /**
         * <code>repeated int64 members = 1;</code>
         * @return The count of members.
         */
        public int getMembersCount() {
            return members_.size();
        }
        /**
         * <code>repeated int64 members = 1;</code>
         * @param index The index of the element to return.
         * @return The members at the given index.
         */
        public long getMembers(int index) {
            return members_.get(index);
        }
        private int membersMemoizedSerializedSize = -1;

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (getMembersList().size() > 0) {
                output.writeUInt32NoTag(10);
                output.writeUInt32NoTag(membersMemoizedSerializedSize);
            }
            for (int i = 0; i < members_.size(); i++) {
                output.writeInt64NoTag(members_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            {
                int dataSize = 0;
                for (int i = 0; i < members_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt64SizeNoTag(members_.get(i));
                }
                size += dataSize;
                if (!getMembersList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                }
                membersMemoizedSerializedSize = dataSize;
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TeamOverReq)) {
                return super.equals(obj);
            }
            TeamOverReq other = (TeamOverReq) obj;

            if (!getMembersList()
                    .equals(other.getMembersList())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (getMembersCount() > 0) {
                hash = (37 * hash) + MEMBERS_FIELD_NUMBER;
                hash = (53 * hash) + getMembersList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static TeamOverReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TeamOverReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TeamOverReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static TeamOverReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static TeamOverReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static TeamOverReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static TeamOverReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static TeamOverReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static TeamOverReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static TeamOverReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(TeamOverReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.evvevia.entity.TeamOverReq}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                TeamOverReqOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return FriendFindProto.internal_static_com_evvevia_entity_TeamOverReq_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return FriendFindProto.internal_static_com_evvevia_entity_TeamOverReq_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                TeamOverReq.class, Builder.class);
            }

            // Construct using com.evvevia.entity.FriendFindProto.TeamOverReq.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
            }
            @Override
            public Builder clear() {
                super.clear();
                members_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return FriendFindProto.internal_static_com_evvevia_entity_TeamOverReq_descriptor;
            }

            @Override
            public TeamOverReq getDefaultInstanceForType() {
                return TeamOverReq.getDefaultInstance();
            }

            @Override
            public TeamOverReq build() {
                TeamOverReq result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public TeamOverReq buildPartial() {
                TeamOverReq result = new TeamOverReq(this);
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    members_ = Collections.unmodifiableList(members_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.members_ = members_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof TeamOverReq) {
                    return mergeFrom((TeamOverReq)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(TeamOverReq other) {
                if (other == TeamOverReq.getDefaultInstance()) return this;
                if (!other.members_.isEmpty()) {
                    if (members_.isEmpty()) {
                        members_ = other.members_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureMembersIsMutable();
                        members_.addAll(other.members_);
                    }
                    onChanged();
                }
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TeamOverReq parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TeamOverReq) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private List<Long> members_ = Collections.emptyList();
            private void ensureMembersIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    members_ = new ArrayList<Long>(members_);
                    bitField0_ |= 0x00000001;
                }
            }
            /**
             * <code>repeated int64 members = 1;</code>
             * @return A list containing the members.
             */
            public List<Long>
            getMembersList() {
                return Collections.unmodifiableList(members_);
            }
            /**
             * <code>repeated int64 members = 1;</code>
             * @return The count of members.
             */
            public int getMembersCount() {
                return members_.size();
            }
            /**
             * <code>repeated int64 members = 1;</code>
             * @param index The index of the element to return.
             * @return The members at the given index.
             */
            public long getMembers(int index) {
                return members_.get(index);
            }
            /**
             * <code>repeated int64 members = 1;</code>
             * @param index The index to set the value at.
             * @param value The members to set.
             * @return This builder for chaining.
             */
            public Builder setMembers(
                    int index, long value) {
                ensureMembersIsMutable();
                members_.set(index, value);
                onChanged();
                return this;
            }
            /**
             * <code>repeated int64 members = 1;</code>
             * @param value The members to add.
             * @return This builder for chaining.
             */
            public Builder addMembers(long value) {
                ensureMembersIsMutable();
                members_.add(value);
                onChanged();
                return this;
            }
            /**
             * <code>repeated int64 members = 1;</code>
             * @param values The members to add.
             * @return This builder for chaining.
             */
            public Builder addAllMembers(
                    Iterable<? extends Long> values) {
                ensureMembersIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, members_);
                onChanged();
                return this;
            }
            /**
             * <code>repeated int64 members = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearMembers() {
                members_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        private static final TeamOverReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new TeamOverReq();
        }

        public static TeamOverReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<TeamOverReq>
                PARSER = new com.google.protobuf.AbstractParser<TeamOverReq>() {
            @Override
            public TeamOverReq parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new TeamOverReq(input, extensionRegistry);
            }
        };

        public static com.google.protobuf.Parser<TeamOverReq> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<TeamOverReq> getParserForType() {
            return PARSER;
        }

        @Override
        public TeamOverReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface FriendSearchReqOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
         * @return The enum numeric value on the wire for searchType.
         */
        int getSearchTypeValue();
        /**
         * <code>.com.evvevia.entity.FriendSearchReq.SearchType search_type = 1;</code>
         * @return The searchType.
         */
        FriendSearchReq.SearchType getSearchType();

        /**
         * <pre>
         *ID_TYPE
         * </pre>
         *
         * <code>int64 id = 2;</code>
         * @return The id.
         */
        long getId();

        /**
         * <pre>
         *NAME_TYPE
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The name.
         */
        String getName();
        /**
         * <pre>
         *NAME_TYPE
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The bytes for name.
         */
        com.google.protobuf.ByteString
        getNameBytes();

        public FriendSearchReq.ContentCase getContentCase();
    }

    public interface FriendSearchRspOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        List<PlayerInfoProto.PlayerInfo>
        getResultList();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        PlayerInfoProto.PlayerInfo getResult(int index);
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        int getResultCount();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
        getResultOrBuilderList();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo result = 1;</code>
         */
        PlayerInfoProto.PlayerInfoOrBuilder getResultOrBuilder(
                int index);
    }

    public interface FriendRecommendRspOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        List<PlayerInfoProto.PlayerInfo>
        getFriendRecmdListList();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        PlayerInfoProto.PlayerInfo getFriendRecmdList(int index);
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        int getFriendRecmdListCount();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
        getFriendRecmdListOrBuilderList();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo friend_recmd_list = 1;</code>
         */
        PlayerInfoProto.PlayerInfoOrBuilder getFriendRecmdListOrBuilder(
                int index);

        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        List<PlayerInfoProto. PlayerInfo>
        getTeamRecmdListList();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        PlayerInfoProto. PlayerInfo getTeamRecmdList(int index);
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        int getTeamRecmdListCount();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        List<? extends PlayerInfoProto.PlayerInfoOrBuilder>
        getTeamRecmdListOrBuilderList();
        /**
         * <code>repeated .com.evvevia.entity.PlayerInfo team_recmd_list = 2;</code>
         */
        PlayerInfoProto.PlayerInfoOrBuilder getTeamRecmdListOrBuilder(
                int index);

        /**
         * <code>repeated int64 applyed_id_list = 3;</code>
         * @return A list containing the applyedIdList.
         */
        List<Long> getApplyedIdListList();
        /**
         * <code>repeated int64 applyed_id_list = 3;</code>
         * @return The count of applyedIdList.
         */
        int getApplyedIdListCount();
        /**
         * <code>repeated int64 applyed_id_list = 3;</code>
         * @param index The index of the element to return.
         * @return The applyedIdList at the given index.
         */
        long getApplyedIdList(int index);
    }

    public interface TeamOverReqOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>repeated int64 members = 1;</code>
         * @return A list containing the members.
         */
        List<Long> getMembersList();
        /**
         * <code>repeated int64 members = 1;</code>
         * @return The count of members.
         */
        int getMembersCount();
        /**
         * <code>repeated int64 members = 1;</code>
         * @param index The index of the element to return.
         * @return The members at the given index.
         */
        long getMembers(int index);
    }

    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_FriendSearchReq_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_evvevia_entity_FriendSearchReq_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_FriendSearchRsp_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_evvevia_entity_FriendSearchRsp_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_FriendRecommendRsp_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_evvevia_entity_FriendRecommendRsp_fieldAccessorTable;
    private static final Descriptors.Descriptor
            internal_static_com_evvevia_entity_TeamOverReq_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_evvevia_entity_TeamOverReq_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        String[] descriptorData = {"\n\u0011friend_find.proto\u0012\u0016com.chatlibrary.entity\u001a\u0011player_info.proto\"\u00ad\u0001\n\u000fFriendSearchReq\u0012G\n\u000bsearch_type\u0018\u0001 \u0001(\u000e22.com.chatlibrary.entity.FriendSearchReq.SearchType\u0012\f\n\u0002id\u0018\u0002 \u0001(\u0003H\0\u0012\u000e\n\u0004name\u0018\u0003 \u0001(\tH\0\"(\n\nSearchType\u0012\u000b\n\u0007ID_TYPE\u0010\0\u0012\r\n\tNAME_TYPE\u0010\u0001B\t\n\u0007content\"E\n\u000fFriendSearchRsp\u00122\n\u0006result\u0018\u0001 \u0003(\u000b2\".com.chatlibrary.entity.PlayerInfo\"\u00a9\u0001\n\u0012FriendRecommendRsp\u0012=\n\u0011friend_recmd_list\u0018\u0001 \u0003(\u000b2\".com.chatlibrary.entity.PlayerInfo\u0012;\n\u000ft",
                "eam_recmd_list\u0018\u0002 \u0003(\u000b2\".com.chatlibrary.entity.PlayerInfo\u0012\u0017\n\u000fapplyed_id_list\u0018\u0003 \u0003(\u0003\"\u001e\n\u000bTeamOverReq\u0012\u000f\n\u0007members\u0018\u0001 \u0003(\u0003B\u0011B\u000fFriendFindProtob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                                PlayerInfoProto.getDescriptor(),
                        }, assigner);
        internal_static_com_evvevia_entity_FriendSearchReq_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_com_evvevia_entity_FriendSearchReq_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_evvevia_entity_FriendSearchReq_descriptor,
                new String[] { "SearchType", "Id", "Name", "Content", });
        internal_static_com_evvevia_entity_FriendSearchRsp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_com_evvevia_entity_FriendSearchRsp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_evvevia_entity_FriendSearchRsp_descriptor,
                new String[] { "Result", });
        internal_static_com_evvevia_entity_FriendRecommendRsp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_com_evvevia_entity_FriendRecommendRsp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_evvevia_entity_FriendRecommendRsp_descriptor,
                new String[] { "FriendRecmdList", "TeamRecmdList", "ApplyedIdList", });
        internal_static_com_evvevia_entity_TeamOverReq_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_com_evvevia_entity_TeamOverReq_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_evvevia_entity_TeamOverReq_descriptor,
                new String[] { "Members", });
        PlayerInfoProto.getDescriptor();
    }
}
