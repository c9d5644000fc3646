// Stand-in for the QYTX channel SDK, which is not part of this project: the listener of its answers.
package com.qytx.common;

public class ApiListenerInfo
{
    public void onSuccess(Object data)
    {
    }
}
