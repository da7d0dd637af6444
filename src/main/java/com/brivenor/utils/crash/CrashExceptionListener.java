package com.brivenor.utils.crash;

// 崩溃信息回调
public interface CrashExceptionListener {

    // 崩溃信息(原因、位置、手机信息)
    void crashThreadException(String crashInfo);

    // 上报崩溃信息后执行的后续处理
    void crashDoSomething();
}
