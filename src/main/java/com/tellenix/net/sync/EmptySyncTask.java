/*
 * No-op sync task whose run always returns null through getResult.
 */
package com.tellenix.net.sync;

public class EmptySyncTask extends  SyncTask{
    @Override
    public Object run() {
        return getResult();
    }

    public Boolean getResult(){
        return null;
    }
}
