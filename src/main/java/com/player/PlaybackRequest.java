/*
 * Carries four strings across an intent: put() writes them as extras under fixed keys and from()
 * reads them back, so both must use the same keys. An extra missing from the intent comes back as
 * null, and nothing here checks that a video is present.
 */
package com.player;

import android.content.Intent;

/**
 * What the player is asked to play: the video, its title, where its playlist (the subtitle files per
 * language) is found, and the language to select first. It travels in the player's intent.
 */
public class PlaybackRequest {

    private static final String EXTRA_VIDEO = "com.player.extra.VIDEO";
    private static final String EXTRA_TITLE = "com.player.extra.TITLE";
    private static final String EXTRA_URL = "com.player.extra.URL";
    private static final String EXTRA_QUERY = "com.player.extra.QUERY";

    private final String video;
    private final String title;
    private final String url;
    private final String query;

    public PlaybackRequest(String video, String title, String url, String query) {
        this.video = video;
        this.title = title;
        this.url = url;
        this.query = query;
    }

    public static void put(Intent intent, PlaybackRequest request) {
        // Overwrites any extras already under these keys; null fields are written as null extras.
        intent.putExtra(EXTRA_VIDEO, request.video)
                .putExtra(EXTRA_TITLE, request.title)
                .putExtra(EXTRA_URL, request.url)
                .putExtra(EXTRA_QUERY, request.query);
    }

    /**
     * Package-private; PlayerActivity.onCreate reads the request back with it.
     */
    static PlaybackRequest from(Intent intent) {
        return new PlaybackRequest(intent.getStringExtra(EXTRA_VIDEO), intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_QUERY));
    }

    public String getVideo() {
        return video;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getQuery() {
        return query;
    }
}
