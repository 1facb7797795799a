// Stand-in for the AppLovin MAX SDK's MaxReward: the reward configured for a rewarded ad unit.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();

    static MaxReward create(int amount, String label) {
        return new MaxReward() {
            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public int getAmount() {
                return amount;
            }

            @Override
            public String toString() {
                return amount + " " + label;
            }
        };
    }
}
