// Stand-in for the AppLovin MAX SDK's MediationAdapterBase: the base class of a mediation adapter.
package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.MaxAdapter;

public abstract class MediationAdapterBase implements MaxAdapter {
}
