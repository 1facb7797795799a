// Stand-in for the AppLovin MAX SDK's MaxAdapterError: the error a mediation adapter reports.
package com.applovin.mediation.adapter;

import com.applovin.mediation.MaxError;

public class MaxAdapterError extends MaxError {
    public MaxAdapterError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
