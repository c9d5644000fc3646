// Stand-in for the QYTX channel SDK, which is not part of this project: the listener of the user's account.
package com.qytx.common;

public class UserApiListenerInfo
{
    public void onLogout(Object data)
    {
    }
}
