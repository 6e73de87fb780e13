/*
 * Declares one callback, theMethod, which takes an answer string.
 */
package com.prisavia.basiclaw;

public interface TheInterface {
    public void theMethod(String answer);
}
