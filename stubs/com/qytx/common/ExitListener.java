// Stand-in for the QYTX channel SDK, which is not part of this project: the listener of its exit panel.
package com.qytx.common;

public interface ExitListener
{
    void ExitSuccess(String s);

    void fail(String s);
}
