package com.telbenex.launcher.theme.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The theme app's service, as the launcher sees it.
 */
public interface ThemeAidl extends IInterface {
    int getVersion() throws RemoteException;
}
