/*
 * Ends a frame request in one of two ways: kind 0 declines it, and any other kind cancels its
 * surface future, with interruption.
 */
package app.task;

import core.FrameRequest;

public final class ReleaseTask implements Runnable {

  public final int kind;

  public final FrameRequest request;

  public ReleaseTask(FrameRequest request, int kind) {
    this.kind = kind;
    this.request = request;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: 
        request.decline();
        break;
      default: 
        request.surfaceFuture.cancel(true);
        break;
    }
  }
}
