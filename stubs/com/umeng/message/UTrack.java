// Stand-in for Umeng Push's UTrack: holds only the alias callback interface.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
