// Stand-in for the AppLovin MAX SDK's MaxAdapterInitializationParameters: what MAX hands an adapter's initialize.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters extends MaxAdapterParameters {
}
