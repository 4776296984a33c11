package com.mivonia.velnonor.client.backend;

import android.os.IInterface;

/**
 * Interface (fake) to enable aidl. The backend process calls the client process through it: the
 * client implements the Stub and hands it over with VelnonorServiceInterface.setClientInterface.
 */
public interface VelnonorClientInterface extends android.os.IInterface {
    /**
     * Interface token written by every proxy call and checked by the stub. Both processes must use
     * the same string.
     */
    java.lang.String DESCRIPTOR = "com.mivonia.velnonor.client.backend.VelnonorClientInterface";

    /**
     * Client-side base class. The client extends it, and onTransact unpacks each call in the same
     * order the proxy packs it.
     */
    abstract class Stub extends android.os.Binder implements VelnonorClientInterface {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object in the same process, otherwise a new
         * Proxy.
         */
        public static VelnonorClientInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof VelnonorClientInterface))) {
                return ((VelnonorClientInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only the call ids of this interface carry an interface token.
            if (code >= TRANSACTION_onSyncInfo && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSyncInfo: {
                    java.lang.String syncInfo = data.readString();
                    onSyncInfo(syncInfo);
                    return true;
                }
                // The three longs are read in the order the proxy writes them.
                case TRANSACTION_onSyncTime: {
                    long timestamp = data.readLong();
                    long sentTimestamp = data.readLong();
                    long timeDifference = data.readLong();
                    onSyncTime(timestamp, sentTimestamp, timeDifference);
                    return true;
                }
                case TRANSACTION_onTimeDifferenceChanged: {
                    long difference = data.readLong();
                    onTimeDifferenceChanged(difference);
                    return true;
                }
                case TRANSACTION_getCurrentWebViewUrl: {
                    java.lang.String _result = getCurrentWebViewUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onLogObtaionFromBackend: {
                    java.lang.String logRecord = data.readString();
                    onLogObtaionFromBackend(logRecord);
                    return true;
                }
                case TRANSACTION_syncAppState: {
                    java.lang.String appState = data.readString();
                    syncAppState(appState);
                    return true;
                }
                case TRANSACTION_sendClientAction: {
                    java.lang.String action = data.readString();
                    sendClientAction(action);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Backend-side stub that turns each interface call into a transact on the client's
         * binder.
         */
        public static class Proxy implements VelnonorClientInterface {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSyncInfo(java.lang.String syncInfo) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(syncInfo);
                        mRemote.transact(Stub.TRANSACTION_onSyncInfo, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onSyncTime(long timestamp, long sentTimestamp, long timeDifference) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeLong(timestamp);
                        _data.writeLong(sentTimestamp);
                        _data.writeLong(timeDifference);
                        mRemote.transact(Stub.TRANSACTION_onSyncTime, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void onTimeDifferenceChanged(long difference) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeLong(difference);
                        mRemote.transact(Stub.TRANSACTION_onTimeDifferenceChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public java.lang.String getCurrentWebViewUrl() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    java.lang.String _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Synchronous: the backend waits for the client's answer.
                        mRemote.transact(Stub.TRANSACTION_getCurrentWebViewUrl, _data, _reply, 0);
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
            public void onLogObtaionFromBackend(java.lang.String logRecord) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(logRecord);
                        mRemote.transact(Stub.TRANSACTION_onLogObtaionFromBackend, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void syncAppState(java.lang.String appState) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(appState);
                        mRemote.transact(Stub.TRANSACTION_syncAppState, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable $ex) {
                    throw rethrow($ex);
                }
            }

            @Override
            public void sendClientAction(java.lang.String action) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(action);
                        mRemote.transact(Stub.TRANSACTION_sendClientAction, _data, null, android.os.IBinder.FLAG_ONEWAY);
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
                throw (T) thrown;
            }
        }

        /**
         * Wire ids of the calls, counted up from FIRST_CALL_TRANSACTION. Proxy and stub must agree
         * on every offset.
         */
        static final int TRANSACTION_onSyncInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onSyncTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_onTimeDifferenceChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getCurrentWebViewUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_onLogObtaionFromBackend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_syncAppState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_sendClientAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    // Time sync ===============================
    void onSyncInfo(String syncInfo);

    void onSyncTime(long timestamp, long sentTimestamp, long timeDifference);

    void onTimeDifferenceChanged(long difference);

    // Service - > Client ======================
    /**
     * Synchronous. Returns the URL the client's web view shows, empty when it has none.
     */
    String getCurrentWebViewUrl();

    /**
     * One log record as JSON (a LogRecord serialized with Gson).
     */
    void onLogObtaionFromBackend(String logRecord);

    /**
     * The backend's app state as JSON.
     */
    void syncAppState(String appState);

    /**
     * A ClientActionBundle as JSON.
     */
    void sendClientAction(String action);
}
