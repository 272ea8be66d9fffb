/*
 * Base of the media requests that RemoteMediaClient runs through the Cast API. doExecute casts the
 * client to ac and tells listeners unless the quiet flag b is set. It then calls the subclass's a
 * under RemoteMediaClient's lock. Each subclass's a makes one channel call, passing the callback a
 * built here.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.NoMediaSessionException;
import com.google.android.gms.internal.cast.RequestCallback;

import java.util.Iterator;

abstract class q extends com.google.android.gms.internal.cast.v {
   /**
    * Quiet flag: when true, both listener loops are skipped; the two-argument constructor passes
    * false.
    */
   private final boolean b;
   /**
    * Built once per request from this and the client; subclasses hand it to their channel call.
    */
   RequestCallback a;
   private final RemoteMediaClient d;

   q(RemoteMediaClient remoteMediaClient, GoogleApiClient client) {
      this(remoteMediaClient, client, false);
   }

   q(RemoteMediaClient remoteMediaClient, GoogleApiClient client, boolean quiet) {
      super(client);
      this.d = remoteMediaClient;
      this.b = quiet;
      this.a = new ad(this, remoteMediaClient);
   }

   @Override
   public Result createFailedResult(Status status) {
      return new ae(this, status);
   }

   @Override
   protected void doExecute(Api.Client client) {
      com.google.android.gms.internal.cast.ac castClient = (com.google.android.gms.internal.cast.ac) client;

      Iterator iterator;
      // Before sending, legacy k listeners, then the callbacks, hear of the request.
      if (!this.b) {
         iterator = this.d.listeners.iterator();

         while(iterator.hasNext()) {
            k legacyListener = (k)iterator.next();
            legacyListener.onSendingRemoteMediaRequest();
         }

         iterator = this.d.callbacks.iterator();

         while(iterator.hasNext()) {
            RemoteMediaClient.Callback clientListener = (RemoteMediaClient.Callback)iterator.next();
            clientListener.onSendingRemoteMediaRequest();
         }
      }

      try {
         // Runs under RemoteMediaClient's lock, the same one that guards its status reads.
         synchronized(this.d.lock) {
            this.a(castClient);
         }
      } catch (NoMediaSessionException e) {
         // A missing media session does not escape doExecute: it becomes a failed result with
         // status code 2100, and the method returns.
         this.setResult((l)this.createFailedResult(new Status(2100)));
         return;
      }

   }

   abstract void a(com.google.android.gms.internal.cast.ac castClient);
}
