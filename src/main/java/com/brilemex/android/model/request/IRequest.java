/*
 * Contract for a network request that carries a response parser, can swap in replacement
 * listeners, and reports completion to a listener.
 */
package com.brilemex.android.model.request;

import com.brilemex.android.model.request.listener.IRequestCompletionListener;
import com.brilemex.android.parser.IParser;

public interface IRequest {
    IParser getParser();

    void setParser(IParser parser);

    boolean updateListeners(Object updatedListener);

    void setOnCompletedListener(IRequestCompletionListener completedListener);
}
