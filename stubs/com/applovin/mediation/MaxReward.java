// Stand-in for the AppLovin MAX SDK's MaxReward (only passed on by the rewarded-ad code).
package com.applovin.mediation;

public interface MaxReward {
}
