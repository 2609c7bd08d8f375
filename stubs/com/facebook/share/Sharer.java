// Stand-in for Facebook's SDK (a sign-in service, not served here).
package com.facebook.share;

public interface Sharer {
    /**
     * Empty, unlike the SDK's Result, which carries a post id.
     */
    class Result {
    }
}
