/*
 * Holds the scene types for phone verification codes; each constant keeps a type name, with LOGIN
 * mapped to "start" as in IGGMobilePhoneNumberVerificationScenario.
 */
package com.syvitia.sdk.account.verificationcode;

public final class IGGMobilePhoneNumberVerficationCodeSender {
    public static enum IGGMobilePhoneNumberVerficationCodeSceneType {
        BIND("bind"),
        LOGIN("start");

        private String typeName;

        private IGGMobilePhoneNumberVerficationCodeSceneType(String typeName) {
            this.typeName = typeName;
        }

        public final String getTypeName() {
            return this.typeName;
        }
    }
}
