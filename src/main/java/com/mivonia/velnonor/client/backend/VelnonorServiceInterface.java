/*
 * Defines a Binder IPC contract in the shape AIDL would generate, so one process can call the
 * service methods declared at the bottom of the interface in another process. A caller turns an
 * IBinder into the interface with Stub.asInterface. In the same process it gets the Stub object
 * itself; otherwise it gets a Proxy that writes the interface token and arguments into a Parcel
 * and calls transact with one of the TRANSACTION_ codes. On the service side, Stub.onTransact
 * reads the arguments back in the same order, calls the abstract method the service implements,
 * and for two-way calls writes a no-exception header followed by the result. Most calls are
 * one-way and return at once; installDevice, installDeviceByRule, handleWebResource,
 * getVideoUriFromCache, cacheDisplayerResources, getServerTime, saveLog, getLogPath,
 * getConnectedPorts and getScreenState wait for a reply, while Default supplies do-nothing
 * answers.
 */
package com.mivonia.velnonor.client.backend;

import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData;

import java.util.List;
import java.util.Map;

/**
 * Interface (fake) to enable aidl
 */
public interface VelnonorServiceInterface extends android.os.IInterface {
    /**
     * Proxy methods write this token with writeInterfaceToken, onTransact checks it with
     * enforceInterface, and Stub registers itself under it for queryLocalInterface. Both processes
     * must hold the identical string, or every checked transaction fails at the enforceInterface
     * step.
     */
    java.lang.String DESCRIPTOR = "com.mivonia.velnonor.client.backend.VelnonorServiceInterface";

    /**
     * Encodes a nullable Parcelable as a presence int followed by the object's own fields: 1 then
     * the fields when present, a single 0 when null. Here it carries only the
     * WebResourceResponseData result of handleWebResource, written by the Stub and read by the
     * Proxy.
     */
    class _Parcel {
        /**
         * Reads the presence marker first and treats any nonzero value as present, so the creator
         * then consumes the fields that follow at the current read position. A 0 marker yields
         * null without touching the creator, so nothing more is read for that value.
         */
        private static <T> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> creator) {
            T t;
            if (0 != parcel.readInt()) {
                t = creator.createFromParcel(parcel);
            } else {
                t = null;
            }
            return t;
        }

        /**
         * Writes 1 and then the object's fields, or a lone 0 for null, matching readTypedObject's
         * layout. The flag is passed straight to writeToParcel; onTransact passes 1, which is
         * Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return value.
         */
        private static <T extends Parcelable> void writeTypedObject(android.os.Parcel parcel, T object, int flag) {
            if (object != null) {
                parcel.writeInt(1);
                object.writeToParcel(parcel, flag);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    /**
     * Service-side base class: the service subclasses Stub and implements the abstract methods,
     * and Binder hands each incoming transaction to onTransact. Cross-process calls are dispatched
     * on the Binder thread pool, so implementations can run concurrently with one another and with
     * the service's main thread.
     */
    abstract class Stub extends android.os.Binder implements VelnonorServiceInterface {
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it for callers in the same process. Without it, those callers would
            // get a Proxy and pay for parceling on every call.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder owned by this process that answers queryLocalInterface
         * with a VelnonorServiceInterface is returned as is, so calls become plain method calls on
         * the caller's thread, and one-way methods then run synchronously. Any other binder is
         * wrapped in a new Proxy each time this is called.
         */
        public static VelnonorServiceInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof VelnonorServiceInterface))) {
                return ((VelnonorServiceInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only codes in the user range FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION carry
            // an interface token. INTERFACE_TRANSACTION and other framework codes lie outside this
            // range and skip the check. The lower bound works because clientIsOfflineNotification
            // has the lowest code, FIRST_CALL_TRANSACTION + 0.
            if (code >= TRANSACTION_clientIsOfflineNotification && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers the framework's descriptor query by writing DESCRIPTOR into the reply.
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // One-way case: the Proxy sent FLAG_ONEWAY with a null reply parcel, so nothing is
                // written back.
                case TRANSACTION_clientIsOfflineNotification: {
                    clientIsOfflineNotification();
                    return true;
                }
                case TRANSACTION_setClientInterface: {
                    // The callback arrives as a strong binder reference and is turned back into an
                    // interface through the client Stub's asInterface. The service can then call
                    // into the client process over the same Binder mechanism.
                    VelnonorClientInterface clientInterface = VelnonorClientInterface.Stub.asInterface(data.readStrongBinder());
                    setClientInterface(clientInterface);
                    return true;
                }
                case TRANSACTION_checkServerUrl: {
                    java.lang.String webSite = data.readString();
                    checkServerUrl(webSite);
                    return true;
                }
                case TRANSACTION_installDeviceAsync: {
                    java.lang.String deviceCode = data.readString();
                    installDeviceAsync(deviceCode);
                    return true;
                }
                case TRANSACTION_installDevice: {
                    java.lang.String deviceCode = data.readString();
                    boolean installed = installDevice(deviceCode);
                    // The no-exception header must come before the result, because the Proxy calls
                    // readException before readInt. Without it, the proxy would take the boolean
                    // as the exception header and read past the end of the reply.
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0; the Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(((installed) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_installDeviceByRule: {
                    java.lang.String deviceCode = data.readString();
                    java.lang.String company = data.readString();
                    java.lang.String shop = data.readString();
                    boolean installed = installDeviceByRule(deviceCode, company, shop);
                    reply.writeNoException();
                    reply.writeInt(((installed) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_uploadPreview: {
                    java.lang.String jsonParams = data.readString();
                    // The boolean was sent as 1 or 0 by the Proxy; any nonzero value is read as
                    // true.
                    boolean waitForScreenshot = (0 != data.readInt());
                    uploadPreview(jsonParams, waitForScreenshot);
                    return true;
                }
                case TRANSACTION_onDisplayerSensorEvent: {
                    java.lang.String jsonParams = data.readString();
                    onDisplayerSensorEvent(jsonParams);
                    return true;
                }
                case TRANSACTION_clearApplicationCache: {
                    clearApplicationCache();
                    return true;
                }
                case TRANSACTION_handleWebResource: {
                    java.lang.String jsonParams = data.readString();
                    // The header map is read with this Stub's class loader, which is used to
                    // resolve classes of values that were parceled by name. The raw HashMap is
                    // then passed on as a raw Map.
                    java.util.HashMap requestHeaders = data.readHashMap(getClass().getClassLoader());
                    WebResourceResponseData _result = handleWebResource(jsonParams, (java.util.Map) requestHeaders);
                    reply.writeNoException();
                    // The result goes out with a presence marker, so a null answer from
                    // handleWebResource reaches the Proxy as null rather than failing in
                    // writeToParcel.
                    _Parcel.writeTypedObject(reply, _result, 1);
                    // The header map is written back after the call, so any in-place changes the
                    // implementation made travel in the reply after the response object. The Proxy
                    // reads it in the same position.
                    reply.writeMap(requestHeaders);
                    return true;
                }
                case TRANSACTION_getVideoUriFromCache: {
                    java.lang.String videoUri = data.readString();
                    java.lang.String _result = getVideoUriFromCache(videoUri);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_cacheDisplayerResources: {
                    String displayerUrls = data.readString();
                    cacheDisplayerResources(displayerUrls);
                    // No value is returned, but the header is still written because the Proxy
                    // makes this a two-way call and reads it. The caller stays blocked until
                    // cacheDisplayerResources has returned here.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadMissingVideo: {
                    // Mirrors writeStringList on the Proxy side: a null list written there comes
                    // back as null, and an empty list comes back as an empty ArrayList.
                    List<String> videosURLs = data.createStringArrayList();
                    downloadMissingVideo(videosURLs);
                    return true;
                }
                case TRANSACTION_getServerTime: {
                    long _result = getServerTime();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_onClientForeground: {
                    onClientForeground();
                    return true;
                }
                case TRANSACTION_onClientSuspended: {
                    String reason = data.readString();
                    onClientSuspended(reason);
                    return true;
                }
                case TRANSACTION_onClientSuspendedWithTimeout: {
                    String reason = data.readString();
                    // Reads the reason and then the timeout, the same order the Proxy writes them.
                    // Swapping them on one side would misread the long as string data.
                    long timeoutSecs = data.readLong();
                    onClientSuspendedWithTimeout(reason, timeoutSecs);
                    return true;
                }
                case TRANSACTION_callWebhook: {
                    String uri = data.readString();
                    callWebhook(uri);
                    return true;
                }
                case TRANSACTION_lockDevice: {
                    lockDevice();
                    return true;
                }
                case TRANSACTION_unlockDevice: {
                    unlockDevice();
                    return true;
                }
                case TRANSACTION_forceUpdate: {
                    forceUpdate();
                    return true;
                }
                case TRANSACTION_onUserInteraction: {
                    onUserInteraction();
                    return true;
                }
                case TRANSACTION_saveLog: {
                    boolean log = saveLog();
                    reply.writeNoException();
                    reply.writeInt(log ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLogPath: {
                    String path = getLogPath();
                    reply.writeNoException();
                    reply.writeString(path);
                    return true;
                }
                case TRANSACTION_onContentChangedEvent: {
                    // Six strings are read strictly by position. The Proxy writes them in this
                    // same order, so reordering either side alone would shift every value into the
                    // wrong parameter without any error.
                    String screenGuid = data.readString();
                    String errorCode = data.readString();
                    String errorMessage = data.readString();
                    String oldHash = data.readString();
                    String currentHash = data.readString();
                    String generatedScreenshot = data.readString();
                    onContentChangedEvent(screenGuid, errorCode, errorMessage, oldHash, currentHash, generatedScreenshot);
                    return true;
                }
                case TRANSACTION_getConnectedPorts: {
                    String ports = getConnectedPorts();
                    reply.writeNoException();
                    reply.writeString(ports);
                    return true;
                }
                case TRANSACTION_onInternalSensorEvent: {
                    String jsonParams = data.readString();
                    onInternalSensorEvent(jsonParams);
                    return true;
                }
                case TRANSACTION_getScreenState: {
                    boolean screenState = getScreenState();
                    reply.writeNoException();
                    reply.writeInt(screenState ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setScreenState: {
                    // Any nonzero int becomes true; the Proxy writes 1 or 0.
                    boolean state = (0 != data.readInt());
                    setScreenState(state);
                    return true;
                }
            }
            // Unlisted codes go to Binder.onTransact, which handles framework codes and returns
            // false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation: each method packs its arguments behind the interface token
         * and sends them over mRemote. Two-way methods then unpack the reply in the order the Stub
         * wrote it.
         */
        public static class Proxy implements VelnonorServiceInterface {
            /**
             * Binder of the remote Stub, fixed at construction; every call goes through it and
             * asBinder returns it.
             */
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same DESCRIPTOR the Stub registered under, which is also what
             * INTERFACE_TRANSACTION answers.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void clientIsOfflineNotification() throws android.os.RemoteException {
                // Obtained Parcels come from a pool. The finally block recycles them even when
                // transact throws, so a failing call does not leak them.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY with a null reply: transact returns once the call is queued, no
                    // result comes back, and an exception thrown by the service's implementation
                    // never reaches this caller.
                    mRemote.transact(Stub.TRANSACTION_clientIsOfflineNotification, _data, null,
                                    android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setClientInterface(VelnonorClientInterface clientCallback) {
                // The outer try funnels any Throwable, including RemoteException from transact,
                // through rethrow, because this signature declares no checked exceptions.
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Writes the callback's binder, or null when clientCallback is null, so
                        // the service can reach the client through it.
                        _data.writeStrongInterface(clientCallback);
                        mRemote.transact(Stub.TRANSACTION_setClientInterface, _data, null,
                                        android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void checkServerUrl(java.lang.String webSite) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(webSite);
                        mRemote.transact(Stub.TRANSACTION_checkServerUrl, _data, null,
                                        android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void installDeviceAsync(java.lang.String deviceCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceCode);
                    mRemote.transact(Stub.TRANSACTION_installDeviceAsync, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public boolean installDevice(java.lang.String deviceCode) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(deviceCode);
                        // Flag 0 makes this a blocking two-way call: the thread waits until the
                        // Stub's onTransact has run and filled _reply.
                        mRemote.transact(Stub.TRANSACTION_installDevice, _data, _reply, 0);
                        // Consumes the header the Stub wrote with writeNoException. If the service
                        // side reported an exception instead, it is rethrown here in the caller.
                        _reply.readException();
                        // The result is copied out before the finally block recycles _reply, since
                        // a recycled parcel must not be read.
                        _result = (0 != _reply.readInt());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public boolean installDeviceByRule(String deviceCode, String company, String shop) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(deviceCode);
                        // Company and shop follow the device code in the order onTransact reads
                        // them.
                        _data.writeString(company);
                        _data.writeString(shop);
                        mRemote.transact(Stub.TRANSACTION_installDeviceByRule, _data, _reply, 0);
                        _reply.readException();
                        _result = 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void uploadPreview(java.lang.String jsonParams, boolean waitForScreenshot) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(jsonParams);
                        // Boolean encoded as 1 or 0 to match the Stub's nonzero test.
                        _data.writeInt(((waitForScreenshot) ? (1) : (0)));
                        mRemote.transact(Stub.TRANSACTION_uploadPreview, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onDisplayerSensorEvent(java.lang.String jsonParams) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(jsonParams);
                        mRemote.transact(Stub.TRANSACTION_onDisplayerSensorEvent, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void clearApplicationCache() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_clearApplicationCache, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public WebResourceResponseData handleWebResource(java.lang.String jsonParams, java.util.Map requestHeaders) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    WebResourceResponseData _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(jsonParams);
                        // Writes the header map with Parcel.writeMap; the Stub reads it back into
                        // a new HashMap, so the implementation receives a copy, not this map.
                        _data.writeMap(requestHeaders);
                        mRemote.transact(Stub.TRANSACTION_handleWebResource, _data, _reply, 0);
                        _reply.readException();
                        // Reads the presence marker and, if it is nonzero, the response fields; a
                        // 0 marker means the service returned null.
                        _result = _Parcel.readTypedObject(_reply, WebResourceResponseData.CREATOR);
                        // Reads and discards the map the Stub writes back after the result. The
                        // caller's requestHeaders is therefore not updated from the reply.
                        _reply.readHashMap(getClass().getClassLoader());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public java.lang.String getVideoUriFromCache(java.lang.String videoUri) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    java.lang.String _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(videoUri);
                        mRemote.transact(Stub.TRANSACTION_getVideoUriFromCache, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void cacheDisplayerResources(String displayerUrls) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    // A reply parcel and flag 0 are used even though nothing is returned. The
                    // caller waits for caching to finish and receives any exception the service
                    // side reports through readException.
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(displayerUrls);
                        mRemote.transact(Stub.TRANSACTION_cacheDisplayerResources, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void downloadMissingVideo(List<String> videosURLs) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // A null list is written as a length of -1 and read back as null by
                        // createStringArrayList.
                        _data.writeStringList(videosURLs);
                        mRemote.transact(Stub.TRANSACTION_downloadMissingVideo, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public long getServerTime() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    long _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_getServerTime, _data, _reply, 0);
                        _reply.readException();
                        // The server time comes back as a long written right after the exception
                        // header.
                        _result = _reply.readLong();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onClientForeground() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_onClientForeground, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onClientSuspended(String reason) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(reason);
                        mRemote.transact(Stub.TRANSACTION_onClientSuspended, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onClientSuspendedWithTimeout(String reason, long timeoutSecs) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(reason);
                        // The timeout follows the reason, matching the Stub's read order.
                        _data.writeLong(timeoutSecs);
                        mRemote.transact(Stub.TRANSACTION_onClientSuspendedWithTimeout, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void callWebhook(String uri) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(uri);
                        mRemote.transact(Stub.TRANSACTION_callWebhook, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void lockDevice() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_lockDevice, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void unlockDevice() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_unlockDevice, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void forceUpdate() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_forceUpdate, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onUserInteraction() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_onUserInteraction, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public boolean saveLog() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_saveLog, _data, _reply, 0);
                        _reply.readException();
                        _result = 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public String getLogPath() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    String _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_getLogPath, _data, _reply, 0);
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onContentChangedEvent(String screenGuid, String errorCode, String errorMessage, String oldHash, String currentHash, String generatedScreenshot) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // These six writes must stay in the order the Stub reads them, since only
                        // position links each value to its parameter.
                        _data.writeString(screenGuid);
                        _data.writeString(errorCode);
                        _data.writeString(errorMessage);
                        _data.writeString(oldHash);
                        _data.writeString(currentHash);
                        _data.writeString(generatedScreenshot);
                        mRemote.transact(Stub.TRANSACTION_onContentChangedEvent, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public String getConnectedPorts() throws RemoteException {
                // No try/rethrow wrapper here: a RemoteException from transact propagates as the
                // checked exception this method declares.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getConnectedPorts, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onInternalSensorEvent(String jsonParams) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(jsonParams);
                        mRemote.transact(Stub.TRANSACTION_onInternalSensorEvent, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public boolean getScreenState() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_getScreenState, _data, _reply, 0);
                        _reply.readException();
                        // The screen state arrives as an int; any nonzero value is true.
                        _result = (0 != _reply.readInt());
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void setScreenState(boolean state) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Encoded as 1 or 0 for the Stub's nonzero test.
                        _data.writeInt(state ? 1 : 0);
                        mRemote.transact(Stub.TRANSACTION_setScreenState, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            // Rethrows checked exceptions (e.g. RemoteException) without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at each call site, so the compiler does not
                // require a throws clause, and the erased cast has no effect at run time, so the
                // original throwable is thrown unchanged. The RuntimeException return type lets
                // callers write throw rethrow(...), which the compiler treats as ending the
                // method.
                throw (T) thrown;
            }
        }

        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 28, one per method. The Proxy in the
         * calling process and the Stub in the service process must agree on every number; if one
         * side changes alone, calls land in the wrong case and read misaligned arguments.
         * onTransact's token check also relies on this code being the lowest.
         */
        static final int TRANSACTION_clientIsOfflineNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_setClientInterface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_checkServerUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_installDeviceAsync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_installDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_installDeviceByRule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_uploadPreview = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_onDisplayerSensorEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_clearApplicationCache = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_handleWebResource = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

        static final int TRANSACTION_getVideoUriFromCache = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_cacheDisplayerResources = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_downloadMissingVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);

        static final int TRANSACTION_getServerTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);

        static final int TRANSACTION_onClientForeground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);

        static final int TRANSACTION_onClientSuspended = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);

        static final int TRANSACTION_onClientSuspendedWithTimeout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);

        static final int TRANSACTION_callWebhook = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);

        static final int TRANSACTION_lockDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);

        static final int TRANSACTION_unlockDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);

        static final int TRANSACTION_forceUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);

        static final int TRANSACTION_onUserInteraction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);

        static final int TRANSACTION_saveLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);

        static final int TRANSACTION_getLogPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);

        static final int TRANSACTION_onContentChangedEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);

        static final int TRANSACTION_getConnectedPorts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);

        static final int TRANSACTION_onInternalSensorEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);

        static final int TRANSACTION_getScreenState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);

        /**
         * The highest code, FIRST_CALL_TRANSACTION + 28, lies far below LAST_CALL_TRANSACTION, so
         * every code here passes through enforceInterface in onTransact.
         */
        static final int TRANSACTION_setScreenState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    }

    /**
     * Do-nothing implementation: void methods return at once, and the others return null, false or
     * 0L. asBinder returns null, so writing this object into a Parcel as a strong interface sends
     * a null binder.
     */
    class Default implements VelnonorServiceInterface {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void cacheDisplayerResources(String displayerUrls) {
        }

        @Override
        public void callWebhook(String uri) {
        }

        @Override
        public void checkServerUrl(String webSite) {
        }

        @Override
        public void clearApplicationCache() {
        }

        @Override
        public void clientIsOfflineNotification() {
        }

        @Override
        public void downloadMissingVideo(List<String> videosURLs) {
        }

        @Override
        public void forceUpdate() {
        }

        @Override
        public String getConnectedPorts() {
            return null;
        }

        @Override
        public String getLogPath() {
            return null;
        }

        @Override
        public boolean getScreenState() {
            return false;
        }

        @Override
        public long getServerTime() {
            return 0L;
        }

        @Override
        public String getVideoUriFromCache(String videoUri) {
            return null;
        }

        @Override
        public WebResourceResponseData handleWebResource(String uri, Map requestHeaders) {
            return null;
        }

        @Override
        public boolean installDevice(String deviceCode) {
            return false;
        }

        @Override
        public void installDeviceAsync(String deviceCode) {
        }

        @Override
        public boolean installDeviceByRule(String deviceCode, String company, String shop) {
            return false;
        }

        @Override
        public void lockDevice() {
        }

        @Override
        public void onClientForeground() {
        }

        @Override
        public void onClientSuspended(String reason) {
        }

        @Override
        public void onClientSuspendedWithTimeout(String reason, long timeoutSecs) {
        }

        @Override
        public void onContentChangedEvent(String screenGuid, String errorCode, String errorMessage, String oldHash, String currentHash, String previewBitmap) {
        }

        @Override
        public void onDisplayerSensorEvent(String jsonParams) {
        }

        @Override
        public void onInternalSensorEvent(String jsonParams) {
        }

        @Override
        public void onUserInteraction() {
        }

        @Override
        public boolean saveLog() {
            return false;
        }

        @Override
        public void setClientInterface(VelnonorClientInterface clientInterface) {
        }

        @Override
        public void setScreenState(boolean state) {
        }

        @Override
        public void unlockDevice() {
        }

        @Override
        public void uploadPreview(String webSite, boolean waitForScreenshot) {
        }
    }

    // Web helpers ===========================
    boolean installDevice(String deviceCode);

    /**
     * Blocking call: the caller waits for the service's boolean, and the three strings are sent in
     * parameter order.
     */
    public boolean installDeviceByRule(String deviceCode, String company, String shop);

    /**
     * One-way counterpart of installDevice: it returns as soon as the call is queued, gives no
     * outcome, and a transport failure arrives as a checked RemoteException.
     */
    void installDeviceAsync(String deviceCode) throws android.os.RemoteException;

    /**
     * One-way; the string is sent and the caller does not wait.
     */
    void checkServerUrl(String webSite);

    /**
     * One-way; the flag travels as an int, 1 or 0.
     */
    void uploadPreview(String webSite, boolean waitForScreenshot);

    // Content provider =======================
    void onDisplayerSensorEvent(String jsonParams);

    /**
     * One-way with no arguments; only the interface token is sent.
     */
    void clearApplicationCache();

    /**
     * Blocking call; the result may be null, which is carried by a 0 presence marker. The service
     * receives a copy of the header map, not the caller's map.
     */
    WebResourceResponseData handleWebResource(String uri, Map request_headers);

    /**
     * Blocking call returning a single string; a null answer arrives as null.
     */
    String getVideoUriFromCache(String videoUri);

    /**
     * Two-way although void, so the caller blocks until the service has handled it and sees
     * exceptions the service side reports.
     */
    void cacheDisplayerResources(String displayerUrls);

    /**
     * One-way; the list is copied into the Parcel, and a null list arrives as null.
     */
    void downloadMissingVideo(List<String> videosURLs);

    // Services ================================
    long getServerTime();

    /**
     * One-way notification carrying only the interface token.
     */
    void onClientForeground();

    void onClientSuspended(String reason);

    /**
     * One-way; the reason is sent first, then the timeout as a long.
     */
    void onClientSuspendedWithTimeout(String reason, long timeoutSecs);

    /**
     * One-way; the uri is sent as a string and no result comes back.
     */
    void callWebhook(String uri);

    void lockDevice();

    void unlockDevice();

    // Client - > Service =========================
    void setClientInterface(VelnonorClientInterface clientInterface);

    /**
     * One-way; transport failures surface as the declared RemoteException rather than through
     * rethrow.
     */
    void clientIsOfflineNotification() throws android.os.RemoteException;

    void forceUpdate();

    void onUserInteraction();

    /**
     * Blocking call; the boolean returns as an int, 1 or 0.
     */
    boolean saveLog();

    /**
     * Blocking call returning one string, which may be null.
     */
    String getLogPath();

    /**
     * One-way; the six strings are matched to parameters only by position in the Parcel.
     */
    void onContentChangedEvent(String sensorPort, String contentId, String pageId, String pageName, String assetType, String mainAssetName);

    /**
     * Blocking call; transport failures surface as the declared RemoteException.
     */
    String getConnectedPorts() throws android.os.RemoteException;

    void onInternalSensorEvent(String s);

    /**
     * Blocking call; the state returns as an int, and any nonzero value is true.
     */
    boolean getScreenState();

    /**
     * One-way; the state is sent as 1 or 0 and the caller does not wait for it to be applied.
     */
    void setScreenState(boolean state);

}
