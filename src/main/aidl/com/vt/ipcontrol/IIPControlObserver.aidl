package com.vt.ipcontrol;

// Reports of the IP control service to the screen that registered it.
interface IIPControlObserver {
    void getIP();
    void printLog(String log);
    void portOccupy();
    void nowPort(int port);
    void isWorking(boolean status);
}
