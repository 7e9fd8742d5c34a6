/*
 * Turns pairs of typed digit keys into two-digit numbers. keyTyped holds the first digit in
 * pendingDigit. On the second digit it joins both, passes the value to the DigitListener given at
 * construction, and resets. Keys that are not digits are ignored and do not clear a held digit.
 */
package com.selvoro.swing.view.event;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * Reports two successively typed digits as one number
 */
public final class DigitKeyAdapter
    extends KeyAdapter
{
    // -1 while no first digit has been typed
    private int pendingDigit = -1;
    private DigitListener listener;
    
    public DigitKeyAdapter(DigitListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void keyTyped(KeyEvent evt) {
        char c = evt.getKeyChar();
        if (Character.isDigit(c)) {
            if (pendingDigit == -1) {
                pendingDigit = Integer.valueOf("" + c);
            }
            else {
                // The digits are joined as text, not added: 4 then 2 reports 42, while 0 then 7
                // builds "07" and reports 7.
                StringBuilder sb = new StringBuilder();
                sb.append(pendingDigit);
                sb.append(c);
                listener.onNumber(Integer.valueOf(sb.toString()));
                pendingDigit = -1;
            }
        }
    }
}
