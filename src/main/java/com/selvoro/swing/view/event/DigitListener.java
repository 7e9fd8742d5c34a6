/*
 * Callback that receives each number DigitKeyAdapter builds from two typed digits.
 */
package com.selvoro.swing.view.event;

public interface DigitListener {
    void onNumber(int number);
}
