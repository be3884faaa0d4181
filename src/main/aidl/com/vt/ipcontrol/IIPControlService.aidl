package com.vt.ipcontrol;

import com.vt.ipcontrol.IIPControlObserver;

// The IP control service's contract, as IPControlFragment uses it.
interface IIPControlService {
    void registerObserver(IIPControlObserver observer);
    void unRegisterObserver();
    void setPort(int port);
    void stopSocket();
}
