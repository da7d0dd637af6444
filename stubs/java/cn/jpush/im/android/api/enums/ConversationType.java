package cn.jpush.im.android.api.enums;

/** Stand-in for the JMessage SDK (not the real library). */
public enum ConversationType { single, group }
