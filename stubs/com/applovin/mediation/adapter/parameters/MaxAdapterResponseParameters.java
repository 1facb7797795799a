// Stand-in for the AppLovin MAX SDK's MaxAdapterResponseParameters: what MAX hands an adapter's load and show,
// with the network's own placement id.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters extends MaxAdapterParameters {
    String getThirdPartyAdPlacementId();
}
