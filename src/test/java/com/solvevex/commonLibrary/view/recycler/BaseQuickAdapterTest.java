/*
 * Checks that a child-view click on ChannelRightAdapter reports the data position, not the adapter
 * position. The test adds a header and three rooms, then removes the first room. Because of the
 * header the two counts differ, and the removal means a position cached when the row was bound
 * would now be wrong.
 */
package com.solvevex.commonLibrary.view.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomListEntity;
import com.solvevex.chatmjlibrary.module.home.ChannelRightAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    @Test
    public void childClickReportsCurrentPositionAfterRemove() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Without an animator the removal is applied straight away, so the layout after idling
        // already shows the new positions.
        recyclerView.setItemAnimator(null);
        activity.setContentView(recyclerView);

        ChannelRightAdapter adapter = new ChannelRightAdapter();
        List<Integer> clickedRooms = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> {
            positions.add(position);
            // The listener indexes the data list, so it needs a data position. After the removal
            // that list holds two rooms, and the adapter position 2 would run past its end.
            clickedRooms.add(((ChatRoomListEntity) a.getData().get(position)).getRoomId());
        });
        recyclerView.setAdapter(adapter);
        // A loading header above the data shifts adapter positions by one.
        adapter.addHeaderView(new TextView(activity));
        for (int room = 1; room <= 3; room++) {
            adapter.addData(ChatRoomListEntity.Builder.aChatRoomListEntity().roomId(room).roomNumbers(10).maxNum(100).build());
        }
        ShadowLooper.idleMainLooper();

        // Removing data item 0 (room 1) leaves room 2 at data 0 and room 3 at data 1. Their
        // adapter positions become 1 and 2.
        adapter.remove(0);
        ShadowLooper.idleMainLooper();

        // The row of room 3 now sits at data position 1, below the header.
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(2);
        holder.getView(R.id.channel_right_layout).performClick();
        assertEquals(List.of(1), positions);
        assertEquals(List.of(3), clickedRooms);
    }
}
