package com.evvevia.entity;

import com.evvevia.entity.PlayerInfoProto.PlayerInfo;
import com.evvevia.entity.PlayerInfoProto.PlayerInfoOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FriendInitProto extends Object {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptor internal_static_com_evvevia_entity_FriendBlackPlayer_descriptor;
   private static final FieldAccessorTable internal_static_com_evvevia_entity_FriendBlackPlayer_fieldAccessorTable;
   private static final Descriptor internal_static_com_evvevia_entity_FriendInitRsp_descriptor;
   private static final FieldAccessorTable internal_static_com_evvevia_entity_FriendInitRsp_fieldAccessorTable;

   static {
      String[] descriptorData = {"\n\u0011friend_init.proto\u0012\u0016com.chatlibrary.entity\u001a\u0011player_info.proto\"Z\n\u0011FriendBlackPlayer\u00122\n\u0006player\u0018\u0001 \u0001(\u000b2\".com.chatlibrary.entity.PlayerInfo\u0012\u0011\n\ttimestamp\u0018\u0002 \u0001(\u0003\"\u0080\u0001\n\rFriendInitRsp\u0012\u0014\n\ffriend_apply\u0018\u0001 \u0001(\b\u0012=\n\nblack_list\u0018\u0002 \u0003(\u000b2).com.chatlibrary.entity.FriendBlackPlayer\u0012\u001a\n\u0012friend_group_limit\u0018\u0003 \u0001(\u0005B\u0011B\u000fFriendInitProtob\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            FriendInitProto.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PlayerInfoProto.getDescriptor()}, assigner);
      internal_static_com_evvevia_entity_FriendBlackPlayer_descriptor = getDescriptor().getMessageTypes().get(0);
      internal_static_com_evvevia_entity_FriendBlackPlayer_fieldAccessorTable = new FieldAccessorTable(internal_static_com_evvevia_entity_FriendBlackPlayer_descriptor, new String[]{"Player", "Timestamp"});
      internal_static_com_evvevia_entity_FriendInitRsp_descriptor = getDescriptor().getMessageTypes().get(1);
      internal_static_com_evvevia_entity_FriendInitRsp_fieldAccessorTable = new FieldAccessorTable(internal_static_com_evvevia_entity_FriendInitRsp_descriptor, new String[]{"FriendApply", "BlackList", "FriendGroupLimit"});
      PlayerInfoProto.getDescriptor();
   }

   private FriendInitProto() {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public interface FriendInitRspOrBuilder extends MessageOrBuilder {
      boolean getFriendApply();

      List<FriendBlackPlayer> getBlackListList();

      FriendBlackPlayer getBlackList(int index);

      int getBlackListCount();

      List<? extends FriendBlackPlayerOrBuilder> getBlackListOrBuilderList();

      FriendBlackPlayerOrBuilder getBlackListOrBuilder(int index);

      int getFriendGroupLimit();
   }

   public static final class FriendInitRsp extends GeneratedMessageV3 implements FriendInitRspOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int FRIEND_APPLY_FIELD_NUMBER = 1;
      private boolean friendApply_;
      public static final int BLACK_LIST_FIELD_NUMBER = 2;
      private List<FriendInitProto.FriendBlackPlayer> blackList_;
      public static final int FRIEND_GROUP_LIMIT_FIELD_NUMBER = 3;
      private int friendGroupLimit_;
      private byte memoizedIsInitialized;
      private static final FriendInitProto.FriendInitRsp DEFAULT_INSTANCE = new FriendInitProto.FriendInitRsp();
      private static final Parser<FriendInitProto.FriendInitRsp> PARSER = new AbstractParser<FriendInitProto.FriendInitRsp>() {
         public FriendInitProto.FriendInitRsp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new FriendInitProto.FriendInitRsp(input, extensionRegistry);
         }
      };

      private FriendInitRsp(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private FriendInitRsp() {
         this.memoizedIsInitialized = -1;
         this.friendApply_ = false;
         this.blackList_ = Collections.emptyList();
         this.friendGroupLimit_ = 0;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private FriendInitRsp(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         int mutable_bitField0_ = 0;

         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.friendApply_ = input.readBool();
                  break;
               case 18:
                  if ((mutable_bitField0_ & 2) != 2) {
                     this.blackList_ = new ArrayList<>();
                     mutable_bitField0_ |= 2;
                  }

                  this.blackList_.add(input.readMessage(FriendInitProto.FriendBlackPlayer.parser(), extensionRegistry));
                  break;
               case 24:
                  this.friendGroupLimit_ = input.readInt32();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            if ((mutable_bitField0_ & 2) == 2) {
               this.blackList_ = Collections.unmodifiableList(this.blackList_);
            }

            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptor getDescriptor() {
         return FriendInitProto.internal_static_com_evvevia_entity_FriendInitRsp_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return FriendInitProto.internal_static_com_evvevia_entity_FriendInitRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(FriendInitProto.FriendInitRsp.class, FriendInitProto.FriendInitRsp.Builder.class);
      }

      public boolean getFriendApply() {
         return this.friendApply_;
      }

      public List<FriendInitProto.FriendBlackPlayer> getBlackListList() {
         return this.blackList_;
      }

      public List<? extends FriendInitProto.FriendBlackPlayerOrBuilder> getBlackListOrBuilderList() {
         return this.blackList_;
      }

      public int getBlackListCount() {
         return this.blackList_.size();
      }

      public FriendInitProto.FriendBlackPlayer getBlackList(int index) {
         return this.blackList_.get(index);
      }

      public FriendInitProto.FriendBlackPlayerOrBuilder getBlackListOrBuilder(int index) {
         return this.blackList_.get(index);
      }

      public int getFriendGroupLimit() {
         return this.friendGroupLimit_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.friendApply_) {
            output.writeBool(1, this.friendApply_);
         }

         for(int i = 0; i < this.blackList_.size(); ++i) {
            output.writeMessage(2, this.blackList_.get(i));
         }

         if (this.friendGroupLimit_ != 0) {
            output.writeInt32(3, this.friendGroupLimit_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.friendApply_) {
               size += CodedOutputStream.computeBoolSize(1, this.friendApply_);
            }

            for(int i = 0; i < this.blackList_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(2, this.blackList_.get(i));
            }

            if (this.friendGroupLimit_ != 0) {
               size += CodedOutputStream.computeInt32Size(3, this.friendGroupLimit_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof FriendInitProto.FriendInitRsp)) {
            return super.equals(obj);
         } else {
            FriendInitProto.FriendInitRsp other = (FriendInitProto.FriendInitRsp)obj;
            boolean result = true;
            result = result && this.getFriendApply() == other.getFriendApply();
            result = result && this.getBlackListList().equals(other.getBlackListList());
            result = result && this.getFriendGroupLimit() == other.getFriendGroupLimit();
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + this.getDescriptorForType().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + Internal.hashBoolean(this.getFriendApply());
            if (this.getBlackListCount() > 0) {
               hash = hash * 37 + 2;
               hash = hash * 53 + this.getBlackListList().hashCode();
            }

            hash = hash * 37 + 3;
            hash = hash * 53 + this.getFriendGroupLimit();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static FriendInitProto.FriendInitRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static FriendInitProto.FriendInitRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static FriendInitProto.FriendInitRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static FriendInitProto.FriendInitRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static FriendInitProto.FriendInitRsp parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FriendInitProto.FriendInitRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static FriendInitProto.FriendInitRsp parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static FriendInitProto.FriendInitRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static FriendInitProto.FriendInitRsp parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FriendInitProto.FriendInitRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public FriendInitProto.FriendInitRsp.Builder newBuilderForType() {
         return newBuilder();
      }

      public static FriendInitProto.FriendInitRsp.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static FriendInitProto.FriendInitRsp.Builder newBuilder(FriendInitProto.FriendInitRsp prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public FriendInitProto.FriendInitRsp.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new FriendInitProto.FriendInitRsp.Builder() : (new FriendInitProto.FriendInitRsp.Builder()).mergeFrom(this);
      }

      protected FriendInitProto.FriendInitRsp.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         FriendInitProto.FriendInitRsp.Builder builder = new FriendInitProto.FriendInitRsp.Builder(parent);
         return builder;
      }

      public static FriendInitProto.FriendInitRsp getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<FriendInitProto.FriendInitRsp> parser() {
         return PARSER;
      }

      public Parser<FriendInitProto.FriendInitRsp> getParserForType() {
         return PARSER;
      }

      public FriendInitProto.FriendInitRsp getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<FriendInitProto.FriendInitRsp.Builder> implements FriendInitProto.FriendInitRspOrBuilder {
         private int bitField0_;
         private boolean friendApply_;
         private List<FriendInitProto.FriendBlackPlayer> blackList_;
         private RepeatedFieldBuilderV3<FriendInitProto.FriendBlackPlayer, FriendInitProto.FriendBlackPlayer.Builder, FriendInitProto.FriendBlackPlayerOrBuilder> blackListBuilder_;
         private int friendGroupLimit_;

         public static final Descriptor getDescriptor() {
            return FriendInitProto.internal_static_com_evvevia_entity_FriendInitRsp_descriptor;
         }

         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return FriendInitProto.internal_static_com_evvevia_entity_FriendInitRsp_fieldAccessorTable.ensureFieldAccessorsInitialized(FriendInitProto.FriendInitRsp.class, FriendInitProto.FriendInitRsp.Builder.class);
         }

         private Builder() {
            this.blackList_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.blackList_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
               this.getBlackListFieldBuilder();
            }

         }

         public FriendInitProto.FriendInitRsp.Builder clear() {
            super.clear();
            this.friendApply_ = false;
            if (this.blackListBuilder_ == null) {
               this.blackList_ = Collections.emptyList();
               this.bitField0_ &= -3;
            } else {
               this.blackListBuilder_.clear();
            }

            this.friendGroupLimit_ = 0;
            return this;
         }

         public Descriptor getDescriptorForType() {
            return FriendInitProto.internal_static_com_evvevia_entity_FriendInitRsp_descriptor;
         }

         public FriendInitProto.FriendInitRsp getDefaultInstanceForType() {
            return FriendInitProto.FriendInitRsp.getDefaultInstance();
         }

         public FriendInitProto.FriendInitRsp build() {
            FriendInitProto.FriendInitRsp result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public FriendInitProto.FriendInitRsp buildPartial() {
            FriendInitProto.FriendInitRsp result = new FriendInitProto.FriendInitRsp(this);
            result.friendApply_ = this.friendApply_;
            if (this.blackListBuilder_ == null) {
               if ((this.bitField0_ & 2) == 2) {
                  this.blackList_ = Collections.unmodifiableList(this.blackList_);
                  this.bitField0_ &= -3;
               }

               result.blackList_ = this.blackList_;
            } else {
               result.blackList_ = this.blackListBuilder_.build();
            }

            result.friendGroupLimit_ = this.friendGroupLimit_;
            result.bitField0_ = 0;
            this.onBuilt();
            return result;
         }

         public FriendInitProto.FriendInitRsp.Builder clone() {
            return super.clone();
         }

         public FriendInitProto.FriendInitRsp.Builder setField(FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public FriendInitProto.FriendInitRsp.Builder clearField(FieldDescriptor field) {
            return super.clearField(field);
         }

         public FriendInitProto.FriendInitRsp.Builder clearOneof(OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public FriendInitProto.FriendInitRsp.Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public FriendInitProto.FriendInitRsp.Builder addRepeatedField(FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public FriendInitProto.FriendInitRsp.Builder mergeFrom(Message other) {
            if (other instanceof FriendInitProto.FriendInitRsp) {
               return this.mergeFrom((FriendInitProto.FriendInitRsp)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public FriendInitProto.FriendInitRsp.Builder mergeFrom(FriendInitProto.FriendInitRsp other) {
            if (other == FriendInitProto.FriendInitRsp.getDefaultInstance()) {
               return this;
            } else {
               if (other.getFriendApply()) {
                  this.setFriendApply(other.getFriendApply());
               }

               if (this.blackListBuilder_ == null) {
                  if (!other.blackList_.isEmpty()) {
                     if (this.blackList_.isEmpty()) {
                        this.blackList_ = other.blackList_;
                        this.bitField0_ &= -3;
                     } else {
                        this.ensureBlackListIsMutable();
                        this.blackList_.addAll(other.blackList_);
                     }

                     this.onChanged();
                  }
               } else if (!other.blackList_.isEmpty()) {
                  if (this.blackListBuilder_.isEmpty()) {
                     this.blackListBuilder_.dispose();
                     this.blackListBuilder_ = null;
                     this.blackList_ = other.blackList_;
                     this.bitField0_ &= -3;
                     this.blackListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getBlackListFieldBuilder() : null;
                  } else {
                     this.blackListBuilder_.addAllMessages(other.blackList_);
                  }
               }

               if (other.getFriendGroupLimit() != 0) {
                  this.setFriendGroupLimit(other.getFriendGroupLimit());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public FriendInitProto.FriendInitRsp.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            FriendInitProto.FriendInitRsp parsedMessage = null;

            try {
               parsedMessage = FriendInitProto.FriendInitRsp.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (FriendInitProto.FriendInitRsp)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean getFriendApply() {
            return this.friendApply_;
         }

         public FriendInitProto.FriendInitRsp.Builder setFriendApply(boolean value) {
            this.friendApply_ = value;
            this.onChanged();
            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder clearFriendApply() {
            this.friendApply_ = false;
            this.onChanged();
            return this;
         }

         private void ensureBlackListIsMutable() {
            if ((this.bitField0_ & 2) != 2) {
               this.blackList_ = new ArrayList<>(this.blackList_);
               this.bitField0_ |= 2;
            }

         }

         public List<FriendInitProto.FriendBlackPlayer> getBlackListList() {
            return (this.blackListBuilder_ == null ? Collections.unmodifiableList(this.blackList_) : this.blackListBuilder_.getMessageList());
         }

         public int getBlackListCount() {
            return this.blackListBuilder_ == null ? this.blackList_.size() : this.blackListBuilder_.getCount();
         }

         public FriendInitProto.FriendBlackPlayer getBlackList(int index) {
            return this.blackListBuilder_ == null ? this.blackList_.get(index) : this.blackListBuilder_.getMessage(index);
         }

         public FriendInitProto.FriendInitRsp.Builder setBlackList(int index, FriendInitProto.FriendBlackPlayer value) {
            if (this.blackListBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureBlackListIsMutable();
               this.blackList_.set(index, value);
               this.onChanged();
            } else {
               this.blackListBuilder_.setMessage(index, value);
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder setBlackList(int index, FriendInitProto.FriendBlackPlayer.Builder builderForValue) {
            if (this.blackListBuilder_ == null) {
               this.ensureBlackListIsMutable();
               this.blackList_.set(index, builderForValue.build());
               this.onChanged();
            } else {
               this.blackListBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder addBlackList(FriendInitProto.FriendBlackPlayer value) {
            if (this.blackListBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureBlackListIsMutable();
               this.blackList_.add(value);
               this.onChanged();
            } else {
               this.blackListBuilder_.addMessage(value);
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder addBlackList(int index, FriendInitProto.FriendBlackPlayer value) {
            if (this.blackListBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.ensureBlackListIsMutable();
               this.blackList_.add(index, value);
               this.onChanged();
            } else {
               this.blackListBuilder_.addMessage(index, value);
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder addBlackList(FriendInitProto.FriendBlackPlayer.Builder builderForValue) {
            if (this.blackListBuilder_ == null) {
               this.ensureBlackListIsMutable();
               this.blackList_.add(builderForValue.build());
               this.onChanged();
            } else {
               this.blackListBuilder_.addMessage(builderForValue.build());
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder addBlackList(int index, FriendInitProto.FriendBlackPlayer.Builder builderForValue) {
            if (this.blackListBuilder_ == null) {
               this.ensureBlackListIsMutable();
               this.blackList_.add(index, builderForValue.build());
               this.onChanged();
            } else {
               this.blackListBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder addAllBlackList(Iterable<? extends FriendInitProto.FriendBlackPlayer> values) {
            if (this.blackListBuilder_ == null) {
               this.ensureBlackListIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.blackList_);
               this.onChanged();
            } else {
               this.blackListBuilder_.addAllMessages(values);
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder clearBlackList() {
            if (this.blackListBuilder_ == null) {
               this.blackList_ = Collections.emptyList();
               this.bitField0_ &= -3;
               this.onChanged();
            } else {
               this.blackListBuilder_.clear();
            }

            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder removeBlackList(int index) {
            if (this.blackListBuilder_ == null) {
               this.ensureBlackListIsMutable();
               this.blackList_.remove(index);
               this.onChanged();
            } else {
               this.blackListBuilder_.remove(index);
            }

            return this;
         }

         public FriendInitProto.FriendBlackPlayer.Builder getBlackListBuilder(int index) {
            return (FriendInitProto.FriendBlackPlayer.Builder)this.getBlackListFieldBuilder().getBuilder(index);
         }

         public FriendInitProto.FriendBlackPlayerOrBuilder getBlackListOrBuilder(int index) {
            return this.blackListBuilder_ == null ? this.blackList_.get(index) : this.blackListBuilder_.getMessageOrBuilder(index);
         }

         public List<? extends FriendInitProto.FriendBlackPlayerOrBuilder> getBlackListOrBuilderList() {
            return this.blackListBuilder_ != null ? this.blackListBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.blackList_);
         }

         public FriendInitProto.FriendBlackPlayer.Builder addBlackListBuilder() {
            return (FriendInitProto.FriendBlackPlayer.Builder)this.getBlackListFieldBuilder().addBuilder(FriendInitProto.FriendBlackPlayer.getDefaultInstance());
         }

         public FriendInitProto.FriendBlackPlayer.Builder addBlackListBuilder(int index) {
            return (FriendInitProto.FriendBlackPlayer.Builder)this.getBlackListFieldBuilder().addBuilder(index, FriendInitProto.FriendBlackPlayer.getDefaultInstance());
         }

         public List<FriendInitProto.FriendBlackPlayer.Builder> getBlackListBuilderList() {
            return this.getBlackListFieldBuilder().getBuilderList();
         }

         private RepeatedFieldBuilderV3<FriendInitProto.FriendBlackPlayer, FriendInitProto.FriendBlackPlayer.Builder, FriendInitProto.FriendBlackPlayerOrBuilder> getBlackListFieldBuilder() {
            if (this.blackListBuilder_ == null) {
               this.blackListBuilder_ = new RepeatedFieldBuilderV3<FriendInitProto.FriendBlackPlayer, FriendInitProto.FriendBlackPlayer.Builder, FriendInitProto.FriendBlackPlayerOrBuilder>(this.blackList_, (this.bitField0_ & 2) == 2, this.getParentForChildren(), this.isClean());
               this.blackList_ = null;
            }

            return this.blackListBuilder_;
         }

         public int getFriendGroupLimit() {
            return this.friendGroupLimit_;
         }

         public FriendInitProto.FriendInitRsp.Builder setFriendGroupLimit(int value) {
            this.friendGroupLimit_ = value;
            this.onChanged();
            return this;
         }

         public FriendInitProto.FriendInitRsp.Builder clearFriendGroupLimit() {
            this.friendGroupLimit_ = 0;
            this.onChanged();
            return this;
         }

         public final FriendInitProto.FriendInitRsp.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final FriendInitProto.FriendInitRsp.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface FriendBlackPlayerOrBuilder extends MessageOrBuilder {
      boolean hasPlayer();

      PlayerInfo getPlayer();

      PlayerInfoOrBuilder getPlayerOrBuilder();

      long getTimestamp();
   }

   public static final class FriendBlackPlayer extends GeneratedMessageV3 implements FriendBlackPlayerOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int PLAYER_FIELD_NUMBER = 1;
      private PlayerInfo player_;
      public static final int TIMESTAMP_FIELD_NUMBER = 2;
      private long timestamp_;
      private byte memoizedIsInitialized;
      private static final FriendInitProto.FriendBlackPlayer DEFAULT_INSTANCE = new FriendInitProto.FriendBlackPlayer();
      private static final Parser<FriendInitProto.FriendBlackPlayer> PARSER = new AbstractParser<FriendInitProto.FriendBlackPlayer>() {
         public FriendInitProto.FriendBlackPlayer parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new FriendInitProto.FriendBlackPlayer(input, extensionRegistry);
         }
      };

      private FriendBlackPlayer(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private FriendBlackPlayer() {
         this.memoizedIsInitialized = -1;
         this.timestamp_ = 0L;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private FriendBlackPlayer(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         try {
            boolean done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  PlayerInfo.Builder subBuilder = null;
                  if (this.player_ != null) {
                     subBuilder = this.player_.toBuilder();
                  }

                  this.player_ = input.readMessage(PlayerInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.player_);
                     this.player_ = subBuilder.buildPartial();
                  }
                  break;
               case 16:
                  this.timestamp_ = input.readInt64();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptor getDescriptor() {
         return FriendInitProto.internal_static_com_evvevia_entity_FriendBlackPlayer_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return FriendInitProto.internal_static_com_evvevia_entity_FriendBlackPlayer_fieldAccessorTable.ensureFieldAccessorsInitialized(FriendInitProto.FriendBlackPlayer.class, FriendInitProto.FriendBlackPlayer.Builder.class);
      }

      public boolean hasPlayer() {
         return this.player_ != null;
      }

      public PlayerInfo getPlayer() {
         return this.player_ == null ? PlayerInfo.getDefaultInstance() : this.player_;
      }

      public PlayerInfoOrBuilder getPlayerOrBuilder() {
         return this.getPlayer();
      }

      public long getTimestamp() {
         return this.timestamp_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.player_ != null) {
            output.writeMessage(1, this.getPlayer());
         }

         if (this.timestamp_ != 0L) {
            output.writeInt64(2, this.timestamp_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.player_ != null) {
               size += CodedOutputStream.computeMessageSize(1, this.getPlayer());
            }

            if (this.timestamp_ != 0L) {
               size += CodedOutputStream.computeInt64Size(2, this.timestamp_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof FriendInitProto.FriendBlackPlayer)) {
            return super.equals(obj);
         } else {
            FriendInitProto.FriendBlackPlayer other = (FriendInitProto.FriendBlackPlayer)obj;
            boolean result = true;
            result = result && this.hasPlayer() == other.hasPlayer();
            if (this.hasPlayer()) {
               result = result && this.getPlayer().equals(other.getPlayer());
            }

            result = result && this.getTimestamp() == other.getTimestamp();
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + this.getDescriptorForType().hashCode();
            if (this.hasPlayer()) {
               hash = hash * 37 + 1;
               hash = hash * 53 + this.getPlayer().hashCode();
            }

            hash = hash * 37 + 2;
            hash = hash * 53 + Internal.hashLong(this.getTimestamp());
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static FriendInitProto.FriendBlackPlayer parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static FriendInitProto.FriendBlackPlayer parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static FriendInitProto.FriendBlackPlayer parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public FriendInitProto.FriendBlackPlayer.Builder newBuilderForType() {
         return newBuilder();
      }

      public static FriendInitProto.FriendBlackPlayer.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static FriendInitProto.FriendBlackPlayer.Builder newBuilder(FriendInitProto.FriendBlackPlayer prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public FriendInitProto.FriendBlackPlayer.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new FriendInitProto.FriendBlackPlayer.Builder() : (new FriendInitProto.FriendBlackPlayer.Builder()).mergeFrom(this);
      }

      protected FriendInitProto.FriendBlackPlayer.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         FriendInitProto.FriendBlackPlayer.Builder builder = new FriendInitProto.FriendBlackPlayer.Builder(parent);
         return builder;
      }

      public static FriendInitProto.FriendBlackPlayer getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<FriendInitProto.FriendBlackPlayer> parser() {
         return PARSER;
      }

      public Parser<FriendInitProto.FriendBlackPlayer> getParserForType() {
         return PARSER;
      }

      public FriendInitProto.FriendBlackPlayer getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<FriendInitProto.FriendBlackPlayer.Builder> implements FriendInitProto.FriendBlackPlayerOrBuilder {
         private PlayerInfo player_;
         private SingleFieldBuilderV3<PlayerInfo, PlayerInfo.Builder, PlayerInfoOrBuilder> playerBuilder_;
         private long timestamp_;

         public static final Descriptor getDescriptor() {
            return FriendInitProto.internal_static_com_evvevia_entity_FriendBlackPlayer_descriptor;
         }

         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return FriendInitProto.internal_static_com_evvevia_entity_FriendBlackPlayer_fieldAccessorTable.ensureFieldAccessorsInitialized(FriendInitProto.FriendBlackPlayer.class, FriendInitProto.FriendBlackPlayer.Builder.class);
         }

         private Builder() {
            this.player_ = null;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.player_ = null;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }

         }

         public FriendInitProto.FriendBlackPlayer.Builder clear() {
            super.clear();
            if (this.playerBuilder_ == null) {
               this.player_ = null;
            } else {
               this.player_ = null;
               this.playerBuilder_ = null;
            }

            this.timestamp_ = 0L;
            return this;
         }

         public Descriptor getDescriptorForType() {
            return FriendInitProto.internal_static_com_evvevia_entity_FriendBlackPlayer_descriptor;
         }

         public FriendInitProto.FriendBlackPlayer getDefaultInstanceForType() {
            return FriendInitProto.FriendBlackPlayer.getDefaultInstance();
         }

         public FriendInitProto.FriendBlackPlayer build() {
            FriendInitProto.FriendBlackPlayer result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public FriendInitProto.FriendBlackPlayer buildPartial() {
            FriendInitProto.FriendBlackPlayer result = new FriendInitProto.FriendBlackPlayer(this);
            if (this.playerBuilder_ == null) {
               result.player_ = this.player_;
            } else {
               result.player_ = this.playerBuilder_.build();
            }

            result.timestamp_ = this.timestamp_;
            this.onBuilt();
            return result;
         }

         public FriendInitProto.FriendBlackPlayer.Builder clone() {
            return super.clone();
         }

         public FriendInitProto.FriendBlackPlayer.Builder setField(FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public FriendInitProto.FriendBlackPlayer.Builder clearField(FieldDescriptor field) {
            return super.clearField(field);
         }

         public FriendInitProto.FriendBlackPlayer.Builder clearOneof(OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public FriendInitProto.FriendBlackPlayer.Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public FriendInitProto.FriendBlackPlayer.Builder addRepeatedField(FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public FriendInitProto.FriendBlackPlayer.Builder mergeFrom(Message other) {
            if (other instanceof FriendInitProto.FriendBlackPlayer) {
               return this.mergeFrom((FriendInitProto.FriendBlackPlayer)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public FriendInitProto.FriendBlackPlayer.Builder mergeFrom(FriendInitProto.FriendBlackPlayer other) {
            if (other == FriendInitProto.FriendBlackPlayer.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasPlayer()) {
                  this.mergePlayer(other.getPlayer());
               }

               if (other.getTimestamp() != 0L) {
                  this.setTimestamp(other.getTimestamp());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public FriendInitProto.FriendBlackPlayer.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            FriendInitProto.FriendBlackPlayer parsedMessage = null;

            try {
               parsedMessage = FriendInitProto.FriendBlackPlayer.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (FriendInitProto.FriendBlackPlayer)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasPlayer() {
            return this.playerBuilder_ != null || this.player_ != null;
         }

         public PlayerInfo getPlayer() {
            if (this.playerBuilder_ == null) {
               return this.player_ == null ? PlayerInfo.getDefaultInstance() : this.player_;
            } else {
               return this.playerBuilder_.getMessage();
            }
         }

         public FriendInitProto.FriendBlackPlayer.Builder setPlayer(PlayerInfo value) {
            if (this.playerBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }

               this.player_ = value;
               this.onChanged();
            } else {
               this.playerBuilder_.setMessage(value);
            }

            return this;
         }

         public FriendInitProto.FriendBlackPlayer.Builder setPlayer(PlayerInfo.Builder builderForValue) {
            if (this.playerBuilder_ == null) {
               this.player_ = builderForValue.build();
               this.onChanged();
            } else {
               this.playerBuilder_.setMessage(builderForValue.build());
            }

            return this;
         }

         public FriendInitProto.FriendBlackPlayer.Builder mergePlayer(PlayerInfo value) {
            if (this.playerBuilder_ == null) {
               if (this.player_ != null) {
                  this.player_ = PlayerInfo.newBuilder(this.player_).mergeFrom(value).buildPartial();
               } else {
                  this.player_ = value;
               }

               this.onChanged();
            } else {
               this.playerBuilder_.mergeFrom(value);
            }

            return this;
         }

         public FriendInitProto.FriendBlackPlayer.Builder clearPlayer() {
            if (this.playerBuilder_ == null) {
               this.player_ = null;
               this.onChanged();
            } else {
               this.player_ = null;
               this.playerBuilder_ = null;
            }

            return this;
         }

         public PlayerInfo.Builder getPlayerBuilder() {
            this.onChanged();
            return (PlayerInfo.Builder)this.getPlayerFieldBuilder().getBuilder();
         }

         public PlayerInfoOrBuilder getPlayerOrBuilder() {
            return this.playerBuilder_ != null ? this.playerBuilder_.getMessageOrBuilder() : (this.player_ == null ? PlayerInfo.getDefaultInstance() : this.player_);
         }

         private SingleFieldBuilderV3<PlayerInfo, PlayerInfo.Builder, PlayerInfoOrBuilder> getPlayerFieldBuilder() {
            if (this.playerBuilder_ == null) {
               this.playerBuilder_ = new SingleFieldBuilderV3<PlayerInfo, PlayerInfo.Builder, PlayerInfoOrBuilder>(this.getPlayer(), this.getParentForChildren(), this.isClean());
               this.player_ = null;
            }

            return this.playerBuilder_;
         }

         public long getTimestamp() {
            return this.timestamp_;
         }

         public FriendInitProto.FriendBlackPlayer.Builder setTimestamp(long value) {
            this.timestamp_ = value;
            this.onChanged();
            return this;
         }

         public FriendInitProto.FriendBlackPlayer.Builder clearTimestamp() {
            this.timestamp_ = 0L;
            this.onChanged();
            return this;
         }

         public final FriendInitProto.FriendBlackPlayer.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final FriendInitProto.FriendBlackPlayer.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}
