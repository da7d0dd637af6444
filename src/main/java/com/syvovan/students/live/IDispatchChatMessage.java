/*
 * Receiver for one chat message, passed untyped as an Object.
 */
package com.syvovan.students.live;

 public  interface IDispatchChatMessage {
    void setChatMessage(Object message);
}
