// Stand-in for the AppLovin MAX SDK's MaxAdapterParameters: the server parameters MAX was configured with for a
// network.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterParameters {
    Bundle getServerParameters();
}
