package com.syvitia.sdk.promotion.model;

import java.text.NumberFormat;

/**
 * Holds the points and reward name of a promotion. Display strings use the default locale at the
 * time of each call.
 */
public class IGGPromotionReward {
    private int pointsAwarded;
    private String rewardName;

    /**
     * Gets the formatted points awarded depending on the system's default locale
     * number formatting. Ex: "en" -> 1,500 "it" -> 1.500
     */
    public String getFormattedPointsAwarded() {
        // A new formatter is made on every call, so a change of the default locale shows up on the
        // next call.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        return numberFormat.format(pointsAwarded);
    }

    /**
     * Gets the points awarded and the reward name formatted for client
     * presentation. Ex: "en" -> "1,500 Gold" "it" -> "1.500 Oro"
     */
    public String getRewardDisplay() {
        // A null reward name prints as the text "null", for example "1,500 null".
        return String.format("%s %s", getFormattedPointsAwarded(),
                getRewardName());
    }

    /**
     * @return The points awarded for this reward.
     */
    public int getPointsAwarded() {
        return pointsAwarded;
    }

    /**
     * Sets the points awarded for this reward.
     */
    public void setPointsAwarded(int pointsAwarded) {
        this.pointsAwarded = pointsAwarded;
    }

    /**
     * @return The name of the reward itself.
     */
    public String getRewardName() {
        return rewardName;
    }

    /**
     * Sets the name of the reward.
     */
    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }
}
