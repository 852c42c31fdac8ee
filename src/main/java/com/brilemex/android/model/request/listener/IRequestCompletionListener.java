package com.brilemex.android.model.request.listener;

import com.brilemex.android.model.request.IRequest;

/**
 * Interface to listen for request completion, be it GET/POST all types of requests implementing the {@link IRequest}.
 *
 */
public interface IRequestCompletionListener {
  /**
   * Called when a request finishes processing; isSuccess gives the outcome for that request.
   */
  void onRequestProcessed(boolean isSuccess, IRequest request);
}
