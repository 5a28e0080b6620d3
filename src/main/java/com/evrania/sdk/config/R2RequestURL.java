/*
 * Fixed game-server endpoints, one per action. Each constant carries its full URL, and getUrl
 * returns it unchanged.
 */
package com.evrania.sdk.config;

public enum R2RequestURL {

    LOGIN("https://www.game-portal.example/user/?ct=user&ac=thirdPartyLogin"),
    BIND_THIRD_PARTY_UID("https://www.game-portal.example/user/?ct=user&ac=bindThirdPartyUid");

    private final String url;

    R2RequestURL(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
