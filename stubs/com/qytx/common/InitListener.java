// Stand-in for the QYTX channel SDK, which is not part of this project: the listener of its init.
package com.qytx.common;

public interface InitListener
{
    void Success(String s);

    void fail(String s);
}
