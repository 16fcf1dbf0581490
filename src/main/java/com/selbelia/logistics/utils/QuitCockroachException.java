/*
 * Unchecked exception that carries only a message and adds no behavior of its own.
 */
package com.selbelia.logistics.utils;

public class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String msg){
        super(msg);
    }
}
