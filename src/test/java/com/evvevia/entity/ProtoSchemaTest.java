/*
 * Checks the generated protobuf descriptors for the chat entities and round-trips two messages
 * that carry map fields. The first test walks every file in FILES. It asserts that each file
 * declares the expected proto package. It also asserts that every message or enum field points
 * into the file itself or into a file it directly imports. The second test writes and parses a
 * room list and a system push, then compares them field by field and as whole messages. A new
 * proto file is only covered once its getDescriptor() is added to FILES.
 */
package com.evvevia.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Descriptors;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ProtoSchemaTest {

    /**
     * The only list the schema test walks; a generated class left out of it is never checked.
     */
    private static final Descriptors.FileDescriptor[] FILES = {
            AccountLoginProto.getDescriptor(), ChatGroupMsgProto.getDescriptor(), ChatInitProto.getDescriptor(),
            ChatMsgProto.getDescriptor(), ChatNoDisturbProto.getDescriptor(), ChatReportProto.getDescriptor(),
            ChatRoomProto.getDescriptor(), ChatSpeakProto.getDescriptor(), ChatSystemProto.getDescriptor(),
            ChatTransProto.getDescriptor(), ChatWithdrawProto.getDescriptor(), FriendBlackProto.getDescriptor(),
            FriendFindProto.getDescriptor(), FriendInitProto.getDescriptor(), FriendProto.getDescriptor(),
            GroupProto.getDescriptor(), HeartbeatProto.getDescriptor(), PlayerInfoProto.getDescriptor(),
            ResultProto.getDescriptor()};

    /** Every file is in com.chatlibrary.entity and each message/enum field resolves into the file or its real dependencies. */
    @Test
    public void everyDescriptorLoadsWithItsDependencies() {
        for (Descriptors.FileDescriptor file : FILES) {
            // The file name is the assertion message, so a failure names the offending file. The
            // asserted value is the proto package, which differs from the Java package these
            // classes live in.
            assertEquals(file.getName(), "com.chatlibrary.entity", file.getPackage());
            // Only direct imports count as reachable; a type that resolves only through an import
            // of an import fails the check below.
            List<Descriptors.FileDescriptor> known = new ArrayList<>(file.getDependencies());
            known.add(file);
            List<Descriptors.Descriptor> messages = new ArrayList<>(file.getMessageTypes());
            // An index loop is used because nested types are appended to the list during the walk,
            // which an enhanced for would reject with ConcurrentModificationException. The growing
            // list makes this a breadth-first pass over every nesting depth.
            for (int i = 0; i < messages.size(); i++) {
                messages.addAll(messages.get(i).getNestedTypes());
                for (Descriptors.FieldDescriptor field : messages.get(i).getFields()) {
                    // Scalar fields map to the file itself, so they always pass; only message and
                    // enum fields can point elsewhere.
                    Descriptors.FileDescriptor target = field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE
                            ? field.getMessageType().getFile()
                            : field.getJavaType() == Descriptors.FieldDescriptor.JavaType.ENUM ? field.getEnumType().getFile() : file;
                    assertTrue(field.getFullName() + " -> " + target.getName(), known.contains(target));
                }
            }
        }
        // Spot checks that cross-file references resolve to the same descriptor instances the
        // other generated classes expose, not merely to types with the same name.
        assertEquals(ChatMsgProto.ChatMsg.ChannelType.getDescriptor(),
                ChatSystemProto.ChatSystemPush.getDescriptor().findFieldByName("channel_type").getEnumType());
        assertEquals(PlayerInfoProto.PlayerInfo.getDescriptor(),
                FriendInitProto.FriendBlackPlayer.getDescriptor().findFieldByName("player").getMessageType());
    }

    @Test
    public void roomListAndSystemPushSurviveWriteAndParse() throws Exception {
        // The map gets two entries, 1→35 and 7→0, so an entry whose value is the default zero must
        // also survive the round trip.
        ChatRoomProto.ChatRoomList list = ChatRoomProto.ChatRoomList.newBuilder().setMaxNums(200)
                .putOpt(1, 35).putOpt(7, 0).build();
        ChatRoomProto.ChatRoomList roomBack = ChatRoomProto.ChatRoomList.parseFrom(list.toByteArray());
        assertEquals(200, roomBack.getMaxNums());
        assertEquals(list.getOptMap(), roomBack.getOptMap());
        // Whole-message equality after the per-field checks catches any field those asserts do not
        // name.
        assertEquals(list, roomBack);

        // The channel type comes from ChatMsgProto, so this push also exercises the cross-file
        // enum reference checked above.
        ChatSystemProto.ChatSystemPush push = ChatSystemProto.ChatSystemPush.newBuilder()
                .setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE).setGroupId(9L)
                .putContent("id", "1").putContent("remain", "60").build();
        ChatSystemProto.ChatSystemPush pushBack = ChatSystemProto.ChatSystemPush.parseFrom(push.toByteArray());
        assertEquals(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE, pushBack.getChannelType());
        assertEquals("60", pushBack.getContentMap().get("remain"));
        assertEquals(push, pushBack);
    }
}
