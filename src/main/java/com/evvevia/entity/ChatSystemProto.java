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

public final class ChatSystemProto {
    private static final Descriptors.Descriptor internal_static_com_evvevia_entity_ChatSystemPush_ContentEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_evvevia_entity_ChatSystemPush_ContentEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_evvevia_entity_ChatSystemPush_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_evvevia_entity_ChatSystemPush_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] strings = new String[]{ "\n\u0011chat_system.proto\u0012\u0016com.chatlibrary.entity\u001a\u000echat_msg" + ".proto\"\u00db\u0001\n\u000eChatSystemPush\u0012A\n\fchannel_type\u0018\u0001 \u0001" + "(\u000e2+.com.chatlibrary.entity.ChatMsg.ChannelType\u0012\u0010\n\bgroup_id\u0018\u0002 " + "\u0001(\u0003\u0012D\n\u0007content\u0018\u0003 \u0003(\u000b23.com.chatlibrary.entity" + ".ChatSystemPush.ContentEntry\u001a.\n\fContentEntry\u0012\u000b\n\u0003key\u0018\u0001 " + "\u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001B\u0011B\u000fChatSystemProtob" + "\u0006proto3" };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                strings, new Descriptors.FileDescriptor[]{ ChatMsgProto.getDescriptor() }, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(final Descriptors.FileDescriptor fileDescriptor) {
                        ChatSystemProto.descriptor = fileDescriptor;
                        return null;
                    }
                });
        internal_static_com_evvevia_entity_ChatSystemPush_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_evvevia_entity_ChatSystemPush_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_evvevia_entity_ChatSystemPush_descriptor, new String[]{ "ChannelType", "GroupId", "Content" });
        internal_static_com_evvevia_entity_ChatSystemPush_ContentEntry_descriptor = internal_static_com_evvevia_entity_ChatSystemPush_descriptor.getNestedTypes().get(0);
        internal_static_com_evvevia_entity_ChatSystemPush_ContentEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_evvevia_entity_ChatSystemPush_ContentEntry_descriptor, new String[]{ "Key", "Value" });
        ChatMsgProto.getDescriptor();
    }

    private ChatSystemProto() {
    }

    public static void registerAllExtensions(final ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return ChatSystemProto.descriptor;
    }

    public static void registerAllExtensions(final ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface ChatSystemPushOrBuilder extends MessageOrBuilder {
        boolean containsContent(final String p0);

        ChatMsgProto.ChatMsg.ChannelType getChannelType();

        int getChannelTypeValue();

        @Deprecated
        Map<String, String> getContent();

        int getContentCount();

        Map<String, String> getContentMap();

        String getContentOrDefault(final String p0, final String p1);

        String getContentOrThrow(final String p0);

        long getGroupId();
    }

    public static final class ChatSystemPush extends GeneratedMessageV3 implements ChatSystemPushOrBuilder {
        public static final int CHANNEL_TYPE_FIELD_NUMBER = 1;
        public static final int GROUP_ID_FIELD_NUMBER = 2;
        public static final int CONTENT_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private static final ChatSystemPush DEFAULT_INSTANCE;
        private static final Parser<ChatSystemPush> PARSER;

        static {
            DEFAULT_INSTANCE = new ChatSystemPush();
            PARSER = new AbstractParser<ChatSystemPush>() {
                @Override
                public ChatSystemPush parsePartialFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new ChatSystemPush(codedInputStream, extensionRegistryLite);
                }
            };
        }

        private int bitField0_;
        private int channelType_;
        private long groupId_;
        private MapField<String, String> content_;
        private byte memoizedIsInitialized;

        private ChatSystemPush(final GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ChatSystemPush() {
            this.memoizedIsInitialized = -1;
            this.channelType_ = 0;
            this.groupId_ = 0L;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ChatSystemPush(final CodedInputStream in, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int n = 0;
            try {
                while (!done) {
                    final int tag = in.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            continue;
                        }
                        case 8: {
                            this.channelType_ = in.readEnum();
                            continue;
                        }
                        case 16: {
                            this.groupId_ = in.readInt64();
                            continue;
                        }
                        case 26: {
                            if ((n & 0x4) != 0x4) {
                                this.content_ = MapField.newMapField(ContentDefaultEntryHolder.defaultEntry);
                                n |= 0x4;
                            }
                            final MapEntry<String, String> content__ = in.readMessage(ContentDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                            this.content_.getMutableMap().put(content__.getKey(), content__.getValue());
                            continue;
                        }
                        default: {
                            if (!in.skipField(tag)) {
                                done = true;
                                continue;
                            }
                            continue;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ChatSystemProto.internal_static_com_evvevia_entity_ChatSystemPush_descriptor;
        }

        @Override
        protected MapField internalGetMapField(final int number) {
            switch (number) {
                case 3: {
                    return this.internalGetContent();
                }
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ChatSystemProto.internal_static_com_evvevia_entity_ChatSystemPush_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatSystemPush.class, Builder.class);
        }

        @Override
        public int getChannelTypeValue() {
            return this.channelType_;
        }

        @Override
        public ChatMsgProto.ChatMsg.ChannelType getChannelType() {
            final ChatMsgProto.ChatMsg.ChannelType result = ChatMsgProto.ChatMsg.ChannelType.valueOf(this.channelType_);
            return (result == null) ? ChatMsgProto.ChatMsg.ChannelType.UNRECOGNIZED : result;
        }

        @Override
        public long getGroupId() {
            return this.groupId_;
        }

        private MapField<String, String> internalGetContent() {
            if (this.content_ == null) {
                return MapField.emptyMapField(ContentDefaultEntryHolder.defaultEntry);
            }
            return this.content_;
        }

        @Override
        public int getContentCount() {
            return this.internalGetContent().getMap().size();
        }

        @Override
        public boolean containsContent(final String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return this.internalGetContent().getMap().containsKey(key);
        }

        @Deprecated
        @Override
        public Map<String, String> getContent() {
            return this.getContentMap();
        }

        @Override
        public Map<String, String> getContentMap() {
            return this.internalGetContent().getMap();
        }

        @Override
        public String getContentOrDefault(final String key, final String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            final Map<String, String> map = this.internalGetContent().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getContentOrThrow(final String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            final Map<String, String> map = this.internalGetContent().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            if (this.channelType_ != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD.getNumber()) {
                output.writeEnum(1, this.channelType_);
            }
            if (this.groupId_ != 0L) {
                output.writeInt64(2, this.groupId_);
            }
            GeneratedMessageV3.serializeStringMapTo(output, this.internalGetContent(), ContentDefaultEntryHolder.defaultEntry, 3);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.channelType_ != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD.getNumber()) {
                size += CodedOutputStream.computeEnumSize(1, this.channelType_);
            }
            if (this.groupId_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, this.groupId_);
            }
            for (final Map.Entry<String, String> entry : this.internalGetContent().getMap().entrySet()) {
                final MapEntry<String, String> content__ = ContentDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build();
                size += CodedOutputStream.computeMessageSize(3, content__);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChatSystemPush)) {
                return super.equals(obj);
            }
            final ChatSystemPush other = (ChatSystemPush) obj;
            return this.channelType_ == other.channelType_ && this.getGroupId() == other.getGroupId() && this.internalGetContent().equals(other.internalGetContent());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779;
            hash = 37 * hash + this.getDescriptorForType().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.channelType_;
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(this.getGroupId());
            if (!this.internalGetContent().getMap().isEmpty()) {
                hash = 37 * hash + 3;
                hash = 53 * hash + this.internalGetContent().hashCode();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static ChatSystemPush parseFrom(final ByteString data) throws InvalidProtocolBufferException {
            return ChatSystemPush.PARSER.parseFrom(data);
        }

        public static ChatSystemPush parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ChatSystemPush.PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatSystemPush parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            return ChatSystemPush.PARSER.parseFrom(data);
        }

        public static ChatSystemPush parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ChatSystemPush.PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChatSystemPush parseFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(ChatSystemPush.PARSER, input);
        }

        public static ChatSystemPush parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(ChatSystemPush.PARSER, input, extensionRegistry);
        }

        public static ChatSystemPush parseDelimitedFrom(final InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(ChatSystemPush.PARSER, input);
        }

        public static ChatSystemPush parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(ChatSystemPush.PARSER, input, extensionRegistry);
        }

        public static ChatSystemPush parseFrom(final CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(ChatSystemPush.PARSER, input);
        }

        public static ChatSystemPush parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(ChatSystemPush.PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return ChatSystemPush.DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(final ChatSystemPush prototype) {
            return ChatSystemPush.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return (this == ChatSystemPush.DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(final BuilderParent parent) {
            final Builder builder = new Builder(parent);
            return builder;
        }

        public static ChatSystemPush getDefaultInstance() {
            return ChatSystemPush.DEFAULT_INSTANCE;
        }

        public static Parser<ChatSystemPush> parser() {
            return ChatSystemPush.PARSER;
        }

        @Override
        public Parser<ChatSystemPush> getParserForType() {
            return ChatSystemPush.PARSER;
        }

        @Override
        public ChatSystemPush getDefaultInstanceForType() {
            return ChatSystemPush.DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChatSystemPushOrBuilder {
            private int bitField0_;
            private int channelType_;
            private long groupId_;
            private MapField<String, String> content_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ChatSystemProto.internal_static_com_evvevia_entity_ChatSystemPush_descriptor;
            }

            @Override
            protected MapField internalGetMapField(final int number) {
                switch (number) {
                    case 3: {
                        return this.internalGetContent();
                    }
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            @Override
            protected MapField internalGetMutableMapField(final int number) {
                switch (number) {
                    case 3: {
                        return this.internalGetMutableContent();
                    }
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ChatSystemProto.internal_static_com_evvevia_entity_ChatSystemPush_fieldAccessorTable.ensureFieldAccessorsInitialized(ChatSystemPush.class, Builder.class);
            }

            private Builder() {
                this.channelType_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private Builder(final BuilderParent parent) {
                super(parent);
                this.channelType_ = 0;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                final boolean alwaysUseFieldBuilders = ChatSystemPush.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.channelType_ = 0;
                this.groupId_ = 0L;
                this.internalGetMutableContent().clear();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ChatSystemProto.internal_static_com_evvevia_entity_ChatSystemPush_descriptor;
            }

            @Override
            public ChatSystemPush getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            @Override
            public ChatSystemPush build() {
                final ChatSystemPush result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ChatSystemPush buildPartial() {
                final ChatSystemPush result = new ChatSystemPush(this);
                final int bitField0_ = this.bitField0_;
                result.channelType_ = this.channelType_;
                result.groupId_ = this.groupId_;
                result.content_ = this.internalGetContent();
                result.content_.makeImmutable();
                result.bitField0_ = 0;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(final Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(final Descriptors.FieldDescriptor field, final int index, final Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof ChatSystemPush) {
                    return this.mergeFrom((ChatSystemPush) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(final ChatSystemPush other) {
                if (other == getDefaultInstance()) {
                    return this;
                }
                if (other.channelType_ != 0) {
                    this.setChannelTypeValue(other.getChannelTypeValue());
                }
                if (other.getGroupId() != 0L) {
                    this.setGroupId(other.getGroupId());
                }
                this.internalGetMutableContent().mergeFrom(other.internalGetContent());
                this.onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
                ChatSystemPush parsedMessage = null;
                try {
                    parsedMessage = ChatSystemPush.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChatSystemPush) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getChannelTypeValue() {
                return this.channelType_;
            }

            public Builder setChannelTypeValue(final int value) {
                this.channelType_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public ChatMsgProto.ChatMsg.ChannelType getChannelType() {
                final ChatMsgProto.ChatMsg.ChannelType result = ChatMsgProto.ChatMsg.ChannelType.valueOf(this.channelType_);
                return (result == null) ? ChatMsgProto.ChatMsg.ChannelType.UNRECOGNIZED : result;
            }

            public Builder setChannelType(final ChatMsgProto.ChatMsg.ChannelType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.channelType_ = value.getNumber();
                this.onChanged();
                return this;
            }

            public Builder clearChannelType() {
                this.channelType_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public long getGroupId() {
                return this.groupId_;
            }

            public Builder setGroupId(final long value) {
                this.groupId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearGroupId() {
                this.groupId_ = 0L;
                this.onChanged();
                return this;
            }

            private MapField<String, String> internalGetContent() {
                if (this.content_ == null) {
                    return MapField.emptyMapField(ContentDefaultEntryHolder.defaultEntry);
                }
                return this.content_;
            }

            private MapField<String, String> internalGetMutableContent() {
                this.onChanged();
                if (this.content_ == null) {
                    this.content_ = MapField.newMapField(ContentDefaultEntryHolder.defaultEntry);
                }
                if (!this.content_.isMutable()) {
                    this.content_ = this.content_.copy();
                }
                return this.content_;
            }

            @Override
            public int getContentCount() {
                return this.internalGetContent().getMap().size();
            }

            @Override
            public boolean containsContent(final String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return this.internalGetContent().getMap().containsKey(key);
            }

            @Deprecated
            @Override
            public Map<String, String> getContent() {
                return this.getContentMap();
            }

            @Override
            public Map<String, String> getContentMap() {
                return this.internalGetContent().getMap();
            }

            @Override
            public String getContentOrDefault(final String key, final String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                final Map<String, String> map = this.internalGetContent().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getContentOrThrow(final String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                final Map<String, String> map = this.internalGetContent().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearContent() {
                this.getMutableContent().clear();
                return this;
            }

            public Builder removeContent(final String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                this.getMutableContent().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, String> getMutableContent() {
                return this.internalGetMutableContent().getMutableMap();
            }

            public Builder putContent(final String key, final String value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                this.getMutableContent().put(key, value);
                return this;
            }

            public Builder putAllContent(final Map<String, String> values) {
                this.getMutableContent().putAll(values);
                return this;
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        private static final class ContentDefaultEntryHolder {
            static final MapEntry<String, String> defaultEntry;

            static {
                defaultEntry = MapEntry.newDefaultInstance(ChatSystemProto.internal_static_com_evvevia_entity_ChatSystemPush_ContentEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
            }
        }
    }
}
