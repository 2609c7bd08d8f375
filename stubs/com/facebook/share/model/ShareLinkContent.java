// Stand-in for Facebook's SDK (a sign-in service, not served here): the text to share.
package com.facebook.share.model;

public class ShareLinkContent {
    private final String quote;

    private ShareLinkContent(String quote) {
        this.quote = quote;
    }

    public String getQuote() {
        return quote;
    }

    public static class Builder {
        private String quote;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(quote);
        }
    }
}
