/*
 * Contract for invoking a named method with varargs, returning an Object.
 */
package com.prinedor.angryshooter;

public interface SNSPluginInterface {
    Object callObjectMethod(String method, Object... args);
}
