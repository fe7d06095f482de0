/*
 * Defines a set of picture-playback controls that can be called across processes: play a media
 * list, stop, pause, resume, step between items, set repeat mode and brightness, send a text
 * message, and query the current item, list, repeat mode, brightness and player status. A caller
 * turns an IBinder into an ICastPicCallback through Stub.asInterface. In the same process it gets
 * the implementing Stub itself; otherwise it gets a Proxy that writes each call into a Parcel,
 * sends it with a numeric transaction code and decodes the reply. On the serving side
 * Stub.onTransact reads the same fields in the same order, calls the abstract method a subclass
 * supplies, and writes the result back. Both sides depend on one descriptor string, matching
 * transaction codes, and an int marker of 1 or 0 before each object that may be null.
 */
package com.huawei.castpluskit.castrender;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method declares RemoteException because, when reached through a Proxy, the call crosses a
 * process boundary and the transport itself can fail.
 */
public interface ICastPicCallback extends IInterface {
   void deInit() throws RemoteException;

   /**
    * Either argument may be null on arrival. A null playParam travels as a 0 marker, and a null
    * list is encoded by writeTypedList and rebuilt as null by createTypedArrayList.
    */
   CastStatusCode play(CastPlayParam playParam, List<CastMediaInfo> mediaList) throws RemoteException;

   CastStatusCode stop() throws RemoteException;

   CastStatusCode resume() throws RemoteException;

   CastStatusCode pause() throws RemoteException;

   CastStatusCode previous() throws RemoteException;

   CastStatusCode next() throws RemoteException;

   /**
    * The index travels as a raw int with no range check in this file, so the implementation
    * decides what an out-of-range value does.
    */
   CastStatusCode playMediaItem(int index) throws RemoteException;

   CastStatusCode setRepeatMode(CastRepeatMode mode) throws RemoteException;

   CastStatusCode setPlayerBrightness(int brightness) throws RemoteException;

   CastStatusCode playBackground() throws RemoteException;

   /**
    * The message is carried with writeString and readString, so a null message arrives as null.
    */
   CastStatusCode sendCustomMessage(String message) throws RemoteException;

   CastMediaInfo getCurrPlayItem() throws RemoteException;

   List<CastMediaInfo> getCurrPlayList() throws RemoteException;

   CastRepeatMode getRepeatMode() throws RemoteException;

   /**
    * Unlike the other getters, this returns a primitive, so its reply carries no null marker.
    */
   int getPlayerBrightness() throws RemoteException;

   CastPlayerStatus getCurrentPlayerStatus() throws RemoteException;

   /**
    * Base class that implementations extend. It answers incoming transactions by decoding them and
    * calling the abstract interface methods on itself.
    */
   public abstract static class Stub extends Binder implements ICastPicCallback {
      /**
       * This value is written as the interface token on every call and used as the key for
       * queryLocalInterface. Every literal copy of it in this file must stay equal to it.
       */
      public static final String DESCRIPTOR = "com.huawei.castpluskit.castrender.ICastPicCallback";
      /**
       * Transaction codes, one per method in declaration order. The case labels in onTransact and
       * the Proxy's transact calls use the same numbers as literals, so renumbering one place
       * without the others routes calls to the wrong method.
       */
      public static final int TRANSACTION_deInit = 1;
      public static final int TRANSACTION_play = 2;
      public static final int TRANSACTION_stop = 3;
      public static final int TRANSACTION_resume = 4;
      public static final int TRANSACTION_pause = 5;
      public static final int TRANSACTION_previous = 6;
      public static final int TRANSACTION_next = 7;
      public static final int TRANSACTION_playMediaItem = 8;
      public static final int TRANSACTION_setRepeatMode = 9;
      public static final int TRANSACTION_setPlayerBrightness = 10;
      public static final int TRANSACTION_playBackground = 11;
      public static final int TRANSACTION_sendCustomMessage = 12;
      public static final int TRANSACTION_getCurrPlayItem = 13;
      public static final int TRANSACTION_getCurrPlayList = 14;
      public static final int TRANSACTION_getRepeatMode = 15;
      public static final int TRANSACTION_getPlayerBrightness = 16;
      public static final int TRANSACTION_getCurrentPlayerStatus = 17;

      /**
       * Registering this object under the descriptor lets asInterface find it through
       * queryLocalInterface and skip marshalling when caller and implementation share a process.
       */
      public Stub() {
         this.attachInterface(this, "com.huawei.castpluskit.castrender.ICastPicCallback");
      }

      /**
       * Returns null for a null binder. Otherwise it returns the local implementation when the
       * binder lives in this process and implements the interface, or else a new Proxy that
       * forwards every call over transact. For example, a binder received from another process
       * gives null from queryLocalInterface, so a Proxy is created.
       */
      public static ICastPicCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            return localInterface != null && localInterface instanceof ICastPicCallback ? (ICastPicCallback)localInterface : new Stub.Proxy(binder);
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Handles one incoming call by code. Each branch checks the interface token, reads arguments
       * in the order the Proxy wrote them, calls the implementation, writes a no-exception header
       * and then the result. Returning true tells the Binder layer the code was handled.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         CastMediaInfo currPlayItem;
         switch(code) {
         case 1:
            // enforceInterface rejects a parcel whose leading token is not this descriptor,
            // throwing before any argument is read.
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            this.deInit();
            // The header must come before any result, because the Proxy calls readException first
            // and only then reads the payload.
            reply.writeNoException();
            return true;
         case 2:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastPlayParam playParam;
            // Marker 1 means a CastPlayParam follows. Marker 0 means the caller passed null, so
            // nothing more is read for it. The media list is read next, matching the Proxy's write
            // order.
            if (0 != data.readInt()) {
               playParam = CastPlayParam.CREATOR.createFromParcel(data);
            } else {
               playParam = null;
            }

            CastStatusCode playStatus = this.play(playParam, data.createTypedArrayList(CastMediaInfo.CREATOR));
            reply.writeNoException();
            if (playStatus != null) {
               // Writes marker 1, then the status with flag 1, which Android defines as
               // PARCELABLE_WRITE_RETURN_VALUE. A null status is sent as marker 0 alone, which the
               // Proxy turns back into null.
               reply.writeInt(1);
               playStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 3:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode stopStatus = this.stop();
            reply.writeNoException();
            if (stopStatus != null) {
               reply.writeInt(1);
               stopStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 4:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode resumeStatus = this.resume();
            reply.writeNoException();
            if (resumeStatus != null) {
               reply.writeInt(1);
               resumeStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 5:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode pauseStatus = this.pause();
            reply.writeNoException();
            if (pauseStatus != null) {
               reply.writeInt(1);
               pauseStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 6:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode previousStatus = this.previous();
            reply.writeNoException();
            if (previousStatus != null) {
               reply.writeInt(1);
               previousStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 7:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode nextStatus = this.next();
            reply.writeNoException();
            if (nextStatus != null) {
               reply.writeInt(1);
               nextStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 8:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            // The index is read as a plain int with no marker, since a primitive cannot be null.
            CastStatusCode playItemStatus = this.playMediaItem(data.readInt());
            reply.writeNoException();
            if (playItemStatus != null) {
               reply.writeInt(1);
               playItemStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 9:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastRepeatMode mode;
            // Uses the same null-marker scheme as the play parameter.
            if (0 != data.readInt()) {
               mode = CastRepeatMode.CREATOR.createFromParcel(data);
            } else {
               mode = null;
            }

            CastStatusCode repeatModeStatus = this.setRepeatMode(mode);
            reply.writeNoException();
            if (repeatModeStatus != null) {
               reply.writeInt(1);
               repeatModeStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 10:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode brightnessStatus = this.setPlayerBrightness(data.readInt());
            reply.writeNoException();
            if (brightnessStatus != null) {
               reply.writeInt(1);
               brightnessStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 11:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode backgroundStatus = this.playBackground();
            reply.writeNoException();
            if (backgroundStatus != null) {
               reply.writeInt(1);
               backgroundStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 12:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastStatusCode messageStatus = this.sendCustomMessage(data.readString());
            reply.writeNoException();
            if (messageStatus != null) {
               reply.writeInt(1);
               messageStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 13:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            // Uses the same marker scheme as the status results, but the object written is a
            // CastMediaInfo.
            currPlayItem = this.getCurrPlayItem();
            reply.writeNoException();
            if (currPlayItem != null) {
               reply.writeInt(1);
               currPlayItem.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 14:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            List<CastMediaInfo> currPlayList = this.getCurrPlayList();
            reply.writeNoException();
            // The list gets no separate marker, because writeTypedList encodes a null list as a
            // count of -1, which createTypedArrayList on the Proxy side turns back into null.
            reply.writeTypedList(currPlayList);
            return true;
         case 15:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastRepeatMode repeatMode = this.getRepeatMode();
            reply.writeNoException();
            if (repeatMode != null) {
               reply.writeInt(1);
               repeatMode.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         case 16:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            int playerBrightness = this.getPlayerBrightness();
            reply.writeNoException();
            // The primitive result is written directly after the header, and the Proxy reads it
            // back with a single readInt.
            reply.writeInt(playerBrightness);
            return true;
         case 17:
            data.enforceInterface("com.huawei.castpluskit.castrender.ICastPicCallback");
            CastPlayerStatus playerStatus = this.getCurrentPlayerStatus();
            reply.writeNoException();
            if (playerStatus != null) {
               reply.writeInt(1);
               playerStatus.writeToParcel(reply, 1);
            } else {
               reply.writeInt(0);
            }

            return true;
         // Answers a query for the interface descriptor by writing the descriptor string. Unlike
         // the other branches, it writes no exception header and does not check the token.
         case 1598968902:
            reply.writeString("com.huawei.castpluskit.castrender.ICastPicCallback");
            return true;
         default:
            // Any other code is left to Binder, which handles its own built-in transactions and
            // returns false for anything it does not know.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Client-side implementation that holds a remote binder and turns each method call into a
       * blocking transact round trip.
       */
      private static class Proxy implements ICastPicCallback {
         /**
          * Every call is sent through this binder. asBinder returns it so the proxy can be passed
          * on or compared with other references to the same remote object.
          */
         public IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         /**
          * Each proxy method follows one pattern. It obtains two pooled parcels, writes the token
          * and arguments, and calls transact with flags 0 so the call blocks until the reply
          * arrives. It then rethrows any remote exception through readException, decodes the
          * result, and recycles both parcels in finally so they return to the pool even when
          * transact or readException throws.
          */
         public void deInit() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(1, data, reply, 0);
               // deInit has no result, so nothing is read from the reply after the exception
               // header.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * Returns the same descriptor the Stub registers. It is not part of the interface and
          * nothing in this file calls it.
          */
         public String getInterfaceDescriptor() {
            return "com.huawei.castpluskit.castrender.ICastPicCallback";
         }

         public CastStatusCode play(CastPlayParam playParam, List<CastMediaInfo> mediaList) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               // The Proxy writes with flag 0, since these objects are arguments rather than
               // return values.
               if (playParam != null) {
                  data.writeInt(1);
                  playParam.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // The list must follow the play parameter. Reversing these two writes would make
               // onTransact decode the wrong bytes for both.
               data.writeTypedList(mediaList);
               this.mRemote.transact(2, data, reply, 0);
               reply.readException();
               // Marker 0 means the remote returned null; otherwise a CastStatusCode is rebuilt
               // from the bytes that follow. For example, a reply of header, 1 and status bytes
               // yields a new status object, while header and 0 yields null.
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            // result is assigned only inside try. If transact or readException throws, the
            // exception propagates after finally runs and nothing is returned.
            return result;
         }

         /**
          * Stop sends only the interface token; the reply is decoded like every other status
          * result.
          */
         public CastStatusCode stop() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(3, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode resume() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(4, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode pause() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(5, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode previous() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(6, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode next() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(7, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode playMediaItem(int index) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               // The index is written right after the token, where onTransact reads it with
               // readInt.
               data.writeInt(index);
               this.mRemote.transact(8, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode setRepeatMode(CastRepeatMode mode) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               // A null mode is sent as marker 0 alone, and the remote then calls setRepeatMode
               // with null.
               if (mode != null) {
                  data.writeInt(1);
                  mode.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(9, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode setPlayerBrightness(int brightness) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               // The brightness is passed unchanged, with no range check on this side.
               data.writeInt(brightness);
               this.mRemote.transact(10, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode playBackground() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(11, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastStatusCode sendCustomMessage(String message) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastStatusCode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               // writeString carries null as well, so a null message reaches the remote as null.
               data.writeString(message);
               this.mRemote.transact(12, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastStatusCode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastMediaInfo getCurrPlayItem() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastMediaInfo result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(13, data, reply, 0);
               reply.readException();
               // Decoded with CastMediaInfo.CREATOR rather than CastStatusCode, matching the
               // object the Stub writes for the current item.
               if (0 != reply.readInt()) {
                  result = CastMediaInfo.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public List<CastMediaInfo> getCurrPlayList() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            List<CastMediaInfo> result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(14, data, reply, 0);
               reply.readException();
               // No marker is read here. createTypedArrayList reads the count itself, returning
               // null for -1 and an empty list for 0.
               result = reply.createTypedArrayList(CastMediaInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastRepeatMode getRepeatMode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastRepeatMode result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(15, data, reply, 0);
               reply.readException();
               if (0 != reply.readInt()) {
                  result = CastRepeatMode.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int getPlayerBrightness() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(16, data, reply, 0);
               reply.readException();
               // The value is read directly after the exception header, so a remote failure throws
               // instead of returning a value.
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public CastPlayerStatus getCurrentPlayerStatus() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            CastPlayerStatus result;
            try {
               data.writeInterfaceToken("com.huawei.castpluskit.castrender.ICastPicCallback");
               this.mRemote.transact(17, data, reply, 0);
               reply.readException();
               // The marker is followed by CastPlayerStatus bytes; this is the only call here that
               // decodes that type.
               if (0 != reply.readInt()) {
                  result = CastPlayerStatus.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }
}
