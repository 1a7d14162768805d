/*
 * Lists the three rule documents, each pairing a title string resource with a string resource
 * holding its URL.
 */
package com.mivoria.zombie.data;

import com.mivoria.zombie.R;

public enum Rules {
    MAIN(R.string.regles, R.string.regles_url),
    CAMPAIGN(R.string.campaign, R.string.campaign_url),
    EXTRA(R.string.extra, R.string.extra_url);

    private int titleId;
    private int urlId;

    Rules(int titleId, int urlId) {
        this.titleId = titleId;
        this.urlId = urlId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getUrlId() {
        return urlId;
    }
}
