// Stand-in for the MoEngage core SDK's job completion callback.
package com.moengage.core.internal.listeners;

import com.moengage.core.internal.model.MoEJobParameters;

public interface OnJobCompleteListener {

    void jobComplete(MoEJobParameters parameters);
}
