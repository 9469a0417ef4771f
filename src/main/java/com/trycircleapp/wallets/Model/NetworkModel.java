/*
 * Parsed straight from JSON by field name, so the snake_case fields must keep the server's key
 * names. Unlike the other answers, it is not wrapped in ResponseModel, and it carries
 * signature_status beside status.
 */
package com.trycircleapp.wallets.Model;

/**
 * The wallet server's answer to the signature refresh and the seed backup.
 */
public class NetworkModel {
    private boolean status;
    private String message;
    private String signature_status;
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSignature_status() {
        return signature_status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Only the fields the answer holds are set; the seed comes as an array of strings.
     */
    public static class Data {
        private String backoffice_username;
        private String backoffice_pass;
        private String[] seed;
        private String user_signature;

        public String getBackoffice_username() {
            return backoffice_username;
        }

        public String getBackoffice_pass() {
            return backoffice_pass;
        }

        public String[] getSeed() {
            return seed;
        }

        public String getUser_signature() {
            return user_signature;
        }
    }
}
