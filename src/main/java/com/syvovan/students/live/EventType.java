/*
 * Event type keys taken from generated R.id values, so each is unique within the app. Being
 * resource ids, they are not fixed numbers and should only be compared, never stored.
 */
package com.syvovan.students.live;

import com.syvovan.students.R;

public class EventType {
    public static final int INSERTCHAT = R.id.insert_chat;
    public static final int ADDDANMAKU = R.id.add_danmuku;
    public static final int SHOWTITLEBAR = R.id.show_title_bar;
    public static final int LOOKOVERVOTES = R.id.look_over_votes;
    public static final int LOOKOVERVOTERESULTS = R.id.look_over_vote_results;
    public static final int NETWORK_STATE_CHANGE = R.id.network_state_change;
    public static final int SMALL_ROOM_POP_COLOR = R.id.small_room_pop_color;
    public static final int SMALL_ROOM_POP_CMD = R.id.small_room_pop_cmd;
    public static final int SMALL_ROOM_POP_STROKE = R.id.small_room_pop_stroke;

}
