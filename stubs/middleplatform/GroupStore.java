package middleplatform;

import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the chat server's group table, shared by the friends module (which creates, renames,
 * dissolves groups and changes their members) and the chat module (which delivers group messages).
 */
public class GroupStore {
    private final Map<Long, GroupProto.GroupInfo> groups = new ConcurrentHashMap<>();
    private final AtomicLong lastGroupId = new AtomicLong();

    public long nextGroupId() {
        return lastGroupId.incrementAndGet();
    }

    /** Adds or replaces the group of its group id. */
    public void put(GroupProto.GroupInfo group) {
        groups.put(group.getGroupId(), group);
    }

    /** The group, or null. */
    public GroupProto.GroupInfo get(long groupId) {
        return groups.get(groupId);
    }

    public void remove(long groupId) {
        groups.remove(groupId);
    }

    /** The groups the player is a member of. */
    public List<GroupProto.GroupInfo> ofMember(long playerId) {
        List<GroupProto.GroupInfo> result = new ArrayList<>();
        for (GroupProto.GroupInfo group : groups.values()) {
            for (PlayerInfoProto.PlayerInfo member : group.getMemberInfoList()) {
                if (member.getPlayerId() == playerId) {
                    result.add(group);
                    break;
                }
            }
        }
        return result;
    }
}
