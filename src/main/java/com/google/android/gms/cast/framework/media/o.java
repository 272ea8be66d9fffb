/*
 * Sends Cast messages for RemoteMediaClient and numbers its requests. a(GoogleApiClient) must
 * store a client before sendMessage runs. sendMessage then posts the message through the client's
 * castApi, with an ab result callback carrying the request id.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.MessageSink;

final class o implements MessageSink {
  final RemoteMediaClient a;
  private GoogleApiClient b;
  private long c;

  public o(RemoteMediaClient remoteMediaClient) {
    super();
    this.a = remoteMediaClient;
    this.c = 0L;
  }

  @Override
  public final long nextRequestId() {
    // Pre-increment, so the first id returned is 1 and each later call returns one more.
    return ++this.c;
  }

  public final void a(GoogleApiClient apiClient) {
    this.b = apiClient;
  }

  /**
   * Throws once RemoteMediaClient has cleared the client. requestId goes to the ab callback; targetId is not used.
   */
  @Override
  public final void sendMessage(String namespace, String message, long requestId, String targetId) {
    if (this.b != null) {
      this.a.castApi.sendMessage(this.b, namespace, message).setResultCallback(new ab(this, requestId));
      return;
    } else {
      throw new IllegalStateException("No GoogleApiClient available");
    }
  }
}
