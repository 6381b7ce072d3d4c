/*
 * Parallel tables for the chat media panel, where entry i of the type, icon, title and time arrays
 * describes one panel item, so each set must keep the same length and order.
 */
package com.syvitia.app.bundle.chat.ui.extend;

import com.pocketsocial.streamcraft.R;

interface MediaConfig {

    int[] mediaTypes = {0, 2, 3};
    int[] mediaIcons = {R.drawable.ic_chat_box_photo, R.drawable.ic_chat_box_video, R.drawable.ic_chat_box_card};
    int[] mediaTitles = {R.string.album, R.string.my_collection_txt_video, R.string.message_txt_recommend};
    long[] mediaTimes = {0, 0, 0};


    /**
     * MediaTypeFilter.load takes these alt tables when its flag is false and the plain ones when
     * it is true.
     */
    int[] altMediaTypes = {0, 2, 3};
    int[] altMediaIcons = {R.drawable.ic_chat_box_photo, R.drawable.ic_chat_box_video, R.drawable.ic_chat_box_card};
    int[] altMediaTitles = {R.string.album, R.string.my_collection_txt_video, R.string.message_txt_recommend};
    long[] altMediaTimes = {0, 0, 0};

}
