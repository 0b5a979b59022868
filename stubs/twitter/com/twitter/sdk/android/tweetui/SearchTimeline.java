// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.SearchTimeline (Twitter Kit is not served here).
package com.twitter.sdk.android.tweetui;

/**
 * A timeline of the tweets matching a search query. The stand-in keeps the query; it reaches no Twitter service.
 */
public class SearchTimeline {

    private final String query;

    SearchTimeline(String query) {
        this.query = query;
    }

    public static class Builder {

        private String query;

        public Builder() {
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
