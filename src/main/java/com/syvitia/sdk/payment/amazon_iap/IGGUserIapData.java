package com.syvitia.sdk.payment.amazon_iap;

/**
 * This class is used to gather information related to Amazon(UserId, marketPlace,)
 *
 */

public class IGGUserIapData {
    /**
     * The Amazon user Id contained in the Amazon {@code UserIapData} instance.
     */
    private final String amazonUserId;
    /**
     * The Amazon marketplace contained in the Amazon {@code UserIapData} instance.
     */
    private final String amazonMarketplace;

    /**
     * Returns the Amazon user id contained in this Amazon {@code UserIapData} object.
     *
     * @return The Amazon user id.
     */
    public String getAmazonUserId() {
        return amazonUserId;
    }

    /**
     * Returns the Amazon Marketplace contained in this Amazon {@code UserIapData} object.
     *
     * @return The Amazon Marketplace.
     */
    public String getAmazonMarketplace() {
        return amazonMarketplace;
    }

    /**
     * Immutable pair. When the Amazon user id changes, IGGIapManager replaces the whole instance
     * rather than updating it.
     */
    public IGGUserIapData(String amazonUserId, String amazonMarketplace) {
        this.amazonUserId = amazonUserId;
        this.amazonMarketplace = amazonMarketplace;
    }
}
