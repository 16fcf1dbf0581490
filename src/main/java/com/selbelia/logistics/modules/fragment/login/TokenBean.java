/*
 * A read-only model of the token fields in a login or refresh-token answer; as a BaseEntity it
 * also carries the failed flag, code and message of a failure answer.
 */
package com.selbelia.logistics.modules.fragment.login;

import com.selbelia.logistics.modules.common.BaseEntity;

/**
 * Tokens answered by login and refresh-token.
 */
public class TokenBean extends BaseEntity {
    private String token;
    private String accessToken;
    private String tokenType;
    private String refreshToken;

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
