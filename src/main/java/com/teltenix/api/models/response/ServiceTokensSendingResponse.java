/*
 * Nests the sender's and recipient's int token counts under available_tokens.
 */
package com.teltenix.api.models.response;

public class ServiceTokensSendingResponse {
    public AvailableTokens available_tokens;

    public static class AvailableTokens {
        public int sender;
        public int recipient;
    }
}
